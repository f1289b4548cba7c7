/*
 * Persists one int, the color alpha setting, in the Transparency preferences file through a lazily
 * made singleton. The synchronized getInstance creates it. The first context passed opens the
 * file, and later contexts are ignored.
 */
package com.lorrivia.app.avlightnovel.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class SharedPerferenceAlpha {
	private static final String Transparency_Alpha="Transparency_Alpha";
	private static final String Transparency="Transparency";
	/**
	 * Static and set by the constructor. getAlphaColor checks it for null before reading.
	 */
	private static SharedPreferences SharedPreferences_transparency;
	//单例实例
	private static SharedPerferenceAlpha sharedPerferenceAlpha;
	
	private SharedPerferenceAlpha(Context context){
		SharedPreferences_transparency=context.getSharedPreferences(Transparency, Context.MODE_PRIVATE);
	}
	public static synchronized SharedPerferenceAlpha getInstance(Context context){
		if (sharedPerferenceAlpha==null) {
			sharedPerferenceAlpha=new SharedPerferenceAlpha(context);
		}
		return sharedPerferenceAlpha;
	}
	
	public void setSharedPerferenceAlpha(int coloralpha){
		SharedPreferences.Editor editor=SharedPreferences_transparency.edit();
		editor.putInt(Transparency_Alpha, coloralpha);
		// commit writes synchronously and returns only after the value is saved.
		editor.commit();
	}
	public int getAlphaColor(){
		// Returns 0 from Color.argb(0, 0, 0, 0) when nothing has been stored.
		return SharedPreferences_transparency!=null?SharedPreferences_transparency.getInt(Transparency_Alpha, Color.argb(0, 0, 0, 0)):Color.argb(0, 0, 0, 0);
	}
	public SharedPreferences getAlphaSharedperference(){
		return SharedPreferences_transparency;
	}
	
}
