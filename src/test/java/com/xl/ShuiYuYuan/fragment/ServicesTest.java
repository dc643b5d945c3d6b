package com.xl.ShuiYuYuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sun.net.httpserver.HttpServer;
import com.xl.ShuiYuYuan.AppTest;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.activity.NewsContentActivity;
import com.xl.ShuiYuYuan.dao.News;
import com.xl.ShuiYuYuan.network.RequestCallBack;
import com.xl.ShuiYuYuan.network.RetrofitRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The water-quality and channel-news screens, hosted over fl_top, against a server on 127.0.0.1. */
public class ServicesTest extends AppTest {

    private HttpServer server;
    /**
     * Written by the server's handler threads and read by the test thread, so a copy-on-write list
     * is used.
     */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Both fields are volatile because the test thread sets them and the handler thread reads them
     * on each request.
     */
    private volatile int status = 200;
    private volatile String answer = "";

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back below for the property.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String sent = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The answer goes out with the current status and its exact byte length. The request
            // is logged only after the exchange is closed, so a client can see the answer before
            // the log entry appears.
            exchange.sendResponseHeaders(status, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath()
                    + "?" + exchange.getRequestURI().getRawQuery() + " " + sent);
        });
        server.start();
        // Setting the property sends RetrofitRequest's requests to this server; stopServer clears
        // it again after each test.
        System.setProperty(RetrofitRequest.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(RetrofitRequest.SERVER_PROPERTY);
        server.stop(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void waterQualityListsStationsRefreshesAndOpensOne() throws Exception {
        // Three stations, the second with a null measuring time; the list must end up with the
        // other two only.
        answer = "{\"tbody\":["
                + "[\"江苏\",\"长江\",\"南京站\",\"2024-05-20 08:00\",\"II类\",\"20.5\",\"<span title='x'>7.0</span>\",\"7.5\",\"8.1\",\"300\",\"5.2\",\"2.1\",\"0.1\",\"0.05\"],"
                + "[\"江苏\",\"长江\",\"停测站\",null,\"II类\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\",\"1\"],"
                + "[\"湖北\",\"汉江\",\"襄阳站\",\"2024-05-20 09:00\",\"III类\",\"18\",\"7\",\"7.2\",\"7\",\"280\",\"4\",\"3\",\"0.2\",\"0.1\"]]}";
        MainActivity activity = main();
        Tab3Fragment screen = new Tab3Fragment();
        host(activity, screen);
        RecyclerView list = screen.requireView().findViewById(R.id.rv_tab3);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The first request must be a POST to the publish handler whose body ends with the page
        // size of 60, the action and page 1.
        assertTrue(requests.get(0), requests.get(0).startsWith("POST /GJZ/Ajax/Publish.ashx"));
        assertTrue(requests.get(0), requests.get(0).endsWith("PageSize=60&action=getRealDatas&PageIndex=1"));
        assertEquals(Arrays.asList("南京站", "襄阳站"), rows(list, R.id.tv_name));
        // Temperatures are parsed as numbers, so the whole 18 shows as 18.0 ℃.
        assertEquals(Arrays.asList("20.5 ℃", "18.0 ℃"), rows(list, R.id.tv_sw));
        assertEquals("0.1mg/L", rows(list, R.id.tv_ad).get(0));
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.aiv_loading).getVisibility());

        ((SmartRefreshLayout) screen.requireView().findViewById(R.id.srl_tab3)).autoRefresh();
        // After the refresh's second request, waitFor(() -> false) runs its full polling loop so
        // that a late answer has time to be applied; the list must still hold 2 rows, so a refresh
        // replaces rows rather than appending them.
        waitFor(() -> requests.size() == 2);
        waitFor(() -> false);
        assertEquals(2, list.getAdapter().getItemCount());

        // A station row opens its detail screen over fl_top, and the detail's Back returns to the
        // list.
        clickRow(list, 0, R.id.rl_sz);
        idle(1000);
        View station = top(activity).requireView();
        assertTrue(top(activity) instanceof SzInfoFragment);
        assertEquals("南京站", text(station, R.id.tv_name));
        // The pH cell arrives wrapped in a span and must show only its number; conductivity 300
        // shows as 300.0 with its unit.
        assertEquals("7.0", text(station, R.id.tv_ph));
        assertEquals("300.0 μS/cm", text(station, R.id.tv_ddl));
        station.findViewById(R.id.back).performClick();
        idle(1000);
        assertTrue(top(activity) instanceof Tab3Fragment);
    }

    @Test
    public void waterQualityOnServerErrorDropsTheLoadingViewEndsTheRefreshAndSaysSo() throws Exception {
        // A 500 answer must end in one failure toast, an empty list and a hidden loading view; a
        // pull refresh after it brings a second toast, and the layout stops refreshing.
        status = 500;
        MainActivity activity = main();
        Tab3Fragment screen = new Tab3Fragment();
        host(activity, screen);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) screen.requireView().findViewById(R.id.rv_tab3)).getAdapter().getItemCount());
        assertEquals(View.GONE, screen.requireView().findViewById(R.id.aiv_loading).getVisibility());
        SmartRefreshLayout refresh = screen.requireView().findViewById(R.id.srl_tab3);
        refresh.autoRefresh();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        idle(2000);
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void channelNewsListsRowsAndOpensOne() throws Exception {
        // The list sits under result.result.list, and each item's content is HTML.
        answer = "{\"result\":{\"result\":{\"list\":["
                + "{\"title\":\"光伏新政\",\"src\":\"能源报\",\"pic\":\"file:///android_asset/img/news.png\",\"content\":\"<p>正文<b>一</b></p>\"},"
                + "{\"title\":\"风电并网\",\"src\":\"电力网\",\"pic\":\"file:///android_asset/img/news.png\",\"content\":\"<p>二</p>\"}]}}}";
        MainActivity activity = main();
        NewsFragment screen = new NewsFragment("头条");
        host(activity, screen);
        RecyclerView list = screen.requireView().findViewById(R.id.rv_news);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The channel is sent URL-encoded, asking for 20 items starting at 0.
        assertTrue(requests.get(0), requests.get(0).startsWith("GET /jisuapi/get?channel=%E5%A4%B4%E6%9D%A1&num=20&start=0"));
        assertEquals(Arrays.asList("光伏新政", "风电并网"), rows(list, R.id.tv_title));
        assertEquals(Arrays.asList("能源报", "电力网"), rows(list, R.id.tv_src));

        clickRow(list, 0, R.id.rl_news);
        Intent intent = nextStarted();
        // The started intent is fed to a real NewsContentActivity, which shows the title, a fixed
        // source text instead of the item's src, and the content with its tags stripped.
        NewsContentActivity content = start(NewsContentActivity.class, intent);
        assertEquals("光伏新政", text(content.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("最新知识", text(content.getWindow().getDecorView(), R.id.tv_src));
        assertEquals("正文一", text(content.getWindow().getDecorView(), R.id.tv_content).trim());
        ImageView picture = content.findViewById(R.id.img_news);
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        content.findViewById(R.id.back).performClick();
        assertTrue(content.isFinishing());
    }

    @Test
    public void channelNewsWithoutItsListOrOnServerErrorDropsThePlaceholdersAndSaysSo() throws Exception {
        // A body without the result list is treated as a failure, just like a 500 status.
        answer = "{\"code\":\"10001\",\"msg\":\"appkey\"}";
        MainActivity activity = main();
        NewsFragment screen = new NewsFragment("头条");
        host(activity, screen);
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((RecyclerView) screen.requireView().findViewById(R.id.rv_news)).getAdapter().getItemCount());

        status = 500;
        NewsFragment failed = new NewsFragment("头条");
        host(activity, failed);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals(0, ((RecyclerView) failed.requireView().findViewById(R.id.rv_news)).getAdapter().getItemCount());

        // A picture url on this server that fails to load must still release the activity's
        // postponed enter transition, which is read through the platform's private transition
        // state.
        News news = new News();
        news.setPic("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.png");
        news.setContent("<p>正文</p>");
        NewsContentActivity content = start(NewsContentActivity.class, new Intent(activity, NewsContentActivity.class).putExtra("news", news));
        Object transition = ReflectionHelpers.getField(content, "mActivityTransitionState");
        waitFor(() -> !(Boolean) ReflectionHelpers.getField(transition, "mIsEnterPostponed"));
        assertFalse(ReflectionHelpers.getField(transition, "mIsEnterPostponed"));
    }

    @Test
    public void requestGoesOutAsWrittenWhenNoServerIsSetAndAnswersOnTheMainThread() throws Exception {
        // With the property cleared, the url given to create() is requested as written, and the
        // callback must run on the main looper.
        System.clearProperty(RetrofitRequest.SERVER_PROPERTY);
        answer = "plain";
        String[] got = new String[1];
        RetrofitRequest.create("http://127.0.0.1:" + server.getAddress().getPort() + "/as/written?a=1")
                .get(new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(String body) {
                        got[0] = Looper.myLooper() == Looper.getMainLooper() ? body : "off the main thread";
                    }

                    @Override
                    public void onError() {
                        got[0] = "error";
                    }
                });
        waitFor(() -> got[0] != null);
        assertEquals("plain", got[0]);
        // The log ends with a space and nothing after it because a GET has no body.
        assertEquals("GET /as/written?a=1 ", requests.get(0));
    }
}
