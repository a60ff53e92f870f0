package com.wz.digital.wczd.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences工具类
 */
public class SPUtils {
    public static final String KEY_NETWORK_SECRUTIY_FLAG = "network_secrutiy_flag";
    public static final String KEY_CRASH_COUNT = "crash_count";
    public static final String KEY_MENU_TIP_COUNT = "menu_tip_count";
    public static final String KEY_APP_VERSION = "app_version";
    public static final int APP_VERSION_DEFAULT = 0;
    public static final int APP_VERSION_NEW = 1;
    public static final int APP_VERSION_SIMPLE = 2;
    public static final String KEY_FONTSCALE = "key_fontscale";
    public static final String KEY_BIOMETRIC_SWITCH_ENABLE = "key_biometric_switch_enable";
    private static final String FILE_NAME = "wczd_sp_file";
    private static SharedPreferences sPreferences;

    private SPUtils() {
    }

    public static void initialize(Context context) {
        sPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 添加
     *
     * @param context 上下文
     * @param key     key
     * @param data    value
     */
    public static void put(Context context, String key, Object data) {
        SharedPreferences.Editor mEditor = getSharedPreferences(context).edit();
        if (data instanceof String) {
            mEditor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            mEditor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            mEditor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            mEditor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            mEditor.putLong(key, (Long) data);
        } else {
            mEditor.putString(key, data.toString());
        }
        mEditor.commit();
    }

    /**
     * 查询指定String类型
     *
     * @param context 上下文
     * @param key     key
     * @return String
     */
    public static String getString(Context context, String key, String defaultValue) {
        return getSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * 查询指定Boolean类型
     *
     * @param context 上下文
     * @param key     key
     * @return Boolean
     */
    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getSharedPreferences(context).getBoolean(key, defaultValue);
    }

    /**
     * 查询指定int类型
     *
     * @param context 上下文
     * @param key     key
     * @return int
     */
    public static int getInt(Context context, String key, int defaultValue) {
        return getSharedPreferences(context).getInt(key, defaultValue);
    }

    /**
     * 查询指定long类型
     *
     * @param context 上下文
     * @param key     key
     * @return long
     */
    public static long getLong(Context context, String key, long defaultValue) {
        return getSharedPreferences(context).getLong(key, defaultValue);
    }

    /**
     * 查询指定float类型
     *
     * @param context 上下文
     * @param key     key
     * @return float
     */
    public static float getFloat(Context context, String key, float defaultValue) {
        return getSharedPreferences(context).getFloat(key, defaultValue);
    }

    /**
     * 移除指定key的数据
     *
     * @param context 上下文
     * @param key     key
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor mEditor = getSharedPreferences(context).edit();
        mEditor.remove(key).apply();
    }

    /**
     * 查询是否存在key
     *
     * @param context 上下文
     * @param key     key
     */
    public static boolean contains(Context context, String key) {
        return getSharedPreferences(context).contains(key);
    }


    /**
     * 获取SharedPreferences对象，不适用于多进程应用
     *
     * @param context 上下文
     * @return SharedPreferences对象
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        SharedPreferences sp = sPreferences;
        if (sp == null) {
            sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return sp;
    }

}
