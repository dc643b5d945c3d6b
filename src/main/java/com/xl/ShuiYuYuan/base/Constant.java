/*
 * Gathers the app's fixed strings: the preferences file name and key names, addresses of bundled
 * HTML assets and web services, and the cloud SDK settings.
 */
package com.xl.ShuiYuYuan.base;

public class Constant {
    /**
     * Preferences file name; JieShuiFragment opens it with PrefsUtils.create and keeps its own
     * keys, isdk and dkCount, there.
     */
    public static final String USER_SP = "USER_SP";
    public static final String SP_IS_FIST = "SP_IS_FIST";
    public static final String SP_IS_LOGIN = "SP_IS_LOGIN";
    public static final String SP_LOGIN_USER = "SP_LOGIN_USER";
    public static final String SP_LOGIN_USER_PWD = "SP_LOGIN_USER_PWD";
    public static final String SP_LOGIN_USER_COOKIE = "SP_LOGIN_USER_COOKIE";
    public static final String SP_USER_LIST = "SP_USER_LIST";
    public static final String SP_IS_REMOVE_009 = "SP_IS_REMOVE_009";
    public static final String SP_INTENT_IS_USER_ADD = "SP_INTENT_IS_USER_ADD";
    public static final String SP_IS_CLICK_LOGIN_HEAD = "SP_IS_CLICK_LOGIN_HEAD";
    public static final String SP_NOTICE_NO_TIP_STAMP = "SP_NOTICE_NO_TIP_STAMP";

    public static final String URL_YH_XY = "file:///android_asset/user_agreement.html";
    public static final String URL_YS_XY = "file:///android_asset/privacy_policy.html";
    public static final String URL_YJ_FK = "https://wj.qq.com/s2/9267882/519a/";

    /**
     * Passed in this order, followed by SERVER_URL, to AVOSCloud.initialize in
     * BaseApplication.onCreate.
     */
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String APP_KEY = "YOUR_APP_KEY";
    public static final String SERVER_URL="YOUR_SERVER_URL";
    public static final String CLASS_NAME="splash";
    public static final String OBJECT_ID="618dcfc5481f8d1801f327c2";


    public static final String QZ_TY_BASE_URL="https://filemain.qiuzhang.com/";
    public static final String QZ_TY_KEY = "YOUR_QZ_TY_KEY";

    public static final String URL_LQ_BS="https://service.qiuzhang.com/api/v3.7.1/common/MatchRecommend/GetList";
    public static final String URL_BASE="https://way.jd.com/";

}
