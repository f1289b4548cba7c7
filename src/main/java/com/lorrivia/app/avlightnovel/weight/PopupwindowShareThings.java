/*
 * Full-screen popup that offers social share targets and a poster option for one item, described
 * by a URL, a play URL, a name, an artist, an image URL and a browse value. Each platform button
 * calls share with its SHARE_MEDIA constant and dismisses the popup straight away; the share
 * library then reports back through a listener. On a successful share of a "book" or "audio" item,
 * shareDoneTask posts a task-completion request to the server. The poster button instead starts
 * SharePoster with the same values as Intent extras.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.SharePoster;
import com.lorrivia.app.avlightnovel.model.ShareThingsModel;
import com.lorrivia.app.avlightnovel.music.ToastUtil;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceMember;
import com.lorrivia.app.avlightnovel.utils.Tools;
import com.lorrivia.app.avlightnovel.utils.XUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PopupwindowShareThings extends PopupWindow implements
		View.OnClickListener  {
	LinearLayout friend_share,wechat_share,qqk_share,qq_share,weibo_share,haibao_share;
	ShareThingsModel model;
	View view;
	Context context;
	TextView cancel_share;
	Activity activity;
	Tools tools;
	/**
	 * Values captured in the constructor and passed unchanged to share or to the poster Intent on
	 * each click.
	 */
	String enterurl,playurl,name,artist,imagineurl,browse;
	/**
	 * The share type. "book" and "audio" trigger shareDoneTask after a successful share, and the
	 * value also selects the task id sent.
	 */
	String mType;
	public PopupwindowShareThings( Context context, Activity activity, String enterurl,String playurl,String name,String artist,String imagineurl,String browse,String type) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.share_layout, null);
		this.setContentView(view);
		this.browse=browse;
		this.enterurl=enterurl;
		this.playurl=playurl;
		this.name=name;
		this.artist=artist;
		this.imagineurl=imagineurl;

		friend_share = (LinearLayout) view.findViewById(R.id.friend_share);
		wechat_share = (LinearLayout) view.findViewById(R.id.wechat_share);
		qqk_share = (LinearLayout) view.findViewById(R.id.qqk_share);
		qq_share = (LinearLayout) view.findViewById(R.id.qq_share);
		weibo_share = (LinearLayout) view.findViewById(R.id.weibo_share);
		haibao_share = (LinearLayout) view.findViewById(R.id.haibao_share);
		cancel_share = (TextView) view.findViewById(R.id.cancel_share);
		this.context = context;
		this.activity = activity;
		mType = type;
		tools = new Tools();
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		context.getResources().getStringArray(
				R.array.share_things_text);
		context.getResources().obtainTypedArray(
				R.array.share_things_img).recycle();
		this.setAnimationStyle(R.style.AnimBottom_presentplaylist);
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setFocusable(true);
		this.setBackgroundDrawable(dw);
		friend_share.setOnClickListener(this);
		wechat_share.setOnClickListener(this);
		qqk_share.setOnClickListener(this);
		qq_share.setOnClickListener(this);
		weibo_share.setOnClickListener(this);
		cancel_share.setOnClickListener(this);
		haibao_share.setOnClickListener(this);
		// Dismisses on ACTION_UP when y falls above the top or below the bottom of share_lay.
		// Touches inside that band are consumed without effect.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				int height = view.findViewById(R.id.share_lay)
						.getTop();
				int bottom=view.findViewById(R.id.share_lay)
						.getBottom();
				int x = (int) arg1.getX();
				int y = (int) arg1.getY();
				if (arg1.getAction() == MotionEvent.ACTION_UP) {
					if (y < height||y>bottom) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
	//分享
	private void share(SHARE_MEDIA platfrom, final Activity context,
                       String enterurl,String playurl,String name,String artist,String imagineurl) {
		// Falls back to the bundled logo drawable when no image URL is given, so the shared card
		// always has a thumbnail.
		UMImage urlImage =null;
		if(imagineurl==null){
			urlImage = new UMImage(context, R.drawable.logo);
		}else{
			urlImage = new UMImage(context, imagineurl);
		}

		UMusic music=null;
		// A music object is built whenever playurl is non-null, even when it is empty. The choice
		// at the withMedia step below decides whether it is actually used.
		if(playurl!=null){
			music = new  UMusic(playurl);//audio网络资源链接
			music.setThumb(urlImage);
			music.setTitle(name);
			music.setDescription(artist);
			music.setmTargetUrl(enterurl);//设置音乐的跳转链接
		}
		// Any exception thrown while building or launching the share is caught and dropped, so the
		// user sees no toast in that case.
		try {
			ShareAction shareAction = new ShareAction(context);
			shareAction.setPlatform(platfrom);
			shareAction.setCallback(new UMShareListener() {

				@Override
				public void onStart(SHARE_MEDIA arg0) {
				}

				@Override
				public void onResult(SHARE_MEDIA platform) {
					// Only "book" and "audio" shares report task completion; other types just show
					// the success toast.
					if(mType.equals("book")||mType.equals("audio")){
						shareDoneTask();
					}
					ToastUtil.showTextToast(context, "分享成功");
					// The click handler has usually dismissed the popup already, so this call runs
					// on a window that is no longer showing.
					dismiss();
				}

				@Override
				public void onError(SHARE_MEDIA platform, Throwable t) {

				}

				@Override
				public void onCancel(SHARE_MEDIA platform) {
					ToastUtil.showTextToast(context, "分享已取消");
				}
			});
			// A web link is always built from enterurl and is used as the fallback media.
			UMWeb  web= new UMWeb(enterurl);
			web.setTitle(name);
			web.setDescription(artist);
			web.setThumb(urlImage); //分享图标,
			// Music wins only for a non-empty playurl. For example, playurl "" sends the web link,
			// while a non-empty audio link sends the music card pointing to enterurl.
			if(playurl!=null&&music!=null&&!playurl.equals("")){
				shareAction.withMedia(music);
			}else{
				shareAction.withMedia(web);
			}
			// Launches the share asynchronously; the result arrives later through the listener
			// above.
			shareAction.share();
		} catch (Exception e) {

		}

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	/**
	 * Every branch dismisses right away rather than waiting for the share result.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.friend_share:
				share(SHARE_MEDIA.WEIXIN_CIRCLE, activity, enterurl, playurl, name, artist, imagineurl);
				super.dismiss();
				break;
			case R.id.wechat_share:
				share(SHARE_MEDIA.WEIXIN, activity, enterurl, playurl, name, artist, imagineurl);
				super.dismiss();
				break;
			case R.id.weibo_share:
				share(SHARE_MEDIA.SINA, activity, enterurl, playurl, name, artist, imagineurl);
				super.dismiss();
				break;
			case R.id.qq_share:
				share(SHARE_MEDIA.QQ, activity, enterurl, playurl, name, artist, imagineurl);
				super.dismiss();
				break;
			case R.id.qqk_share:
				share(SHARE_MEDIA.QZONE, activity, enterurl, playurl, name, artist, imagineurl);
				super.dismiss();
				break;
			// Hands all six stored strings to SharePoster as extras, keyed by their field names.
			case R.id.haibao_share:
				Intent intent=new Intent(activity, SharePoster.class);
				intent.putExtra("enterurl",enterurl);
				intent.putExtra("playurl",playurl);
				intent.putExtra("name",name);
				intent.putExtra("artist",artist);
				intent.putExtra("imagineurl",imagineurl);
				intent.putExtra("browse",browse);
				activity.startActivity(intent);
				super.dismiss();
				break;
			case R.id.cancel_share:
				super.dismiss();
				break;
		}

	}
	/**
	 * 分享成功完成任务
	 */
	private void shareDoneTask(){
		// onResult only calls this for "book" or "audio", so "book" maps to task id "4" and
		// "audio" maps to "6".
		String type="";
		if(mType.equals("book")){
			type="4";
		}else{
			type="6";
		}
		String[] params_key = {"uid", "task_id"};
		// Key and value arrays are paired by index: uid is the stored member id and task_id is the
		// type chosen above.
		String[] params_value ={SharedPerferenceMember.getInstance(context).getMemberId(),type};
		final String myUrl="http://www.api.reading.example/task/task_add";
		RequestParams params = XUtil.getparams(myUrl, params_key, params_value);
		// Asynchronous POST; the callbacks run after the popup may already have closed.
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				try {
					JSONObject json=new JSONObject(result);
					String msg=json.getString("errmsg");
					String code=json.getString("errcode");
					// Both fields are read as strings. A toast shows only when errmsg is "ok" and
					// errcode is not "-1". A missing key throws JSONException, which is caught and
					// printed.
					if(msg.equals("ok")&&!code.equals("-1")){
						ToastUtil.showTextToast(context, "分享成功");
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}

			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Log.e("111",ex+"error");
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {

			}
		});
	}
}
