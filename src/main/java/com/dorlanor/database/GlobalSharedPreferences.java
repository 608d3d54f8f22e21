/*
 * Keeps one wrapper per SharedPreferences file name and reads and writes typed values in it,
 * either by plain key or by an IPreferencesSetting that supplies both key and default. getInstance
 * looks the name up in a static map of weak references and builds a new wrapper only when none is
 * alive. Callers holding an instance therefore share it, while a collected one is rebuilt on the
 * next call. Each wrapper opens its file in private mode and creates one Editor. Every put and
 * remove goes through that Editor and commits at once.
 */
package com.dorlanor.database;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class GlobalSharedPreferences {
    /**
     * Weak references let an unused wrapper be collected; its stale entry is then overwritten by
     * getInstance rather than removed.
     */
    private static HashMap<String, WeakReference<GlobalSharedPreferences>> globalSharedPreferences = new HashMap<>(1);
    /**
     * 获取默认SharedPreferences存储
     *
     * @param context
     * @return
     */
    public static synchronized GlobalSharedPreferences getInstance(Context context) {
        // Delegates with a fixed default file name, so all callers that give no name share one
        // file.
        return getInstance(context, "senssp");
    }

    /**
     * 获取指定SharedPreferences存储
     *
     * @param preferences
     * @return
     */
    public static synchronized GlobalSharedPreferences getInstance(Context context, String preferences) {
        // Reuse needs all three: the key present, a non-null reference, and a referent not yet
        // cleared. Any failure falls through to creating a new wrapper. The method is
        // synchronized, so two threads asking for the same name get the same instance.
        if (globalSharedPreferences.containsKey(preferences)) {
            WeakReference<GlobalSharedPreferences> globalSharedPreferencesWeakReference = globalSharedPreferences.get(preferences);
            if (globalSharedPreferencesWeakReference != null) {
                GlobalSharedPreferences globalSharedPreferences = globalSharedPreferencesWeakReference.get();
                if (globalSharedPreferences != null) {
                    return globalSharedPreferences;
                }
            }
        }
        // Replaces any stale entry for this name.
        GlobalSharedPreferences sharedPreferences = new GlobalSharedPreferences(context, preferences);
        globalSharedPreferences.put(preferences, new WeakReference<GlobalSharedPreferences>(sharedPreferences));
        return sharedPreferences;
    }
    private final SharedPreferences preferences;
    /**
     * Created once and shared by every put and remove on this wrapper, so a commit also writes
     * anything another caller put but had not yet committed.
     */
    private final SharedPreferences.Editor editor;

    private GlobalSharedPreferences(Context context, String preferences) {
        // MODE_PRIVATE keeps the file readable only by the calling app.
        this.preferences = context.getSharedPreferences(preferences,
                Context.MODE_PRIVATE);
        editor = this.preferences.edit();
    }

    /**
     * 获取boolean参数
     *
     * @param globalPreferencesSetting
     * @return
     */
    public boolean getBoolean(IPreferencesSetting globalPreferencesSetting) {
        if (preferences != null) {
            // The setting's default is cast to Boolean, so it must be a Boolean; a null default
            // throws NullPointerException on unboxing.
            return preferences.getBoolean(globalPreferencesSetting.getName(),
                    (Boolean) globalPreferencesSetting.getDefaultValue());
        } else {
            return (Boolean) null;
        }
    }

    /**
     * 获取boolean参数
     *
     * @param key
     * @param defaultBoolean
     * @return
     */
    public boolean getBoolean(String key, boolean defaultBoolean) {
        if (preferences != null) {
            return preferences.getBoolean(key,
                    defaultBoolean);
        } else {
            return (Boolean) null;
        }
    }

    /**
     * 获取int参数
     *
     * @param globalPreferencesSetting
     * @return
     */
    public int getInt(IPreferencesSetting globalPreferencesSetting, int defaultInt) {
        // Unlike the other setting overloads, the setting's own default is ignored and defaultInt
        // is used.
        if (preferences != null) {
            return preferences.getInt(globalPreferencesSetting.getName(),
                    defaultInt);
        } else {
            return defaultInt;
        }
    }

    /**
     * 获取int参数
     *
     * @param key
     * @param defaultInt
     * @return
     */
    public int getInt(String key, int defaultInt) {
        if (preferences != null) {
            return preferences.getInt(key,
                    defaultInt);
        } else {
            return defaultInt;
        }
    }

    /**
     * 获取Long参数
     *
     * @param globalPreferencesSetting
     * @return
     */
    public long getLong(IPreferencesSetting globalPreferencesSetting) {
        if (preferences != null) {
            // The default must be a Long: a setting returning the int 0 boxes to Integer and
            // throws ClassCastException, so it needs 0L.
            return preferences.getLong(globalPreferencesSetting.getName(),
                    (Long) globalPreferencesSetting.getDefaultValue());
        } else {
            return (Long) globalPreferencesSetting.getDefaultValue();
        }
    }

    /**
     * 获取Long参数
     *
     * @param key
     * @param defaultLong
     * @return
     */
    public long getLong(String key, long defaultLong) {
        if (preferences != null) {
            return preferences.getLong(key,
                    defaultLong);
        } else {
            return defaultLong;
        }
    }

    /**
     * 获取String参数
     *
     * @param globalPreferencesSetting
     * @return
     */
    public String getString(IPreferencesSetting globalPreferencesSetting) {
        if (preferences != null) {
            // The default must be a String or null.
            return preferences.getString(globalPreferencesSetting.getName(),
                    (String) globalPreferencesSetting.getDefaultValue());
        } else {
            return null;
        }
    }

    /**
     * 获取String参数
     *
     * @param key
     * @param defaultString
     * @return
     */
    public String getString(String key, String defaultString) {
        if (preferences != null) {
            return preferences.getString(key,
                    defaultString);
        } else {
            // This branch gives null, not defaultString.
            return null;
        }
    }

    /**
     * 判断是否存在某个key
     *
     * @param globalPreferencesSetting
     * @return
     */
    public boolean isContainsKey(IPreferencesSetting globalPreferencesSetting) {
        if (preferences != null) {
            // True only when a value has been stored; a setting's default does not count.
            return preferences.contains(globalPreferencesSetting.getName());
        } else {
            return false;
        }
    }

    /**
     * 判断是否存在某个key
     *
     * @param key
     * @return
     */
    public boolean isContainsKey(String key) {
        if (preferences != null) {
            return preferences.contains(key);
        } else {
            return false;
        }
    }

    /**
     * 储存boolean参数
     *
     * @param globalPreferencesSetting
     * @param value
     */
    public void putBoolean(IPreferencesSetting globalPreferencesSetting,
                           boolean value) {
        if (editor != null) {
            editor.putBoolean(globalPreferencesSetting.getName(), value);
            // commit writes synchronously before returning; its success flag is not checked.
            editor.commit();
        }
    }

    /**
     * 储存boolean参数
     *
     * @param key
     * @param value
     */
    public void putBoolean(String key, boolean value) {
        if (editor != null) {
            editor.putBoolean(key, value);
            editor.commit();
        }
    }

    /**
     * 储存int参数
     *
     * @param globalPreferencesSetting
     * @param value
     */
    public void putInt(IPreferencesSetting globalPreferencesSetting, int value) {
        if (editor != null) {
            editor.putInt(globalPreferencesSetting.getName(), value);
            editor.commit();
        }
    }

    /**
     * 储存int参数
     *
     * @param key
     * @param value
     */
    public void putInt(String key, int value) {
        if (editor != null) {
            editor.putInt(key, value);
            editor.commit();
        }
    }

    /**
     * 储存Long参数
     *
     * @param globalPreferencesSetting
     * @param value
     */
    public void putLong(IPreferencesSetting globalPreferencesSetting, long value) {
        if (editor != null) {
            editor.putLong(globalPreferencesSetting.getName(), value);
            editor.commit();
        }
    }

    /**
     * 储存Long参数
     *
     * @param key
     * @param value
     */
    public void putLong(String key, long value) {
        if (editor != null) {
            editor.putLong(key, value);
            editor.commit();
        }
    }

    /**
     * 储存String参数
     *
     * @param globalPreferencesSetting
     * @param value
     */
    public void putString(IPreferencesSetting globalPreferencesSetting,
                          String value) {
        if (editor != null) {
            editor.putString(globalPreferencesSetting.getName(), value);
            editor.commit();
        }
    }

    /**
     * 储存String参数
     *
     * @param key
     * @param value
     */
    public void putString(String key, String value) {
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    /**
     * 移除某个key
     *
     * @param globalPreferencesSetting
     */
    public void remove(IPreferencesSetting globalPreferencesSetting) {
        if (editor != null) {
            // After removal, getters fall back to their default again.
            editor.remove(globalPreferencesSetting.getName());
            editor.commit();
        }
    }

    /**
     * 移除某个key
     *
     * @param key
     */
    public void remove(String key) {
        if (editor != null) {
            editor.remove(key);
            editor.commit();
        }
    }

    /**
     * getName is the stored key and getDefaultValue the fallback. The default's runtime type has
     * to match the getter it is used with: Boolean for getBoolean, Long for getLong, String for
     * getString.
     */
    public interface IPreferencesSetting{
        Object getDefaultValue();
        String getName();
    }
}
