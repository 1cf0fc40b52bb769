/*
 * Wraps a SharedPreferences file opened in private mode, with typed getters and one generic
 * writer. get(context) hands out a shared instance for the file named tzsdk, held through a
 * WeakReference, while get(context, name) builds a fresh wrapper on each call. Writes go through
 * one lazily created Editor and are applied right after each change, so callers need no separate
 * commit step.
 */
package com.tz.sdk.core.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;

/**
 * 存取 SharedPreferences
 */
public class SPUtil {
    /**
     * The reference is weak, so the cached wrapper can be collected once no caller holds it; get
     * then builds a new one.
     */
    public static WeakReference<SPUtil> instance = null;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor = null;

    public SPUtil(Context context){
        preferences = context.getSharedPreferences("tzsdk", Context.MODE_PRIVATE);
    }

    public SPUtil(Context context, String name){
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtil get(@NonNull Context context){
        SPUtil instance;
        // When a live cached instance exists, it is returned and the context passed in is not
        // used.
        if (SPUtil.instance != null){
            instance = SPUtil.instance.get();
            if (instance != null){
                return instance;
            }
        }
        instance = new SPUtil(context);
        SPUtil.instance = new WeakReference<>(instance);
        return instance;
    }

    public static SPUtil get(@NonNull Context context, @NonNull String name){
        return new SPUtil(context, name);
    }

    public void clear(){
        if (editor == null){
            editor = preferences.edit();
        }
        editor.clear().apply();
    }

    public Map<String, ?> getAll(){
        return preferences.getAll();
    }

    /**
     * Getters without a default fall back to -1 for numbers, false for booleans and null for
     * strings and sets.
     */
    public boolean getBoolean(String key){
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue){
        return preferences.getBoolean(key, defValue);
    }

    public float getFloat(String key){
        return getFloat(key, -1F);
    }

    public float getFloat(String key, float defValue){
        return preferences.getFloat(key, defValue);
    }

    public int getInt(String key){
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue){
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key){
        return getLong(key, -1L);
    }

    public long getLong(String key, long defValue){
        return preferences.getLong(key, defValue);
    }

    public String getString(String key){
        return getString(key, null);
    }

    public String getString(String key, String defValue){
        return preferences.getString(key, defValue);
    }

    public Set<String> getStringSet(String key){
        return getStringSet(key, null);
    }

    public Set<String> getStringSet(String key, @Nullable Set<String> defValue){
        return preferences.getStringSet(key, defValue);
    }

    @SuppressWarnings("unchecked")
    public <T> void put(String key, T v){
        if (editor == null){
            editor = preferences.edit();
        }
        if (v instanceof Integer){
            editor.putInt(key, (Integer) v).apply();
        }else if (v instanceof Boolean){
            editor.putBoolean(key, (Boolean) v).apply();
        }else if (v instanceof Float){
            editor.putFloat(key, (Float) v).apply();
        }else if (v instanceof Long){
            editor.putLong(key, (Long) v).apply();
        }else if (v instanceof String){
            editor.putString(key, (String) v).apply();
        }else if (v instanceof Set){
            // The cast is unchecked, so a Set is stored as if every element were a String.
            editor.putStringSet(key, (Set<String>) v).apply();
        }
    }

    public void remove(String key){
        if (editor == null){
            editor = preferences.edit();
        }
        editor.remove(key).apply();
    }
}
