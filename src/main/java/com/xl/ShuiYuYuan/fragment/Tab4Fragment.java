/*
 * Account and settings tab. It shows either a not-logged-in block or the user's info. It picks one
 * from BaseStore's login flag when the view is built, and switches to the logged-in state when an
 * event with EVENT_CODE_LOGIN_SUC arrives on the main thread. Logging out reverses the views,
 * clears the stored login and opens LoginFragment at once. The other rows open WebActivity with a
 * title and a URL from Constant, show the app version or a fixed toast, or finish the host
 * activity.
 */
package com.xl.ShuiYuYuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.hjq.toast.ToastUtils;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.WebActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BaseStore;
import com.xl.ShuiYuYuan.base.BindEventBus;
import com.xl.ShuiYuYuan.base.Constant;
import com.xl.ShuiYuYuan.dao.Event;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class Tab4Fragment extends BaseFragment {

    private static final String TAG = "com.xl.ShuiYuYuan.fragment.Tab4Fragment";
    /**
     * Event code the login flow must post for this tab to switch to the logged-in views; no other
     * code changes them.
     */
    public static final int EVENT_CODE_LOGIN_SUC = 1118481;

    private Button btnLogin;
    private RelativeLayout rlExit;
    private RelativeLayout rlAbout;
    private RelativeLayout rlClear;
    private RelativeLayout rlExitAPP;
    private TextView tvUsername;
    private LinearLayout llNoLogin;
    private LinearLayout llUserInfo;
    private RelativeLayout rlYhXy;
    private RelativeLayout rlYsXy;

    @Override
    protected void initAllView(View view) {
        // 初始化沉浸式
        StatusBarUtil.setPaddingSmart(mContext, view.findViewById(R.id.rl_title));
        llUserInfo = view.findViewById(R.id.ll_user_info);
        rlYhXy = view.findViewById(R.id.rl_yhxy);
        rlYsXy = view.findViewById(R.id.rl_ysxy);
        llNoLogin = view.findViewById(R.id.ll_no_login);
        btnLogin = view.findViewById(R.id.btn_login);
        rlExit = view.findViewById(R.id.rl_exit);
        rlAbout = view.findViewById(R.id.rl_about);
        rlExitAPP = view.findViewById(R.id.rl_exit_app);
        rlClear = view.findViewById(R.id.rl_clear);
        tvUsername = view.findViewById(R.id.tv_username);
        // Checked only when the view is built; logins that happen later reach this tab through
        // onEventReceived.
        if (BaseStore.getIsLogin(mContext)) {
            loginSuccess();
        }
        view.findViewById(R.id.rl_yjfk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "意见反馈");
                intent.putExtra("url", Constant.URL_YJ_FK);
                // Passed to WebActivity under the key "js". The script hides the first element
                // with class answer-mobile-nologin and the first element with class page-footer.
                intent.putExtra("js",
                        "document.getElementsByClassName(\"answer-mobile-nologin\")[0].style.display = \"none\";" +
                                "document.getElementsByClassName(\"page-footer\")[0].style.display = \"none\"");
                startActivity(intent);
            }
        });
        rlAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast joins the app name, the letter "V" and the version name returned by
                // AppUtils.
                ToastUtils.show(getResources().getString(R.string.app_name) + "V" + AppUtils.getAppVersionName());
            }
        });
        rlClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.show("清理缓存成功");
            }
        });
        rlExitAPP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the whole host activity, not just this fragment.
                getMActivity().finish();
            }
        });
        rlYhXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "用户协议");
                intent.putExtra("url", Constant.URL_YH_XY);
                startActivity(intent);
            }
        });
        rlYsXy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), WebActivity.class);
                intent.putExtra("title", "隐私协议");
                intent.putExtra("url", Constant.URL_YS_XY);
                startActivity(intent);
            }
        });
        rlExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitLogin();
            }
        });
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogin();
            }
        });

    }

    /**
     * Adds LoginFragment over fl_top in the host activity, tagged "login" and placed on the back
     * stack, so Back closes it. The four animations cover both showing it and popping it.
     */
    private void showLogin() {
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                // 设置 Fragment 进入和退出时候的动画效果
                .setCustomAnimations(
                        R.anim.login_fragment_enter, // 进入时候的动画
                        R.anim.login_fragment_exit,   // 退出时候的动画
                        R.anim.login_fragment_enter, // 进入时候的动画
                        R.anim.login_fragment_exit   // 退出时候的动画
                )
                .add(R.id.fl_top, new LoginFragment(), "login")
                .addToBackStack(null)
                .commit();
    }

    /**
     * Delivered on the main thread because loginSuccess changes views; any code other than
     * EVENT_CODE_LOGIN_SUC is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event<Object> event) {
        switch (event.getCode()) {
            case EVENT_CODE_LOGIN_SUC:
                loginSuccess();
                break;
        }
    }

    /**
     * Needs the views bound in initAllView and reads the stored user from BaseStore to show the
     * name.
     */
    private void loginSuccess() {
        rlExit.setVisibility(View.VISIBLE);
        llNoLogin.setVisibility(View.GONE);
        llUserInfo.setVisibility(View.VISIBLE);
        tvUsername.setText(BaseStore.getUser(mContext).getName());
    }

    /**
     * The views are switched back first, then the stored login is cleared, then the login screen
     * is opened straight away.
     */
    private void exitLogin() {
        llNoLogin.setVisibility(View.VISIBLE);
        llUserInfo.setVisibility(View.GONE);
        rlExit.setVisibility(View.GONE);
        BaseStore.exitLogin(mContext);
        showLogin();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab4;

    }
}
