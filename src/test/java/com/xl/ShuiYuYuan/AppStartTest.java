/*
 * Robolectric test that starts the app the way the launcher would and checks the first screen.
 * startShowsHomeTab confirms the application class and that the launch intent targets
 * MainActivity. It then starts the activity, dumps its view tree through print to standard output,
 * and requires ten news rows whose titles contain none of the excluded terms.
 */
package com.xl.ShuiYuYuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.base.BaseApplication;
import com.xl.ShuiYuYuan.dao.BannerData;
import com.xl.ShuiYuYuan.dao.NewsHj;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start, as the README's start command runs it: the application, then the manifest's
 * launcher activity. Prints what the first screen shows.
 */
public class AppStartTest extends AppTest {

    @Test
    public void startShowsHomeTab() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Takes the launcher activity from the manifest instead of naming it, so a changed
        // launcher entry fails here.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        MainActivity activity = start(MainActivity.class, launch);
        StringBuilder screen = new StringBuilder();
        print(activity.getWindow().getDecorView(), screen, "", ContextCompat.getColor(app, R.color.primary));
        System.out.println(screen);

        List<String> titles = rows(activity.findViewById(R.id.rv_news), R.id.tv_title);
        assertEquals(10, titles.size());
        for (String title : titles) {
            // The title is the failure message, so a failing run names the offending headline.
            assertFalse(title, title.matches(".*(《|党|委|招标|中标).*"));
        }
    }

    /**
     * Each shown text (marked when drawn in the selected colour), each picture's description,
     * each banner's titles and each list's size, indented by depth.
     */
    @SuppressWarnings("rawtypes")
    private static void print(View view, StringBuilder out, String indent, int selected) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A Banner is listed by its data items, taken through getRealCount and getRealData, and
        // its child pages are not visited.
        if (view instanceof Banner) {
            BannerAdapter adapter = ((Banner) view).getAdapter();
            out.append(indent).append("[banner:");
            for (int i = 0; i < adapter.getRealCount(); i++) {
                Object item = adapter.getRealData(i);
                // Only NewsHj and BannerData items are expected; any other type fails the cast.
                out.append(' ').append(item instanceof NewsHj ? ((NewsHj) item).getTitle() : ((BannerData) item).getTitle());
            }
            out.append("]\n");
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Only a non-empty text is listed, and one drawn exactly in the primary colour gets
            // the "(selected)" mark.
            out.append(indent).append(((TextView) view).getText())
                    .append(((TextView) view).getCurrentTextColor() == selected ? " (selected)" : "").append('\n');
        } else if (view.getContentDescription() != null) {
            out.append(indent).append("[picture: ").append(view.getContentDescription()).append("]\n");
        } else if (view instanceof RecyclerView) {
            // Reached only for a view that is neither a non-empty TextView nor described; its
            // bound row views are still visited below.
            out.append(indent).append("[list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append("]\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Each level of depth adds one more space of indent.
                print(((ViewGroup) view).getChildAt(i), out, indent + " ", selected);
            }
        }
    }
}
