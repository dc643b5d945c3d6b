/*
 * Drives MainActivity's home tab and its second tab through clicks and the refresh layout. Results
 * are read from the intents the app starts, from the fragment on top of fl_top, and from list rows
 * bound through each list's own adapter. Each test starts a fresh MainActivity through main(),
 * which the base class closes afterwards. Page checks read nextStarted() right after each click,
 * so the intent read is the one that click started.
 */
package com.xl.ShuiYuYuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.activity.WebActivity;
import com.xl.ShuiYuYuan.fragment.LoginFragment;
import com.xl.ShuiYuYuan.fragment.TitleFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

/** Home tab, its power-source lists and buttons, and the knowledge tab. */
public class HomeTest extends AppTest {

    @Test
    public void homeRowOpensItsPage() {
        MainActivity activity = main();
        RecyclerView list = activity.findViewById(R.id.rv_news);
        clickRow(list, 0, R.id.rl_news);

        // The click starts WebActivity without the test launching it, so the intent is read back
        // from the application's record of started activities; the page needs all three extras.
        Intent intent = nextStarted();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("最新知识", intent.getStringExtra("title"));
        assertEquals("https://news.bjx.com.cn/", intent.getStringExtra("url"));
        assertTrue(intent.getStringExtra("js").startsWith("function yc(className)"));
    }

    @Test
    public void homeFilterKeepsEntryWithoutPictureKeyAndDropsEmptyPictureAndWords() {
        // Titles come from binding every adapter position in turn; one entry must stay and two
        // must be filtered out before they reach the list.
        List<String> titles = rows(main().findViewById(R.id.rv_news), R.id.tv_title);
        assertTrue(titles.contains("城市垃圾分类成效明显"));
        assertFalse(titles.contains("海上风电项目开工建设"));
        assertFalse(titles.contains("光伏电站设备招标启动"));
    }

    @Test
    public void powerButtonsOpenTheirListsAndLoadMoreStopsAtTheEnd() {
        MainActivity activity = main();
        int[] buttons = {R.id.ll_home_btn1, R.id.ll_home_btn2, R.id.ll_home_btn3, R.id.ll_home_btn4, R.id.ll_home_btn5};
        List<String> names = Arrays.asList("火电", "风电", "水电", "光伏", "核电");
        // Buttons are pressed from last to first so that the first button's screen is the one left
        // open on fl_top for the paging checks below; every other screen is popped with Back and
        // must leave nothing on top.
        for (int i = buttons.length - 1; i >= 0; i--) {
            activity.findViewById(buttons[i]).performClick();
            idle(2000);
            View screen = top(activity).requireView();
            assertEquals(names.get(i), ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
            // The first list opens with 10 rows and each of the others holds only 3.
            assertEquals(i == 0 ? 10 : 3, ((RecyclerView) screen.findViewById(R.id.rv_news)).getAdapter().getItemCount());
            if (i > 0) {
                activity.onBackPressed();
                idle(1000);
                assertNull(top(activity));
            }
        }
        View screen = top(activity).requireView();
        RecyclerView list = screen.findViewById(R.id.rv_news);
        SmartRefreshLayout refresh = screen.findViewById(R.id.srl_news);
        // Loading more from 10 rows adds 2, and a second load-more adds none, so 12 is the end of
        // this list.
        refresh.autoLoadMore();
        idle(3000);
        assertEquals(12, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        idle(3000);
        assertEquals(12, list.getAdapter().getItemCount());
        // Refreshing starts over at 10 rows, and the next load-more must reach 12 again, so a
        // refresh also clears the end-of-list state.
        refresh.autoRefresh();
        idle(3000);
        assertEquals(10, list.getAdapter().getItemCount());
        refresh.autoLoadMore();
        idle(3000);
        assertEquals(12, list.getAdapter().getItemCount());

        // A row of this list opens its page under a title different from the home list's.
        clickRow(list, 0, R.id.rl_news);
        assertEquals("电能知识", nextStarted().getStringExtra("title"));
    }

    @Test
    public void airQualityAndWasteButtonsOpenPagesAndCarbonButtonAsksForLogin() {
        MainActivity activity = main();
        activity.findViewById(R.id.ll_home_btn6).performClick();
        Intent air = nextStarted();
        assertEquals("空气质量", air.getStringExtra("title"));
        assertTrue(air.getStringExtra("url").endsWith("/template/huanjingbaohu.html"));
        assertTrue(air.getStringExtra("js").contains("bar-nav"));
        activity.findViewById(R.id.ll_home_btn7).performClick();
        Intent waste = nextStarted();
        assertEquals("垃圾分类", waste.getStringExtra("title"));
        assertEquals("http://garbage.huanbb.com/", waste.getStringExtra("url"));
        assertTrue(waste.getStringExtra("js").contains("green-bottom-box"));

        // The eighth button needs a login; with none stored, a LoginFragment is put over fl_top
        // instead of a page.
        activity.findViewById(R.id.ll_home_btn8).performClick();
        idle(1000);
        assertTrue(top(activity) instanceof LoginFragment);
    }

    @Test
    public void knowledgeTabShowsOneSelectedTabAndPagesItsList() {
        MainActivity activity = main();
        // The second bottom tab must show a single tab label styled as selected: primary colour,
        // bold and the selected title size.
        activity.findViewById(R.id.rl_btn_tab2).performClick();
        idle(3000);
        TextView tab = activity.findViewById(R.id.tv);
        assertEquals("新能源知识", tab.getText().toString());
        assertEquals(ContextCompat.getColor(activity, R.color.primary), tab.getCurrentTextColor());
        assertEquals(Typeface.BOLD, tab.getTypeface().getStyle());
        assertEquals(activity.getResources().getDimension(R.dimen.text_title_selected), tab.getTextSize(), 0.01);

        // The list is searched for inside vp_2, so a list with the same id elsewhere in the
        // activity can't be picked.
        RecyclerView list = activity.findViewById(R.id.vp_2).findViewById(R.id.rv_news);
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_news)).autoLoadMore();
        idle(3000);
        List<String> titles = rows(list, R.id.tv_title);
        assertEquals(14, titles.size());
        assertFalse(titles.contains("全国碳市场年度报告解读"));
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_news)).autoRefresh();
        idle(3000);
        assertEquals(10, list.getAdapter().getItemCount());
        ((SmartRefreshLayout) activity.findViewById(R.id.srl_news)).autoLoadMore();
        idle(3000);
        assertEquals(14, list.getAdapter().getItemCount());

        clickRow(list, 0, R.id.rl_news);
        assertEquals("知识", nextStarted().getStringExtra("title"));
    }
}
