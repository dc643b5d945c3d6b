/*
 * Base for the app's activities. It registers with the event bus from onCreate to onDestroy when
 * the subclass carries BindEventBus, and it gates actions behind a stored login. With no login,
 * isLogin slides LoginFragment in over the fl_top container, so any subclass that calls it needs
 * that id in its layout.
 */
package com.xl.ShuiYuYuan.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.fragment.LoginFragment;
import com.xl.ShuiYuYuan.utils.EventBusUtils;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Uses the same annotation check as onCreate, so only a class that registered is
        // unregistered.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBusUtils.unregister(this);
        }
        super.onDestroy();
    }

    protected abstract Context getContext();

    /**
     * True when a login is stored; otherwise opens LoginFragment over fl_top and returns false.
     */
    protected boolean isLogin() {
        if (BaseStore.getIsLogin(this)) {
            return true;
        }
        // Uses the same enter and exit animations for push and pop and goes on the back stack, so
        // the back key slides the login screen away again.
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.login_fragment_enter,
                        R.anim.login_fragment_exit,
                        R.anim.login_fragment_enter,
                        R.anim.login_fragment_exit)
                .add(R.id.fl_top, new LoginFragment(), "login")
                .addToBackStack(null)
                .commit();
        return false;
    }
}
