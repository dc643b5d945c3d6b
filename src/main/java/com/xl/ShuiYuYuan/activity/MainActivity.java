/*
 * Shows a four-tab bottom bar whose clicks swap fragments inside one frame, keeping each tab's
 * fragment alive and only hiding the others. onCreate binds the tab views, takes back any restored
 * fragments by tag and opens the first tab. selectTab then hides every existing fragment, resets
 * all tab tints, highlights the chosen tab and adds or shows its fragment in one transaction. The
 * web tab is coordinated over the event bus: incoming events set the webCanBack flag, which
 * decides whether back leaves the screen or is forwarded to the web page.
 */
package com.xl.ShuiYuYuan.activity;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.base.BaseActivity;
import com.xl.ShuiYuYuan.base.BindEventBus;
import com.xl.ShuiYuYuan.dao.Event;
import com.xl.ShuiYuYuan.fragment.Tab1Fragment;
import com.xl.ShuiYuYuan.fragment.Tab2Fragment;
import com.xl.ShuiYuYuan.fragment.Tab4Fragment;
import com.xl.ShuiYuYuan.fragment.TzjWebFragment;
import com.xl.ShuiYuYuan.utils.EventBusUtils;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Codes handled in onEventReceived. onBackPressed posts TzjWebFragment's codes instead.
     */
    public static final int EVENT_CODE_LOGIN_SUC = 1118481;
    /**
     * Handling this code goes through the tab button's click, so it is still subject to the login
     * check in onClick.
     */
    public static final int EVENT_SELECT_TAB3 = 5;
    public static final int EVENT_BACK_FALSE = 4;
    public static final int EVENT_BACK_TRUE = 3;
    public static final int EVENT_BACK = 2;

    private FrameLayout flMain;
    private RelativeLayout mRlBtnTab1;
    private ImageView mImgTab1;
    private TextView mTvTab1;
    private RelativeLayout mRlBtnTab2;
    private ImageView mImgTab2;
    private TextView mTvTab2;
    private RelativeLayout mRlBtnTab3;
    private ImageView mImgTab3;
    private TextView mTvTab3;
    private RelativeLayout mRlBtnTab4;
    private ImageView mImgTab4;
    private TextView mTvTab4;

    /**
     * Each stays null until its tab is first opened or restored by tag; once set, selectTab only
     * shows it and hideFragments hides it.
     */
    private Fragment mFrag1;
    private Fragment mFrag2;
    private Fragment mFrag3;
    private Fragment mFrag4;

    /**
     * Holds the last value reported by EVENT_BACK_TRUE or EVENT_BACK_FALSE. It starts false, so
     * back leaves the screen until the web tab reports otherwise.
     */
    private boolean webCanBack = false;

    /**
     * EVENT_GET_WEB_BACK is posted on every back press before the flag is read, and the branch
     * uses webCanBack as it stands at that moment. When the flag is true the screen stays and
     * EVENT_WEB_BACK is posted instead.
     */
    @Override
    public void onBackPressed() {
        EventBusUtils.sendEvent(new Event<>(TzjWebFragment.EVENT_GET_WEB_BACK, ""));

        if (!webCanBack) {
            super.onBackPressed();
        } else {
            EventBusUtils.sendEvent(new Event<>(TzjWebFragment.EVENT_WEB_BACK, ""));
        }

    }

    @Override
    public void onClick(View view) {
        // Maps each tab container to its index in selectTab; a view id not listed here does
        // nothing.
        switch (view.getId()) {
            case R.id.rl_btn_tab1:
                selectTab(0);
                break;
            case R.id.rl_btn_tab2:
                selectTab(1);
                break;
            case R.id.rl_btn_tab3:

                // When isLogin() returns false no transaction is begun and the current tab stays
                // shown and highlighted.
                if (isLogin()){
                    selectTab(2);
                }

                break;
            case R.id.rl_btn_tab4:
                selectTab(3);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(this);
        setContentView(R.layout.activity_main);
        StatusBarUtil.darkMode(this, true);
        flMain = findViewById(R.id.fl_main);
        mRlBtnTab1 = findViewById(R.id.rl_btn_tab1);
        mImgTab1 = findViewById(R.id.img_tab1);
        mTvTab1 = findViewById(R.id.tv_tab1);
        mRlBtnTab2 = findViewById(R.id.rl_btn_tab2);
        mImgTab2 = findViewById(R.id.img_tab2);
        mTvTab2 = findViewById(R.id.tv_tab2);
        mRlBtnTab3 = findViewById(R.id.rl_btn_tab3);
        mImgTab3 = findViewById(R.id.img_tab3);
        mTvTab3 = findViewById(R.id.tv_tab3);
        mRlBtnTab4 = findViewById(R.id.rl_btn_tab4);
        mImgTab4 = findViewById(R.id.img_tab4);
        mTvTab4 = findViewById(R.id.tv_tab4);
        mRlBtnTab1.setOnClickListener(this);
        mRlBtnTab2.setOnClickListener(this);
        mRlBtnTab3.setOnClickListener(this);
        mRlBtnTab4.setOnClickListener(this);
        // Tab fragments that the system restored after recreation are taken back, so selectTab
        // shows them instead of adding new ones over them.
        mFrag1 = getSupportFragmentManager().findFragmentByTag("tab1");
        mFrag2 = getSupportFragmentManager().findFragmentByTag("tab2");
        mFrag3 = getSupportFragmentManager().findFragmentByTag("tab3");
        mFrag4 = getSupportFragmentManager().findFragmentByTag("tab4");
        // Runs on every creation, restored or not, so the first tab is highlighted and any
        // restored fragments of the other tabs are hidden by the same transaction.
        selectTab(0);
    }

    /**
     * Every call hides all fragments that exist and resets all four tabs before showing one, so
     * only one fragment is visible and one tab is tinted. For example, the first selectTab(1)
     * hides mFrag1, creates mFrag2 and adds it with tag "tab2", and a later selectTab(1) only
     * shows it. An index outside 0..3 commits a transaction that leaves every fragment hidden.
     */
    private void selectTab(int tab) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            hideFragments(tx);
            resetImg();
            switch (tab) {
                case 0:
                    mImgTab1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));
                    mTvTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    if (mFrag1 == null) {
                        mFrag1 = new Tab1Fragment();
                        // The tag matches the one onCreate looks up, so a recreated activity finds
                        // this fragment again instead of adding a second copy.
                        tx.add(R.id.fl_main, mFrag1, "tab1");
                    } else {
                        tx.show(mFrag1);
                    }
                    break;
                case 1:
                    mImgTab2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));
                    mTvTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    if (mFrag2 == null) {
                        mFrag2 = new Tab2Fragment();
                        tx.add(R.id.fl_main, mFrag2, "tab2");
                    } else {
                        tx.show(mFrag2);
                    }
                    break;
                case 2:
                    mImgTab3.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));
                    mTvTab3.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    if (mFrag3 == null) {
                        // The third tab hosts TzjWebFragment, the fragment that the back events in
                        // onBackPressed are sent to.
                        mFrag3 = new TzjWebFragment();
                        tx.add(R.id.fl_main, mFrag3, "tab3");
                    } else {
                        tx.show(mFrag3);
                    }
                    break;
                case 3:
                    mImgTab4.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary)));
                    mTvTab4.setTextColor(ContextCompat.getColor(getContext(), R.color.primary));
                    if (mFrag4 == null) {
                        mFrag4 = new Tab4Fragment();
                        tx.add(R.id.fl_main, mFrag4, "tab4");
                    } else {
                        tx.show(mFrag4);
                    }
                    break;
                default:
                    break;
            }
            // commit() schedules the transaction on the main thread rather than running it at
            // once.
            tx.commit();
    }

    private void hideFragments(FragmentTransaction tx) {
        if (mFrag1 != null) {
            tx.hide(mFrag1);
        }
        if (mFrag2 != null) {
            tx.hide(mFrag2);
        }
        if (mFrag3 != null) {
            tx.hide(mFrag3);
        }
        if (mFrag4 != null) {
            tx.hide(mFrag4);
        }
    }

    private void resetImg() {
        // Paints all four icons and labels in tab_no_select; selectTab then repaints only the
        // chosen tab in primary.
        mImgTab1.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.tab_no_select)));
        mImgTab2.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.tab_no_select)));
        mImgTab3.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.tab_no_select)));
        mImgTab4.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.tab_no_select)));
        mTvTab1.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_no_select));
        mTvTab2.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_no_select));
        mTvTab3.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_no_select));
        mTvTab4.setTextColor(ContextCompat.getColor(getContext(), R.color.tab_no_select));
    }


    /**
     * Delivered on the main thread, so the flag writes and fragment transactions here run on the
     * UI thread like the click handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event<Object> event) {
        switch (event.getCode()) {
            case EVENT_SELECT_TAB3:
                // performClick goes through onClick, so tab 3 still opens only when isLogin()
                // allows it.
                findViewById(R.id.rl_btn_tab3).performClick();
                break;
            case EVENT_CODE_LOGIN_SUC:
                // After a login the first tab is shown, whichever tab was open before.
                selectTab(0);
                break;
            case EVENT_BACK_TRUE:
                webCanBack = true;
                break;
            case EVENT_BACK_FALSE:
                webCanBack = false;
                break;
            // The flag is cleared first so the onBackPressed call below reaches the default back
            // handling. EVENT_GET_WEB_BACK is still posted on that call.
            case EVENT_BACK:
                webCanBack = false;
                onBackPressed();
                break;
        }

    }

    /**
     * Returns the activity itself; selectTab and resetImg resolve their colors through it.
     */
    @Override
    protected Context getContext() {
        return this;
    }
}
