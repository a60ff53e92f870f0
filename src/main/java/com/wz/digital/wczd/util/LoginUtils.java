/*
 * Keeps login state in the private "login" preferences file: the raw login response, the time it
 * was saved, the username and an AES-encrypted password. The phone number is kept apart in its own
 * "phone" file. saveLoginInfo stamps the check-in time as it stores the response, and
 * clearLoginInfo empties only the "login" file, so a saved phone survives it. Every write uses
 * commit(), which finishes writing before it returns. getLoginBaseJson builds a JSON object of
 * device and app version fields.
 */
package com.wz.digital.wczd.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;

/**
 * Description: 用户登录信息
 */
public class LoginUtils {
    private static final String SP_LOGIN = "login";
    /**
     * Names the separate preferences file that holds the phone number. Its value equals
     * SP_KEY_PHONE, but one is a file name and the other is a key inside that file.
     */
    private static final String SP_PHONE = "phone";
    private static final String SP_KEY_LOGIN_INFO = "loginInfo";
    public static final String SP_KEY_CHECKIN_TIME = "checkInTime";
    public static final String SP_KEY_PHONE = "phone";
    public static final String SP_KEY_USERNAME = "username";
    public static final String SP_KEY_ENCRYPT_PWD = "encryptPwd";
    public static final String SP_KEY_PWD = "password";

    /**
     * Produces four fields. devicemodel joins brand and model, so brand X and model Y give "X(Y)".
     */
    public static JSONObject getLoginBaseJson(Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("appseq", "android");
        jsonObject.put("systemversion", android.os.Build.VERSION.RELEASE);
        jsonObject.put("appversion", Utils.getAppVersion(context));
        jsonObject.put("devicemodel", Build.BRAND + "(" + Build.MODEL + ")");
        return jsonObject;
    }

    /**
     * 登录返回实体转储
     */
    public static void saveLoginInfo(Context mContext, String response) {
        mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE).edit().putString(SP_KEY_LOGIN_INFO, response).commit();
        // Runs after the response is stored, so the check-in time marks the latest saved login.
        saveCheckInTime(mContext);
    }

    /**
     * 获取登录信息
     */
    public static String getLoginInfo(Context mContext) {
        String loginInfo = "";
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE);
        loginInfo = sharedPreferences.getString(SP_KEY_LOGIN_INFO, "");
        return loginInfo;
    }

    public static void saveCheckInTime(Context mContext) {
        mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE).edit().putLong(SP_KEY_CHECKIN_TIME, System.currentTimeMillis()).commit();
    }

    public static Long getCheckInTime(Context mContext) {
        // Returns 0 when nothing has been saved since the last clear, because the key is then
        // absent.
        Long checkInTime = mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE).getLong(SP_KEY_CHECKIN_TIME, 0);
        return checkInTime;
    }

    public static void saveUsername(Context mContext, String username) {
        mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE).edit().putString(SP_KEY_USERNAME, username).commit();
    }

    public static String getUsername(Context mContext) {
        String dataCode = mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE).getString(SP_KEY_USERNAME, "");
        return dataCode;
    }

    public static void savePhone(Context mContext, String phone) {
        mContext.getSharedPreferences(SP_PHONE, Context.MODE_PRIVATE).edit().putString(SP_KEY_PHONE, phone).commit();
    }

    public static String getPhone(Context mContext) {
        String dataCode = mContext.getSharedPreferences(SP_PHONE, Context.MODE_PRIVATE).getString(SP_KEY_PHONE, "");
        return dataCode;
    }

    public static void saveEncryptPwd(Context mContext, String encryptPwd) {
        mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE).edit().putString(SP_KEY_ENCRYPT_PWD, encryptPwd).commit();
    }

    public static String getEncryptPwd(Context mContext) {
        SharedPreferences sharedPreferences = mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE);
        // Builds a fallback by encrypting the plain password kept under "password", which is empty
        // when absent. If encryption throws, the fallback stays empty.
        String password = sharedPreferences.getString(LoginUtils.SP_KEY_PWD, "");
        String encryptPwd = "";
        try {
            encryptPwd = AESOperator.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A stored encryptPwd value wins; the freshly encrypted plain password is returned only
        // when that key is absent.
        encryptPwd = sharedPreferences.getString(LoginUtils.SP_KEY_ENCRYPT_PWD, encryptPwd);
        return encryptPwd;
    }

    public static void clearLoginInfo(Context mContext) {
        // Removes every key in the "login" file, including check-in time, username and both
        // password entries, but leaves the phone file untouched.
        mContext.getSharedPreferences(SP_LOGIN, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * aes加密密码
     */
    public static String encryptPassword(String password) {
        // An empty string comes back when AES encryption throws; the exception is only printed.
        String encryptPwd = "";
        try {
            encryptPwd = AESOperator.encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encryptPwd;
    }
}
