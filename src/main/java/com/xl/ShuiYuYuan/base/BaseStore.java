/*
 * Keeps the login state in the USER_SP preference file as two keys, the user name and a logged-in
 * flag, which login and exitLogin always write together.
 */
package com.xl.ShuiYuYuan.base;

import android.content.Context;

import com.xl.ShuiYuYuan.dao.User;
import com.xl.ShuiYuYuan.utils.PrefsUtils;

/**
 * The stored login, kept in the USER_SP preferences.
 */
public class BaseStore {

    public static boolean getIsLogin(Context context) {
        return PrefsUtils.create(context, Constant.USER_SP).read(Constant.SP_IS_LOGIN, false);
    }

    public static User getUser(Context context) {
        // With no stored name, the User holds an empty string rather than null.
        return new User(PrefsUtils.create(context, Constant.USER_SP).read(Constant.SP_LOGIN_USER, ""));
    }

    public static void login(Context context, String name) {
        PrefsUtils prefs = PrefsUtils.create(context, Constant.USER_SP);
        prefs.write(Constant.SP_LOGIN_USER, name);
        prefs.write(Constant.SP_IS_LOGIN, true);
    }

    public static void exitLogin(Context context) {
        PrefsUtils prefs = PrefsUtils.create(context, Constant.USER_SP);
        prefs.write(Constant.SP_LOGIN_USER, "");
        prefs.write(Constant.SP_IS_LOGIN, false);
    }
}
