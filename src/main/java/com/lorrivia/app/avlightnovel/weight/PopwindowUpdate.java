/*
 * Full-screen update prompt with a version label, update notes and a download progress bar plus
 * percentage. Tapping update_textview calls the abstract downUpDateApk. isForcedUpdate switches
 * whether the popup takes focus and reacts to outside touches. getVerName is a static helper that
 * reads the installed app's versionName.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;

import java.text.DecimalFormat;

public abstract class PopwindowUpdate extends PopupWindow
		implements View.OnClickListener
{
	public TextView update_info_textview,update_textview,percentage_textview,version_num;
	public ProgressBar progressBar;
	View view;

	/**
	 * 设置是否强制更新
	 * @param isForcedUpdate
	 *        0:不强制更新，1：强制更新
	 */
	public void isForcedUpdate(String isForcedUpdate){
		// "1" makes the popup non-focusable and not outside-touchable, so outside taps do not
		// close it. Any other value enables both. The string must be non-null, and PopupWindow
		// applies these flags on the next show or update.
		if(isForcedUpdate.equals("1")){
			//强制更新
			this.setFocusable(false);
			this.setOutsideTouchable(false);
		}else{
			this.setFocusable(true);
			this.setOutsideTouchable(true);
		}
	}
	/**
	 * 取版本号
	 * @return 当前应用的版本号
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			// Falls back to "" when the package lookup throws NameNotFoundException.
			verName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}
	public void passUpdateInfo(String version,String updateInfo){
		update_info_textview.setText(updateInfo);
		version_num.setText(version);
	}
	/**
	 * For example, value 30 and total 120 show "25.0%". The division happens in float, so a zero
	 * total gives NaN or Infinity rather than an exception.
	 */
	public void passProgressValue(Integer value,Integer total){
		progressBar.setProgress(value);
		progressBar.setMax(total);
        DecimalFormat df = new DecimalFormat("0.0");
		percentage_textview.setText(df.format((float)value/total*100)+"%");
	}
	/**
	 * 自定义PopupWinddow的布局
	 *
	 * @param context
	 */
	public PopwindowUpdate(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.pop_update_layout, null);
		progressBar=(ProgressBar)view.findViewById(R.id.progressBarHorizontal);
		update_textview=(TextView)view.findViewById(R.id.update_textview);
		update_info_textview=(TextView)view.findViewById(R.id.update_info_textview);
		percentage_textview=(TextView)view.findViewById(R.id.percentage_textview);
		version_num=(TextView) view.findViewById(R.id.version_num);
		update_textview.setOnClickListener(this);
		this.setContentView(view);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		this.setAnimationStyle(R.style.AnimBottom_frombottom);
		// Resizes for the soft keyboard without changing whether it is shown.
		this.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.update_textview:
                downUpDateApk();
				break;
		}

	}
	 public abstract void  downUpDateApk();

}
