/*
 * Static shortcuts over DialogX: a waiting dialog that separate calls show and dismiss, and a
 * message dialog with one confirm button.
 */
package com.xl.ShuiYuYuan.utils;

import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.WaitDialog;

public class DialogUtils {

    public static void waitShow(String msg) {
        WaitDialog.show(msg);
    }

    public static void waitDismiss() {
        WaitDialog.dismiss();
    }

    public static void msgShow(String title, String msg) {
        MessageDialog.show(title, msg, "确定");
    }
}
