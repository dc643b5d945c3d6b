// Stand-in for the unserved library com.hjq.toast: init keeps the application, show makes a short Toast.
package com.hjq.toast;

import android.app.Application;
import android.widget.Toast;

public final class ToastUtils {
    private static Application app;

    private ToastUtils() {
    }

    public static void init(Application application) {
        app = application;
    }

    public static void show(CharSequence text) {
        if (app == null) throw new IllegalStateException("ToastUtils.init was not called");
        Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
    }
}
