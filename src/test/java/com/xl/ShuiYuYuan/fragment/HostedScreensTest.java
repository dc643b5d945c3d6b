/*
 * Hosts single fragments over fl_top of a fresh MainActivity and checks what they show: the
 * check-in screen and its stored count, the notices list with and without rows, the restored back
 * stack after recreation, and the news picture screen. Text is read straight from views or, for
 * lists, from rows bound through each adapter. The check-in dialog texts are searched for across
 * the window's visible views.
 */
package com.xl.ShuiYuYuan.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xl.ShuiYuYuan.AppTest;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.dao.News;
import com.xl.ShuiYuYuan.dao.NotifyData;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Check-in, notices and news-picture screens, hosted over fl_top. */
public class HostedScreensTest extends AppTest {

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Whether some shown view of the window holds the text, dialogs included. */
    private static boolean shows(View view, String text) {
        // A view that isn't VISIBLE rules out its whole subtree, so the search stops there;
        // otherwise the view itself is matched, then each child depth-first.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void checkInOnceIsKeptAndKnowledgeCardOpensItsPage() throws Exception {
        MainActivity activity = main();
        View window = activity.getWindow().getDecorView();
        JieShuiFragment screen = new JieShuiFragment();
        host(activity, screen);
        View view = screen.requireView();
        // A new screen starts unchecked, with a count of 0.
        assertEquals("环保打卡", text(view, R.id.tv_dk_state));
        assertEquals("0", text(view, R.id.tv_dk_count));

        view.findViewById(R.id.rl_dk).performClick();
        // The click shows a progress text at once; after 800 ms of looper time, the success texts
        // replace it and the screen moves to checked with a count of 1.
        assertTrue(shows(window, "打卡中"));
        idle(800);
        assertTrue(shows(window, "打卡成功"));
        assertTrue(shows(window, "感谢您为环保事业做出的努力"));
        assertEquals("已打卡", text(view, R.id.tv_dk_state));
        assertEquals("1", text(view, R.id.tv_dk_count));
        // A second click leaves the count at 1.
        view.findViewById(R.id.rl_dk).performClick();
        idle(1000);
        assertEquals("1", text(view, R.id.tv_dk_count));

        // A fresh instance shows the same state, so the check-in is kept outside the fragment.
        JieShuiFragment again = new JieShuiFragment();
        host(activity, again);
        assertEquals("已打卡", text(again.requireView(), R.id.tv_dk_state));
        assertEquals("1", text(again.requireView(), R.id.tv_dk_count));

        again.requireView().findViewById(R.id.ll_js_zs).performClick();
        Intent page = nextStarted();
        assertEquals("环保知识", page.getStringExtra("title"));
        assertEquals("file:///android_asset/hb.html", page.getStringExtra("url"));
        // Opening the asset throws if the page the card points to isn't packaged.
        activity.getAssets().open("hb.html").close();
    }

    @Test
    public void noticesListTheirRowsAndHideTheNoDataView() {
        List<NotifyData> notices = Arrays.asList(
                new NotifyData("停水通知", "2024-05-20", "明日检修"),
                new NotifyData("节水倡议", "2024-05-21", "请节约用水"));
        MessageFragment screen = new MessageFragment(notices);
        host(main(), screen);
        View view = screen.requireView();
        // Rows come in the order of the given list.
        assertEquals(Arrays.asList("停水通知", "节水倡议"), rows(view.findViewById(R.id.rv_message), R.id.tv_notify_title));
        assertEquals(Arrays.asList("明日检修", "请节约用水"), rows(view.findViewById(R.id.rv_message), R.id.tv_notify_content));
        assertEquals(View.GONE, view.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.aiv_loading).getVisibility());
    }

    @Test
    public void recreatedMainShowsOneHomeTabAndKeepsItsOverlays() {
        MainActivity activity = main();
        activity.findViewById(R.id.ll_home_btn1).performClick();
        idle(2000);
        host(activity, new MessageFragment(Arrays.asList(new NotifyData("停水通知", "2024-05-20", "明日检修"))));
        // After recreation, the manager must hold one home-tab fragment, not a restored one plus a
        // newly added one, and the notices overlay comes back with its row.
        activity = recreate(activity);
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof Tab1Fragment).count());
        View notices = top(activity).requireView();
        assertEquals(Arrays.asList("停水通知"), rows(notices.findViewById(R.id.rv_message), R.id.tv_notify_title));
        // Back pops the notices and reveals the power-source screen opened first, with its first
        // title and 10 rows.
        activity.onBackPressed();
        idle(2000);
        View power = top(activity).requireView();
        assertEquals("火电", text(power, R.id.tv_title));
        assertEquals(10, ((RecyclerView) power.findViewById(R.id.rv_news)).getAdapter().getItemCount());
    }

    @Test
    public void noticesShowTheNoDataViewWhenEmpty() {
        MessageFragment screen = new MessageFragment(new ArrayList<>());
        host(main(), screen);
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void newsPictureShowsTheItemsPictureWithTheMoveTransition() throws Exception {
        News news = new News();
        news.setPic("file:///android_asset/img/news.png");
        NewsContentFragment screen = new NewsContentFragment(news);
        host(main(), screen);
        ImageView picture = screen.requireView().findViewById(R.id.img_news);
        // The picture loads off the main thread, so the test polls until a drawable is set.
        waitFor(() -> picture.getDrawable() != null);
        assertNotNull(picture.getDrawable());
        // A shared-element enter transition is set for the move into this screen.
        assertNotNull(screen.getSharedElementEnterTransition());
    }
}
