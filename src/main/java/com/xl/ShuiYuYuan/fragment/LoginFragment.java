/*
 * Login screen shown over the current activity. The back arrow posts EVENT_BACK. The login button
 * checks both fields, stores the name through BaseStore, posts EVENT_CODE_LOGIN_SUC and pops the
 * top entry of the activity's back stack. The password is only checked for being non-empty and is
 * not stored.
 */
package com.xl.ShuiYuYuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.hjq.toast.ToastUtils;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BaseStore;
import com.xl.ShuiYuYuan.dao.Event;
import com.xl.ShuiYuYuan.utils.EventBusUtils;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

/**
 * Local stand-in for sign-in: no account server exists, so a filled-in name and password are
 * stored as the login.
 */
public class LoginFragment extends BaseFragment {

    private EditText etName;
    private EditText etPwd;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    @Override
    protected void initAllView(View view) {
        // Pads its own root view here, since the class carries no PaddingStatusBar for
        // BaseFragment to act on.
        StatusBarUtil.setPaddingSmart(mContext, view);
        etName = view.findViewById(R.id.et_name);
        etPwd = view.findViewById(R.id.et_pwd);
        view.findViewById(R.id.back).setOnClickListener(v -> EventBusUtils.sendEvent(new Event<>(MainActivity.EVENT_BACK, "")));
        view.findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The name is trimmed before the check and stored trimmed, so a name of only spaces is
        // refused. The password is not trimmed, so spaces alone pass.
        String name = etName.getText().toString().trim();
        if (name.isEmpty()) {
            ToastUtils.show("请输入用户名");
            return;
        }
        if (etPwd.getText().toString().isEmpty()) {
            ToastUtils.show("请输入密码");
            return;
        }
        BaseStore.login(mContext, name);
        EventBusUtils.sendEvent(new Event<>(MainActivity.EVENT_CODE_LOGIN_SUC, ""));
        getMActivity().getSupportFragmentManager().popBackStack();
    }
}
