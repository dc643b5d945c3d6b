/*
 * Exercises MainActivity's bottom tabs, the login gate in front of the carbon tab, the login
 * screen and the mine tab. It checks which fragments the support fragment manager holds and hides,
 * which tab label is coloured, which toasts appear and which pages start. Login state goes through
 * BaseStore, either set directly before a screen opens or entered on the login screen, and a
 * second MainActivity shows that it outlives one activity. The carbon page's WebView is driven
 * through Robolectric's ShadowWebView, whose history and client callbacks are set and fired by
 * hand.
 */
package com.xl.ShuiYuYuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.base.BaseStore;
import com.xl.ShuiYuYuan.fragment.LoginFragment;
import com.xl.ShuiYuYuan.fragment.Tab1Fragment;
import com.xl.ShuiYuYuan.fragment.Tab2Fragment;
import com.xl.ShuiYuYuan.fragment.Tab4Fragment;
import com.xl.ShuiYuYuan.fragment.TzjWebFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Bottom tabs, the login gate and login screen, the mine tab and the carbon page's Back. */
public class MainTabsTest extends AppTest {

    /**
     * Returns the first fragment of the manager that is an instance of the type, or null when none
     * is added; tests pair it with isHidden() and assertSame because tab fragments are kept and
     * hidden rather than removed.
     */
    private static Fragment find(MainActivity activity, Class<?> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Text colour of a tab label, which the activity switches between primary and tab_no_select to
     * mark the selected tab.
     */
    private static int color(MainActivity activity, int tab) {
        return ((TextView) activity.findViewById(tab)).getCurrentTextColor();
    }

    @Test
    public void tabsShowTheirScreenHighlightedAndKeepIt() {
        MainActivity activity = main();
        Fragment home = find(activity, Tab1Fragment.class);
        activity.findViewById(R.id.rl_btn_tab4).performClick();
        idle(500);
        assertFalse(find(activity, Tab4Fragment.class).isHidden());
        // The home fragment is hidden, not removed, and must later come back as the very same
        // instance.
        assertTrue(home.isHidden());
        int primary = ContextCompat.getColor(activity, R.color.primary);
        assertEquals(primary, color(activity, R.id.tv_tab4));
        assertEquals(primary, ((ImageView) activity.findViewById(R.id.img_tab4)).getImageTintList().getDefaultColor());
        assertEquals(ContextCompat.getColor(activity, R.color.tab_no_select), color(activity, R.id.tv_tab1));

        activity.findViewById(R.id.rl_btn_tab2).performClick();
        idle(500);
        assertFalse(find(activity, Tab2Fragment.class).isHidden());
        activity.findViewById(R.id.rl_btn_tab1).performClick();
        idle(500);
        // Switching back shows the kept instance again and hides the knowledge tab's fragment in
        // turn.
        assertSame(home, find(activity, Tab1Fragment.class));
        assertFalse(home.isHidden());
        assertTrue(find(activity, Tab2Fragment.class).isHidden());
        assertEquals(primary, color(activity, R.id.tv_tab1));
    }

    @Test
    public void carbonTabAsksForLoginThenShowsThePage() {
        MainActivity activity = main();
        activity.findViewById(R.id.rl_btn_tab3).performClick();
        idle(1000);
        // Without a login, the carbon tab opens a LoginFragment over fl_top and never creates its
        // web fragment; the home tab stays highlighted because the selection did not change.
        assertTrue(top(activity) instanceof LoginFragment);
        assertNull(find(activity, TzjWebFragment.class));
        assertEquals(ContextCompat.getColor(activity, R.color.primary), color(activity, R.id.tv_tab1));

        // The login screen's Back pops it, leaving nothing on fl_top.
        top(activity).requireView().findViewById(R.id.back).performClick();
        idle(1000);
        assertNull(top(activity));
        // Storing a login directly and pressing the tab again skips the gate and loads the carbon
        // page into web_tzj.
        BaseStore.login(activity, "小明");
        activity.findViewById(R.id.rl_btn_tab3).performClick();
        idle(1000);
        assertFalse(find(activity, TzjWebFragment.class).isHidden());
        assertEquals("http://sgnec.esgcc.com.cn/app/#/carbonFootprint/carbonFootprint",
                shadowOf((WebView) activity.findViewById(R.id.web_tzj)).getLastLoadedUrl());
    }

    @Test
    public void loginRefusesEmptyFieldsThenStoresTheLoginAndShowsTheUser() {
        MainActivity activity = main();
        activity.findViewById(R.id.rl_btn_tab4).performClick();
        idle(500);
        activity.findViewById(R.id.btn_login).performClick();
        idle(1000);
        View login = top(activity).requireView();
        assertTrue("the title bar leaves the name field on screen",
                login.findViewById(R.id.et_name).getGlobalVisibleRect(new Rect()));
        // With both fields empty, the name is checked first; with a name but no password, the
        // password toast appears and the login screen stays.
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.et_name)).setText("小明");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(top(activity) instanceof LoginFragment);

        ((EditText) login.findViewById(R.id.et_pwd)).setText("secret");
        // With both fields filled, login pops the screen, hides the mine tab and returns the
        // selection to home; the mine tab's views already show the stored user, and the
        // not-logged-in block is gone.
        login.findViewById(R.id.btn_login).performClick();
        idle(1000);
        assertNull(top(activity));
        assertTrue(find(activity, Tab4Fragment.class).isHidden());
        assertEquals(ContextCompat.getColor(activity, R.color.primary), color(activity, R.id.tv_tab1));
        assertEquals("小明", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_no_login).getVisibility());

        // A second MainActivity reads the login back from storage, so the user name and the exit
        // row show without logging in again.
        MainActivity again = main();
        again.findViewById(R.id.rl_btn_tab4).performClick();
        idle(500);
        assertEquals("小明", ((TextView) again.findViewById(R.id.tv_username)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_exit).getVisibility());
    }

    @Test
    public void mineRowsToastOpenPagesLogOutAndExit() throws Exception {
        // The login is stored on the application before the activity starts, so the mine tab opens
        // already logged in.
        BaseStore.login(RuntimeEnvironment.getApplication(), "小明");
        MainActivity activity = main();
        activity.findViewById(R.id.rl_btn_tab4).performClick();
        idle(500);
        activity.findViewById(R.id.rl_about).performClick();
        assertEquals("能源e点V1.0.0.3", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.rl_clear).performClick();
        assertEquals("清理缓存成功", ShadowToast.getTextOfLatestToast());

        int[] rows = {R.id.rl_yhxy, R.id.rl_ysxy, R.id.rl_yjfk};
        String[] titles = {"用户协议", "隐私协议", "意见反馈"};
        for (int i = 0; i < rows.length; i++) {
            activity.findViewById(rows[i]).performClick();
            Intent page = nextStarted();
            assertEquals(titles[i], page.getStringExtra("title"));
            String url = page.getStringExtra("url");
            // Each row starts a page. A local page is checked by opening the asset it points to,
            // which throws if the asset is missing, and the one remote page must also carry a
            // script.
            if (url.startsWith("file:///android_asset/")) {
                activity.getAssets().open(url.substring("file:///android_asset/".length())).close();
            } else {
                assertEquals("https://wj.qq.com/s2/9267882/519a/", url);
                assertTrue(page.getStringExtra("js").contains("answer-mobile-nologin"));
            }
        }

        // Logging out shows the not-logged-in block, clears the stored login and brings up the
        // login screen; exiting the app then finishes the activity.
        activity.findViewById(R.id.rl_exit).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_login).getVisibility());
        assertFalse(BaseStore.getIsLogin(activity));
        assertTrue(top(activity) instanceof LoginFragment);
        activity.findViewById(R.id.rl_exit_app).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backWalksTheCarbonPageHistoryThenLeaves() {
        BaseStore.login(RuntimeEnvironment.getApplication(), "小明");
        MainActivity activity = main();
        activity.findViewById(R.id.rl_btn_tab3).performClick();
        idle(1000);
        View page = find(activity, TzjWebFragment.class).requireView();
        WebView view = page.findViewById(R.id.web_tzj);
        ShadowWebView web = shadowOf(view);
        View pageBack = page.findViewById(R.id.back);
        // Two history entries are pushed so the shadow WebView can go back once; the progress and
        // page-finished callbacks then make the page show its Back view and hide the loading view.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("http://sgnec.esgcc.com.cn/app/#/next");
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, pageBack.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.aiv_loading).getVisibility());

        // The first system Back goes back in the page instead of leaving. After that single step
        // nothing is behind it, so the next progress callback hides the page's Back view, and the
        // second press finishes the activity without another goBack.
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, pageBack.getVisibility());
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }
}
