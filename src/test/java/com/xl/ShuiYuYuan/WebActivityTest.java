/*
 * Starts WebActivity with title, url and js extras. It checks that the activity shows the title,
 * loads the url, runs the script only once the page reports finished, and lets its Back view walk
 * the WebView history before finishing.
 */
package com.xl.ShuiYuYuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.xl.ShuiYuYuan.activity.WebActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

public class WebActivityTest extends AppTest {

    @Test
    public void showsTitleLoadsUrlRunsScriptAfterLoadAndBackWalksHistory() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", "环保知识")
                .putExtra("url", "file:///android_asset/hb.html")
                .putExtra("js", "yc(\"ewm\");");
        WebActivity activity = start(WebActivity.class, intent);
        assertEquals("环保知识", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        WebView view = activity.findViewById(R.id.web_view);
        ShadowWebView web = shadowOf(view);
        assertEquals("file:///android_asset/hb.html", web.getLastLoadedUrl());
        // No script has run before onPageFinished is fired by hand.
        assertNull(web.getLastEvaluatedJavascript());
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertEquals("yc(\"ewm\");", web.getLastEvaluatedJavascript());

        // With two entries pushed, the first Back click calls goBack once, and the second, with
        // nothing left behind, finishes the activity.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory("file:///android_asset/privacy_policy.html");
        activity.findViewById(R.id.back).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}
