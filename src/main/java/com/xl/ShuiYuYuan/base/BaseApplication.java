/*
 * Runs once when the app process starts, initializing the dialog library, the toast helper and the
 * LeanCloud SDK with the credentials held in Constant.
 */
package com.xl.ShuiYuYuan.base;

import android.app.Application;

import cn.leancloud.AVOSCloud;

import com.hjq.toast.ToastUtils;
import com.kongzue.dialogx.DialogX;

public class BaseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        DialogX.init(this);
        ToastUtils.init(this);
        AVOSCloud.initialize(this,
                Constant.APP_ID,
                Constant.APP_KEY,
                Constant.SERVER_URL);
    }
}
