/*
 * Static helpers that read and write strings, ints and booleans in one private SharedPreferences
 * file named by SP_NAME. The first call opens that file with its Context and caches it in sp;
 * every later call reuses it whatever Context is passed. Each setter writes with commit(), which
 * saves to disk synchronously before returning.
 */
package rdc.live.lottery.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefrenceUtils {

	private static final String SP_NAME = "cpt";
    private static SharedPreferences sp = null;
	
	private static SharedPreferences getPreferences(Context context) {
		if(sp == null){
			sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
		}
		return sp;
	}
	
	public static void setString(Context context, String key,String value) {
		SharedPreferences.Editor edit = getPreferences(context).edit();
		edit.putString(key, value);
		edit.commit();
	}
	
	public static String getString(Context context, String key,String defValue) {
		return getPreferences(context).getString(key, defValue);
	}
	
	/**
	 * A missing key yields an empty string instead of null.
	 */
	public static String getString(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}
	
	public static void setInt(Context context, String key,int value) {
		SharedPreferences.Editor edit = getPreferences(context).edit();
		edit.putInt(key, value);
		edit.commit();
	}

	public static int getInt(Context context, String key,int defValue) {
		return getPreferences(context).getInt(key, defValue);
	}
	
	
	public static void setBoolean(Context context, String key,boolean value) {
		SharedPreferences.Editor edit = getPreferences(context).edit();
		edit.putBoolean(key, value);
		edit.commit();
	}
	
	/**
	 * A missing key yields false.
	 */
	public static boolean getBoolean(Context context, String key) {
		return getPreferences(context).getBoolean(key, false);
	}
	
	public static boolean getBoolean(Context context, String key,boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}
	
	/***
	 * 当前彩种版本
	 */

	public static final String KEY_VERSION = "useCurrentVersion";
	/**
	 * Key names meant to be passed to the helpers above.
	 */
	public static final String KEY_VOICE = "isPlayVoice";
	
}
