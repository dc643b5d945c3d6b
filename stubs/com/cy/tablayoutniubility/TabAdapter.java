// Stand-in for the unserved library com.cy.tablayoutniubility: makes and binds the tab views of a TabLayoutScroll.
package com.cy.tablayoutniubility;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter<T> {
    private final TabLayoutScroll tabLayout;
    private final ViewPager2 pager;
    private final FragPageAdapterVp2<T> pageAdapter;
    private final List<T> data = new ArrayList<>();
    private final List<TabViewHolder> holders = new ArrayList<>();

    TabAdapter(TabLayoutScroll tabLayout, ViewPager2 pager, FragPageAdapterVp2<T> pageAdapter) {
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.pageAdapter = pageAdapter;
    }

    /** Adds one tab view per item; a click on a tab selects its page. */
    public void add(List<T> items) {
        LinearLayout container = tabLayout.getTabContainer();
        for (T item : items) {
            final int position = data.size();
            data.add(item);
            View tab = LayoutInflater.from(tabLayout.getContext())
                    .inflate(pageAdapter.getTabLayoutID(position, item), container, false);
            tab.setOnClickListener(v -> pager.setCurrentItem(position));
            container.addView(tab);
            holders.add(new TabViewHolder(tab));
        }
        bindAll();
    }

    /** Rebinds every tab, the pager's current page drawn as selected. */
    void bindAll() {
        int current = pager.getCurrentItem();
        for (int i = 0; i < holders.size(); i++) {
            pageAdapter.bindDataToTab(holders.get(i), i, data.get(i), i == current);
        }
    }
}
