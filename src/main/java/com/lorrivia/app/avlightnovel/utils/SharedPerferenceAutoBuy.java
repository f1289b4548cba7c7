/*
 * Stores the auto-buy setting as a string in the autobuyaction preferences file, through a
 * singleton made by the synchronized getInstance. The first context opens the file, and later ones
 * are ignored.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPerferenceAutoBuy {
	private static final String AUTOBUY="autobuy";

	private static final String Autobuyaction="autobuyaction";
	/**
	 * Static. The getter returns an empty string when it is null.
	 */
	private static SharedPreferences SharedPerference_AutoBuy;
	//单例实例
	private static SharedPerferenceAutoBuy sharedPerferenceAutoBuy;
	
	private SharedPerferenceAutoBuy(Context context){
		SharedPerference_AutoBuy=context.getSharedPreferences(Autobuyaction, Context.MODE_PRIVATE);
	}
	public static synchronized SharedPerferenceAutoBuy getInstance(Context context){
		if (sharedPerferenceAutoBuy==null) {
			sharedPerferenceAutoBuy=new SharedPerferenceAutoBuy(context);
		}
		return sharedPerferenceAutoBuy;
	}
	
	public void setAutoBuy(String autobuy){
		SharedPreferences.Editor editor=SharedPerference_AutoBuy.edit();
		editor.putString(AUTOBUY, autobuy);
		// commit writes synchronously. An empty result from getAutoBuy means no value was stored
		// or an empty one was.
		editor.commit();
	}
	public String getAutoBuy(){
		return SharedPerference_AutoBuy!=null?SharedPerference_AutoBuy.getString(AUTOBUY, ""):"";
	}

	public SharedPreferences getAutoBuySharedperference(){
		return SharedPerference_AutoBuy;
	}
}
