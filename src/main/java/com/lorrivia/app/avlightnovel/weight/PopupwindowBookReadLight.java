/*
 * A full-screen brightness popup with a 0 to 255 seek bar, a reset button and an auto-brightness
 * checkbox, all working through BrightnessTools. The lights field holds the screen brightness read
 * when the popup is built, and it is the value that both the reset button and unchecking auto
 * return to. The seek bar's border indicator compares each new progress with that value. Every
 * BrightnessTools call in the listeners sits in a try block whose exceptions are dropped, so a
 * failed change leaves the screen as it was.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.ManitbookCityBaseActivity;
import com.lorrivia.app.avlightnovel.utils.BrightnessTools;
import com.lorrivia.app.avlightnovel.utils.Tools;

public class PopupwindowBookReadLight extends PopupWindow {

	View view;
	Activity activity;
	BorderTextView brotxt_popupwindow_bookl_read_light;
	SeekBar seekbar_popupwindow_bookl_read_light;
	CheckBox checkbox_popupwindow_bookl_read_light;
	View view_popupwindow_bookl_read_light_topview;
	Tools tools;

	public PopupwindowBookReadLight(Context context) {
		view = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.popupwindow_book_read_light, null);
		setContentView(view);

		activity = (ManitbookCityBaseActivity) context;
		brotxt_popupwindow_bookl_read_light = (BorderTextView) view
				.findViewById(R.id.brotxt_popupwindow_bookl_read_light);
		seekbar_popupwindow_bookl_read_light = (SeekBar) view
				.findViewById(R.id.seekbar_popupwindow_bookl_read_light);
		checkbox_popupwindow_bookl_read_light = (CheckBox) view
				.findViewById(R.id.checkbox_popupwindow_bookl_read_light);
		view_popupwindow_bookl_read_light_topview = view
				.findViewById(R.id.view_popupwindow_bookl_read_light_topview);
		tools = new Tools();
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom_frombottom);
		// Captured once, so the reset value stays the brightness from when the popup opened, not
		// the last value set.
		lights = BrightnessTools.getScreenBrightness(activity);
		// 255 matches the 0 to 255 range of the system screen brightness setting.
		seekbar_popupwindow_bookl_read_light.setMax(255);
		seekbar_popupwindow_bookl_read_light.setProgress(lights);
		seekbar_popupwindow_bookl_read_light
				.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						//只有用户拖动才改亮度；自动亮度或恢复时的 setProgress 不关闭自动亮度
						if (fromUser) {
							try {
								BrightnessTools.stopAutoBrightness(activity);
								BrightnessTools.setBrightness(activity, progress);
							} catch (Exception e) {
							}
						}
						// Runs for programmatic changes too: the border turns red when progress
						// equals the starting value and grey otherwise, e.g. start 120, drag to
						// 121 gives grey.
						if (lights != progress) {
							brotxt_popupwindow_bookl_read_light
									.setStrokeColor(activity.getResources()
											.getColor(
													R.color.textcolor_lightgrey_80));
						} else {
							brotxt_popupwindow_bookl_read_light
									.setStrokeColor(activity.getResources()
											.getColor(
													R.color.textcolor_red_da));
						}
					}
				});
		// Restores the starting brightness with auto turned off; setProgress then calls
		// onProgressChanged with fromUser false, which only turns the border red.
		brotxt_popupwindow_bookl_read_light
				.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							BrightnessTools.stopAutoBrightness(activity);
							BrightnessTools.setBrightness(activity, lights);
							seekbar_popupwindow_bookl_read_light.setMax(255);
							seekbar_popupwindow_bookl_read_light
									.setProgress(lights);
						} catch (Exception e) {
						}
					}
				});
		// Checking turns auto on and moves the bar to the brightness read back right after;
		// unchecking turns auto off and restores the starting value.
		checkbox_popupwindow_bookl_read_light
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						try {
							if (isChecked) {
								BrightnessTools.startAutoBrightness(activity);
								int lightauto = BrightnessTools
										.getScreenBrightness(activity);
								seekbar_popupwindow_bookl_read_light.setMax(255);
								seekbar_popupwindow_bookl_read_light
										.setProgress(lightauto);
							} else {
								BrightnessTools.stopAutoBrightness(activity);
								BrightnessTools.setBrightness(activity, lights);
								seekbar_popupwindow_bookl_read_light.setMax(255);
								seekbar_popupwindow_bookl_read_light
										.setProgress(lights);
							}
						} catch (Exception e) {
						}

					}
				});
		// 实例化一个ColorDrawable颜色为全透明
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		view_popupwindow_bookl_read_light_topview
				.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View view, MotionEvent event) {
						// 销毁弹出框
						dismiss();
						return false;
					}
				});
	}

	/**
	 * Starting brightness, 0 to 255, set in the constructor.
	 */
	int lights;

}
