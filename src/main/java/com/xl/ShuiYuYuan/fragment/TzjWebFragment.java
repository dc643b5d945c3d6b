/*
 * Hosts a WebView that loads one fixed remote page and lets the host drive its back navigation
 * through events. The settings enable JavaScript and DOM storage, turn zoom off, bypass the cache,
 * and send a fixed mobile browser user agent. An on-screen back arrow appears only while the page
 * history can go back. It is re-checked on every progress update. The loading overlay hides once a
 * page finishes. Both event handlers run on the main thread, since WebView calls must happen
 * there.
 */
package com.xl.ShuiYuYuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BindEventBus;
import com.xl.ShuiYuYuan.base.PaddingStatusBar;
import com.xl.ShuiYuYuan.dao.Event;
import com.xl.ShuiYuYuan.utils.EventBusUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
@PaddingStatusBar
public class TzjWebFragment extends BaseFragment {

    /**
     * Both codes are requests to this fragment. Replies to EVENT_GET_WEB_BACK go out with
     * MainActivity's EVENT_BACK_TRUE and EVENT_BACK_FALSE.
     */
    public static final int EVENT_WEB_BACK = 1179649;
    public static final int EVENT_GET_WEB_BACK = 1179650;
    private WebView webView;
    private ImageView mBack;
    private WebSettings settings;
    private RelativeLayout aivLoading;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tzj;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    @Override
    protected void initAllView(View view) {

        mBack = view.findViewById(R.id.back);
        aivLoading = view.findViewById(R.id.aiv_loading);
        webView = view.findViewById(R.id.web_tzj);
        // The arrow only calls goBack; it is visible only when the history allows that (see
        // onProgressChanged).
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.goBack();
            }
        });
        settings = webView.getSettings();
        settings.setBlockNetworkImage(false);
        // Wide viewport together with overview mode lays the page out at the screen's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // Requests always go to the network instead of using cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setLoadsImagesAutomatically(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setAppCacheEnabled(true);  // 设置缓存可用
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true); //js可用
        // Lets a secure page load some plain HTTP sub-resources instead of blocking them all.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);  //Android >= 5.0
        // Fixed string, so the server sees the same mobile browser identity on every device.
        settings.setUserAgentString("Mozilla/5.0 (Linux; Android 5.0; Nexus 5 Build/MRA58N) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/44.0.3497.100 Mobile Safari/537.36");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (webView.canGoBack()) {
                    mBack.setVisibility(View.VISIBLE);
                } else {
                    mBack.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the overlay on every finished page; once hidden it is never shown again.
                aivLoading.setVisibility(View.GONE);
            }
        });
        webView.loadUrl("http://sgnec.esgcc.com.cn/app/#/carbonFootprint/carbonFootprint"); //来自服务器的url
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event<Object> event) {

        switch (event.getCode()) {
            case EVENT_WEB_BACK:
                // With no history this request does nothing; it leaves the page as it is.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
            case EVENT_GET_WEB_BACK:
                // 回报网页能否后退
                if (webView.canGoBack()) {
                    // The reply carries an empty payload; the answer is carried only in which of
                    // the two codes is sent.
                    EventBusUtils.sendEvent(new Event<>(MainActivity.EVENT_BACK_TRUE, ""));
                } else {
                    EventBusUtils.sendEvent(new Event<>(MainActivity.EVENT_BACK_FALSE, ""));
                }
                break;
        }
    }

    private void refresh(){

    }

    private void loadMore(){
    }

}
