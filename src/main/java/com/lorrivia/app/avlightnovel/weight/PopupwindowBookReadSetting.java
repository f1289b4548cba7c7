/*
 * Shows a full-screen popup over the reading screen where the reader changes font size, background
 * theme, page-turn animation, reading mode (eye care, fullscreen, auto flip, landscape) and
 * typeface. The constructor inflates the layout and sends every control's clicks to this one
 * listener. It then reads SharedPerferenceReadBookSetting to highlight the saved choice in each
 * group. Each click handler first compares against the stored value, so tapping the current choice
 * does nothing. Otherwise it updates the highlight, writes the new value to preferences, and calls
 * an abstract hook so the subclass can apply the change to the page. The context must be a
 * ReadBookActivity, because it is cast and its overlay view and orientation are changed directly.
 */
package com.lorrivia.app.avlightnovel.weight;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorrivia.app.avlightnovel.R;
import com.lorrivia.app.avlightnovel.activity.MoreTypeFaceActivity;
import com.lorrivia.app.avlightnovel.activity.OneListWithoutLoadMore;
import com.lorrivia.app.avlightnovel.activity.ReadBookActivity;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceAlpha;
import com.lorrivia.app.avlightnovel.utils.SharedPerferenceReadBookSetting;
import com.lorrivia.app.avlightnovel.utils.Tools;

public abstract class PopupwindowBookReadSetting extends PopupWindow implements OnClickListener {
	/**
	 * view is the inflated root; view_bookread_setting_topview is the empty area above the
	 * settings panel, which the constructor turns into a tap-to-dismiss zone.
	 */
	View view,view_bookread_setting_topview;
	/**
	 * txt_book_read_setting_moresetting:高级设置
	 */
	TextView txt_book_read_setting_moresetting;
	/**
	 * 字体大小-
	 */
	BorderTextView brotext_book_read_setting_co_ordinate;
	/**
	 * 字体大小+
	 */
	BorderTextView brotext_book_read_setting_co_plus;
	/*
	 * 字体大小显示
	 */
	public TextView txt_book_read_setting_textsize;
	/**
	 * 主题1
	 */
	ImageView img_book_readsetting_themeone;
	
	/**
	 * 主题2
	 */
	ImageView img_book_readsetting_themetwo;
	/**
	 * 主题3
	 */
	ImageView img_book_readsetting_themethree;
	/**
	 * 主题4
	 */
	ImageView img_book_readsetting_themefour;
	/**
	 * 主题5
	 */
	ImageView img_book_readsetting_themefive;
	/**
	 * 主题6
	 */
	ImageView img_book_readsetting_themesix;
	/**
	 * 无动画
	 */
	TextView txt_book_read_setting_nothing;
	/**
	 * 淡入
	 */
	TextView txt_book_read_setting_fade_in;
	/**
	 * 上下
	 */
	TextView txt_book_read_setting_up_and_down;
	/**
	 * 仿真
	 */
	TextView txt_book_read_setting_emulation;
	/**
	 * 更新
	 */
	TextView txt_book_read_setting_renovate;
	/**
	 * 护眼模式 
	 */
	TextView txt_book_read_setting_eyes;
	/**
	 * 全屏阅读
	 */
	TextView txt_book_read_setting_fullscreen;
	/**
	 * 自动翻页 
	 */
	TextView txt_book_read_setting_autoflip;
	/**
	 * 横屏阅读
	 */
	TextView txt_book_read_setting_lanspace;
	/**
	 * 默认字体 / 更多字体
	 */
	TextView txt_book_readsetting_text_typeface,txt_book_readsetting_text_moretypeface;
	Tools tools;
	/**
	 * The hosting reading screen, cast from the constructor's context; used for preference
	 * lookups, broadcasts, starting other screens, orientation requests and its
	 * view_app_night_model overlay.
	 */
	ReadBookActivity activity;
	public PopupwindowBookReadSetting(Context context) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.popupwindow_book_read_setting, null);
		setContentView(view);
		// The cast throws ClassCastException for any other kind of context, so this popup can only
		// be created from the reading screen.
		activity=(ReadBookActivity) context;
		view_bookread_setting_topview=view.findViewById(R.id.view_bookread_setting_topview);
		
		txt_book_read_setting_moresetting=(TextView) view.findViewById(R.id.txt_book_read_setting_moresetting);
		
		brotext_book_read_setting_co_ordinate=(BorderTextView) view.findViewById(R.id.brotext_book_read_setting_co_ordinate);
		
		brotext_book_read_setting_co_plus=(BorderTextView) view.findViewById(R.id.brotext_book_read_setting_co_plus);
		
		txt_book_read_setting_textsize=(TextView) view.findViewById(R.id.txt_book_read_setting_textsize);
		
		img_book_readsetting_themeone=(ImageView) view.findViewById(R.id.img_book_readsetting_themeone);
		
		img_book_readsetting_themetwo=(ImageView) view.findViewById(R.id.img_book_readsetting_themetwo);
		
		img_book_readsetting_themethree=(ImageView) view.findViewById(R.id.img_book_readsetting_themethree);
		
		img_book_readsetting_themefour=(ImageView) view.findViewById(R.id.img_book_readsetting_themefour);
		
		img_book_readsetting_themefive=(ImageView) view.findViewById(R.id.img_book_readsetting_themefive);
		
		img_book_readsetting_themesix=(ImageView) view.findViewById(R.id.img_book_readsetting_themesix);
		
		txt_book_read_setting_nothing=(TextView) view.findViewById(R.id.txt_book_read_setting_nothing);
		
		txt_book_read_setting_fade_in=(TextView) view.findViewById(R.id.txt_book_read_setting_fade_in);
		
		txt_book_read_setting_up_and_down=(TextView) view.findViewById(R.id.txt_book_read_setting_up_and_down);
		
		txt_book_read_setting_emulation=(TextView) view.findViewById(R.id.txt_book_read_setting_emulation);
		
		txt_book_read_setting_renovate=(TextView) view.findViewById(R.id.txt_book_read_setting_renovate);
		
		txt_book_read_setting_eyes=(TextView) view.findViewById(R.id.txt_book_read_setting_eyes);
		
		txt_book_read_setting_fullscreen=(TextView) view.findViewById(R.id.txt_book_read_setting_fullscreen);
		
		txt_book_read_setting_autoflip=(TextView) view.findViewById(R.id.txt_book_read_setting_autoflip);
		
		txt_book_read_setting_lanspace=(TextView) view.findViewById(R.id.txt_book_read_setting_lanspace);
		
		txt_book_readsetting_text_typeface=(TextView) view.findViewById(R.id.txt_book_readsetting_text_typeface);
		
		txt_book_readsetting_text_moretypeface=(TextView) view.findViewById(R.id.txt_book_readsetting_text_moretypeface);
		// Shows the stored size once at construction; the "" prefix turns the int into text, and
		// nothing in this class refreshes the label after setsizeup or setsizedown.
		txt_book_read_setting_textsize.setText(""+SharedPerferenceReadBookSetting.getInstance(context).gettextsize());
		
		txt_book_read_setting_moresetting.setOnClickListener(this);
		
		brotext_book_read_setting_co_ordinate.setOnClickListener(this);
		
		brotext_book_read_setting_co_plus.setOnClickListener(this);
		
		img_book_readsetting_themeone.setOnClickListener(this);
		
		img_book_readsetting_themetwo.setOnClickListener(this);
		
		img_book_readsetting_themethree.setOnClickListener(this);
		
		img_book_readsetting_themefour.setOnClickListener(this);
		
		img_book_readsetting_themefive.setOnClickListener(this);
		
		img_book_readsetting_themesix.setOnClickListener(this);
		
		txt_book_read_setting_nothing.setOnClickListener(this);
		
		txt_book_read_setting_fade_in.setOnClickListener(this);
		
		txt_book_read_setting_up_and_down.setOnClickListener(this);
		
		txt_book_read_setting_emulation.setOnClickListener(this);
		
		txt_book_read_setting_renovate.setOnClickListener(this);
		
		txt_book_read_setting_eyes.setOnClickListener(this);
		
		txt_book_read_setting_fullscreen.setOnClickListener(this);
		
		txt_book_read_setting_autoflip.setOnClickListener(this);
		
		txt_book_read_setting_lanspace.setOnClickListener(this);
		
		txt_book_readsetting_text_typeface.setOnClickListener(this);
		
		txt_book_readsetting_text_moretypeface.setOnClickListener(this);
		
		// MATCH_PARENT in both directions makes the popup cover the whole window, so the
		// transparent top area sits over the page and can catch taps that are meant to close it.
		this.setHeight(LayoutParams.MATCH_PARENT);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom_frombottom);
		SharedPerferenceReadBookSetting sharedPerferenceReadBookSetting=SharedPerferenceReadBookSetting.getInstance(context);
		// An empty stored typeface means the default font is in use, so the default entry is drawn
		// bold; setting the same text again makes the label redraw with the changed paint.
		if (sharedPerferenceReadBookSetting.getRead_TextType().equals("")) {
			txt_book_readsetting_text_typeface.getPaint().setFakeBoldText(true);// 设置为粗体
			txt_book_readsetting_text_typeface.setText(txt_book_readsetting_text_typeface.getText().toString());
		}
		// Maps the stored background resource id to thumbnail index 0–5, in the same order as the
		// six theme buttons; the third theme is a mipmap and the rest are drawables, so the ids
		// must match what onClick saves. If the stored id matches none of them, setimagineview is
		// not called and the layout's own images stay.
		int id=sharedPerferenceReadBookSetting.getSearch_Theme();
		if (id==R.drawable.reading_bg) {
			setimagineview(0);
		}else if (id==R.drawable.theme1_bg) {
			setimagineview(1);
		}else if (id==R.mipmap.theme2_bg) {
			setimagineview(2);
		}else if (id==R.drawable.theme3_bg) {
			setimagineview(3);
		}else if (id==R.drawable.theme4_bg) {
			setimagineview(4);
		}else if (id==R.drawable.theme5_bg) {
			setimagineview(5);
		}
		// Highlights the saved page-turn animation (0–4) and reading mode (0–3), so the panel
		// opens showing the current choices.
		setTextpaint(sharedPerferenceReadBookSetting.getRead_Model());
		setTextBackground(sharedPerferenceReadBookSetting.getTurn_Page());
		// A transparent background drawable lets the layout's own look show through while still
		// giving the PopupWindow a background, which it uses to handle outside touches and the
		// back key.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// 点击弹窗上方空白区域时关闭
		view_bookread_setting_topview.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the top area, including the first down event, closes the popup;
				// returning false leaves the event unconsumed.
				dismiss();
				return false;
			}
		});
		
	}
	@Override
	public void onClick(View v) {
		// Each control id routes to one case. The two font-size buttons pass straight to the
		// subclass and save nothing here.
		switch (v.getId()) {
		  case R.id.brotext_book_read_setting_co_ordinate:
			setsizedown();
			               break;
		  case R.id.brotext_book_read_setting_co_plus:
			 setsizeup();
			               break;
		  case R.id.img_book_readsetting_themeone:
			  // Theme cases follow one pattern: skip if this theme is already stored; otherwise
			  // mark its thumbnail, save the background id and its text color, then pass both to
			  // setbackground. For example, the third thumbnail stores R.mipmap.theme2_bg with
			  // text color rgb(82,49,33). The fifth and sixth themes use light gray
			  // rgb(178,178,178) text, and the others use rgb(26,26,26).
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getSearch_Theme()!=R.drawable.reading_bg) {
				  setimagineview(0);
				  SharedPerferenceReadBookSetting.getInstance(activity).setSearch_Theme(R.drawable.reading_bg);
				  SharedPerferenceReadBookSetting.getInstance(activity).setRead_Textcolor(Color.rgb(26, 26, 26));
				  setbackground(R.drawable.reading_bg, Color.rgb(26, 26, 26));
				  
			}
			  break;
		  case R.id.img_book_readsetting_themetwo:
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getSearch_Theme()!=R.drawable.theme1_bg) {
				  setimagineview(1);
				  SharedPerferenceReadBookSetting.getInstance(activity).setSearch_Theme(R.drawable.theme1_bg);
				  SharedPerferenceReadBookSetting.getInstance(activity).setRead_Textcolor(Color.rgb(26, 26, 26));
				  setbackground(R.drawable.theme1_bg,Color.rgb(26, 26, 26));
				  
			}
			  break;
		  case R.id.img_book_readsetting_themethree:
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getSearch_Theme()!=R.mipmap.theme2_bg) {
				  setimagineview(2);
				  SharedPerferenceReadBookSetting.getInstance(activity).setSearch_Theme(R.mipmap.theme2_bg);
				  SharedPerferenceReadBookSetting.getInstance(activity).setRead_Textcolor(Color.rgb(82, 49, 33));
				  setbackground(R.mipmap.theme2_bg,Color.rgb(82, 49, 33));
				  
			}
			  break;
		  case R.id.img_book_readsetting_themefour:
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getSearch_Theme()!=R.drawable.theme3_bg) {
				  setimagineview(3);
				  SharedPerferenceReadBookSetting.getInstance(activity).setSearch_Theme(R.drawable.theme3_bg);
				  SharedPerferenceReadBookSetting.getInstance(activity).setRead_Textcolor(Color.rgb(26, 26, 26));
				  setbackground(R.drawable.theme3_bg,Color.rgb(26, 26, 26));
				  
			}
			  break;
		  case R.id.img_book_readsetting_themefive:
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getSearch_Theme()!=R.drawable.theme4_bg) {
				  setimagineview(4);
				  SharedPerferenceReadBookSetting.getInstance(activity).setSearch_Theme(R.drawable.theme4_bg);
				  SharedPerferenceReadBookSetting.getInstance(activity).setRead_Textcolor(Color.rgb(178, 178, 178));
				  setbackground(R.drawable.theme4_bg,Color.rgb(178, 178, 178));
				  
			}
			  break;
		  case R.id.img_book_readsetting_themesix:
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getSearch_Theme()!=R.drawable.theme5_bg) {
				  setimagineview(5);
				  SharedPerferenceReadBookSetting.getInstance(activity).setSearch_Theme(R.drawable.theme5_bg);
				  SharedPerferenceReadBookSetting.getInstance(activity).setRead_Textcolor(Color.rgb(178, 178, 178));
				  setbackground(R.drawable.theme5_bg,Color.rgb(178, 178, 178));
				  
			}
			  break;
		case R.id.txt_book_readsetting_text_typeface:// 恢复默认字体
			// Acts only when a custom typeface is stored. It clears the setting to the empty
			// string, which the constructor treats as the default font, and sends the
			// typeface-changed broadcast. The bold mark on the default entry is not changed here.
			if (SharedPerferenceReadBookSetting.getInstance(activity).getRead_TextType()!=null&&!SharedPerferenceReadBookSetting.getInstance(activity).getRead_TextType().equals("")) {
				  SharedPerferenceReadBookSetting.getInstance(activity).setRead_TextType("");
				  Intent intent=new Intent("com.yuefu.app.avlightnovelandroid.TYPEFACE_CHANGED");
				  activity.sendBroadcast(intent);
			}
			break;
		case R.id.txt_book_readsetting_text_moretypeface://更多字体
			
			 // Opens the font picker and closes this popup; no result is awaited, so a new font
			 // choice is not reflected here until the popup is built again.
			 Intent intent=new Intent(activity,MoreTypeFaceActivity.class);
		      activity.startActivity(intent);
		      dismiss();
			break;
		  case R.id.txt_book_read_setting_renovate:
			  // Animation cases use mode 0 renovate, 1 emulation, 2 up-and-down, 3 fade-in and 4
			  // nothing, the same indices setTextpaint takes. The old mode is read before it is
			  // overwritten, so switching from fade-in to emulation calls setReadModel(3,1) after
			  // preferences already hold 1.
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model()!=0) {
			     int oldmodel=SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model();
				 setTextpaint(0);
			     SharedPerferenceReadBookSetting.getInstance(activity).setRead_Model(0);
				 setReadModel(oldmodel,0);
				
			}
			  break;
		  case R.id.txt_book_read_setting_emulation:
			  if (SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model()!=1) {
				  int oldmodel=SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model();
			     setTextpaint(1);
			     SharedPerferenceReadBookSetting.getInstance(activity).setRead_Model(1);
				 setReadModel(oldmodel,1);
			     
				
			}
			  break;
		   case R.id.txt_book_read_setting_up_and_down:
			   if (SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model()!=2) {
				   int oldmodel=SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model();
			     setTextpaint(2);
				 SharedPerferenceReadBookSetting.getInstance(activity).setRead_Model(2);
				 setReadModel(oldmodel,2);
			     
			}
			     break;
		   case R.id.txt_book_read_setting_fade_in:
			   if (SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model()!=3) {
				   int oldmodel=SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model();
				setTextpaint(3);
			    SharedPerferenceReadBookSetting.getInstance(activity).setRead_Model(3);
				setReadModel(oldmodel,3);
			     
			}
			     break;
		   case R.id.txt_book_read_setting_nothing:
			   if (SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model()!=4) {
				   int oldmodel=SharedPerferenceReadBookSetting.getInstance(activity).getRead_Model();
			     setTextpaint(4);
				 SharedPerferenceReadBookSetting.getInstance(activity).setRead_Model(4);
				 setReadModel(oldmodel,4);
			     
			}
			     break;
		   case R.id.txt_book_read_setting_eyes://护眼
			   // Reading-mode cases use Turn_Page 0 eye care, 1 fullscreen, 2 auto flip and 3
			   // landscape. Each saves the mode, moves the highlight, adjusts the overlay and
			   // orientation, and then calls the hook.
			   if (SharedPerferenceReadBookSetting.getInstance(activity).getTurn_Page()!=0) {
				SharedPerferenceReadBookSetting.getInstance(activity).setTurn_Page(0);
				setTextBackground(0);
				// Eye care sets the activity's overlay to the tint argb(138,138,117,64) and also
				// stores it in SharedPerferenceAlpha; the check skips both writes when that tint
				// is already in place.
				if (SharedPerferenceAlpha.getInstance(activity).getAlphaColor()!=Color.argb(138, 138, 117, 64)) {
					activity.view_app_night_model.setBackgroundColor(Color.argb(138,138,117,64));// 护眼遮罩色
					SharedPerferenceAlpha.getInstance(activity).setSharedPerferenceAlpha(Color.argb(138,138,117,64));
					
				}
				// Eye care, fullscreen and auto flip all leave landscape by requesting a fixed
				// portrait orientation, but only when the current configuration is landscape.
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				// Called last, after the mode, the overlay and the orientation request have been
				// updated.
				setTurn_Page_with_autoflip();
				
			}
			     break;
		   case R.id.txt_book_read_setting_fullscreen://全屏
			   if (SharedPerferenceReadBookSetting.getInstance(activity).getTurn_Page()!=1) {
				SharedPerferenceReadBookSetting.getInstance(activity).setTurn_Page(1);
				setTextBackground(1);
				// The eye-care tint is cleared to fully transparent only if it is the stored
				// overlay color; any other overlay color stays as it is.
				if (SharedPerferenceAlpha.getInstance(activity).getAlphaColor()==Color.argb(138, 138, 117, 64)) {
					activity.view_app_night_model.setBackgroundColor(Color.argb(0,0,0,0));
					SharedPerferenceAlpha.getInstance(activity).setSharedPerferenceAlpha(Color.argb(0,0,0,0));
					
				}
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setTurn_Page_with_autoflip();
			}
			     break;
		   case R.id.txt_book_read_setting_autoflip://自动翻页 
			   if (SharedPerferenceReadBookSetting.getInstance(activity).getTurn_Page()!=2) {
				SharedPerferenceReadBookSetting.getInstance(activity).setTurn_Page(2);
				setTextBackground(2);
				if (SharedPerferenceAlpha.getInstance(activity).getAlphaColor()==Color.argb(138, 138, 117, 64)) {
					activity.view_app_night_model.setBackgroundColor(Color.argb(0,0,0,0));
					SharedPerferenceAlpha.getInstance(activity).setSharedPerferenceAlpha(Color.argb(0,0,0,0));
					
				}
				if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				}
				setTurn_Page_with_autoflip();
			}
			     break;
		   case R.id.txt_book_read_setting_lanspace://横屏
			   if (SharedPerferenceReadBookSetting.getInstance(activity).getTurn_Page()!=3) {
				SharedPerferenceReadBookSetting.getInstance(activity).setTurn_Page(3);
				setTextBackground(3);
				if (SharedPerferenceAlpha.getInstance(activity).getAlphaColor()==Color.argb(138, 138, 117, 64)) {
					activity.view_app_night_model.setBackgroundColor(Color.argb(0,0,0,0));
					SharedPerferenceAlpha.getInstance(activity).setSharedPerferenceAlpha(Color.argb(0,0,0,0));
					
				}
				// Landscape is requested unconditionally. If the activity does not handle
				// orientation changes itself, the platform may recreate it as a result.
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				
				setTurn_Page_with_autoflip();
			}
			     break;
		   case R.id.txt_book_read_setting_moresetting:// 更多设置
			   // Closes the popup first, then opens the settings list screen with the string "1"
			   // under the "flags" extra.
			   dismiss();
			   Intent moreSettingIntent=new Intent(activity,OneListWithoutLoadMore.class);
			    moreSettingIntent.putExtra("flags", "1");
			    activity.startActivity(moreSettingIntent);
			     break;
		default:
			break;
		}

	}
	
	/**
	 * Gives exactly one thumbnail its _selected image for index 0–5 and the plain image to the
	 * other five, in button order themeone to themesix; any other index shows all six unselected.
	 */
	public void  setimagineview(int index){
		if (index==0) {
			img_book_readsetting_themeone.setImageResource(R.drawable.theme0_selected);
		}else {
			img_book_readsetting_themeone.setImageResource(R.drawable.theme0);
		}
		if (index==1) {
			img_book_readsetting_themetwo.setImageResource(R.drawable.theme1_selected);
		}else {
			img_book_readsetting_themetwo.setImageResource(R.drawable.theme1);
		}
		if (index==2) {
			img_book_readsetting_themethree.setImageResource(R.drawable.theme2_selected);
		}else {
			img_book_readsetting_themethree.setImageResource(R.drawable.theme2);
		}
		if (index==3) {
			img_book_readsetting_themefour.setImageResource(R.drawable.theme3_selected);
		}else {
			img_book_readsetting_themefour.setImageResource(R.drawable.theme3);
		}
		if (index==4) {
			img_book_readsetting_themefive.setImageResource(R.drawable.theme4_selected);
		}else {
			img_book_readsetting_themefive.setImageResource(R.drawable.theme4);
		}
		if (index==5) {
			img_book_readsetting_themesix.setImageResource(R.drawable.theme5_selected);
		}else {
			img_book_readsetting_themesix.setImageResource(R.drawable.theme5);
		}
		
		
	}

	/**
	 * Bolds one of the five animation labels. The index order is reversed against the field order,
	 * with 4 for nothing and 0 for renovate, and an out-of-range index leaves all five regular.
	 * Changing the paint alone does not redraw a label, so each label's own text is set again at
	 * the end.
	 */
	public void setTextpaint(int index)
	{
		if (index==4) {
			txt_book_read_setting_nothing.getPaint().setFakeBoldText(true);// 设置为粗体
		}else {
			txt_book_read_setting_nothing.getPaint().setFakeBoldText(false);// 取消粗体
		}
		if (index==3) {
			txt_book_read_setting_fade_in.getPaint().setFakeBoldText(true);// 设置为粗体
		}else {
			txt_book_read_setting_fade_in.getPaint().setFakeBoldText(false);// 取消粗体
		}
		if (index==2) {
			txt_book_read_setting_up_and_down.getPaint().setFakeBoldText(true);// 设置为粗体
		}else {
			txt_book_read_setting_up_and_down.getPaint().setFakeBoldText(false);// 取消粗体
		}
		if (index==1) {
			txt_book_read_setting_emulation.getPaint().setFakeBoldText(true);// 设置为粗体
		}else {
			txt_book_read_setting_emulation.getPaint().setFakeBoldText(false);// 取消粗体
		}
		if (index==0) {
			txt_book_read_setting_renovate.getPaint().setFakeBoldText(true);// 设置为粗体
		}else {
			txt_book_read_setting_renovate.getPaint().setFakeBoldText(false);// 取消粗体
		}
		txt_book_read_setting_nothing.setText(txt_book_read_setting_nothing.getText());
		txt_book_read_setting_fade_in.setText(txt_book_read_setting_fade_in.getText());
		txt_book_read_setting_up_and_down.setText(txt_book_read_setting_up_and_down.getText());
		txt_book_read_setting_emulation.setText(txt_book_read_setting_emulation.getText());
		txt_book_read_setting_renovate.setText(txt_book_read_setting_renovate.getText());
		
	}
	/**
	 * Marks the selected reading-mode label with a dark rgb(76,76,76) background and gives the
	 * others light rgb(207,207,207), using the same 0–3 indices as Turn_Page; any other index
	 * leaves all four light.
	 */
	public void setTextBackground(int index)
	{
		if (index==0) {
			txt_book_read_setting_eyes.setBackgroundColor(Color.rgb(76, 76, 76));
		}else {
			txt_book_read_setting_eyes.setBackgroundColor(Color.rgb(207, 207, 207));
		}
		if (index==1) {
			txt_book_read_setting_fullscreen.setBackgroundColor(Color.rgb(76, 76, 76));
		}else {
			txt_book_read_setting_fullscreen.setBackgroundColor(Color.rgb(207, 207, 207));
		}
		if (index==2) {
			txt_book_read_setting_autoflip.setBackgroundColor(Color.rgb(76, 76, 76));
		}else {
			txt_book_read_setting_autoflip.setBackgroundColor(Color.rgb(207, 207, 207));
		}
		if (index==3) {
			txt_book_read_setting_lanspace.setBackgroundColor(Color.rgb(76, 76, 76));
		}else {
			txt_book_read_setting_lanspace.setBackgroundColor(Color.rgb(207, 207, 207));
		}
		
	}
	
	/**
	 * Called by the animation cases after the new mode is saved, with the previous and new mode
	 * numbers (0–4).
	 */
	public abstract void setReadModel(int oldmodel,int newmodel);
	/**
	 * The font-size buttons delegate entirely to these two hooks; this class neither stores nor
	 * clamps the size.
	 */
	public abstract void setsizedown();
	public abstract void setsizeup();
	/**
	 * Receives the chosen theme's background resource id and text color, after both have been
	 * saved to preferences.
	 */
	public abstract void setbackground(int res,int textcolor);
	/**
	 * Called at the end of every reading-mode change, after the new Turn_Page value, the overlay
	 * color and any orientation request are in place.
	 */
	public abstract void setTurn_Page_with_autoflip();

}
