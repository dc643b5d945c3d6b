// Stand-in for the unserved library com.cy.tablayoutniubility: links a TabLayoutScroll to a ViewPager2.
package com.cy.tablayoutniubility;

import androidx.viewpager2.widget.ViewPager2;

public class TabMediatorVp2<T> {
    private final TabLayoutScroll tabLayout;
    private final ViewPager2 pager;

    public TabMediatorVp2(TabLayoutScroll tabLayout, ViewPager2 pager) {
        this.tabLayout = tabLayout;
        this.pager = pager;
    }

    /** Sets the pager's adapter and returns the tabs' adapter, kept in step with the pager's page. */
    public TabAdapter<T> setAdapter(FragPageAdapterVp2<T> adapter) {
        pager.setAdapter(adapter);
        TabAdapter<T> tabs = new TabAdapter<>(tabLayout, pager, adapter);
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                tabs.bindAll();
            }
        });
        return tabs;
    }
}
