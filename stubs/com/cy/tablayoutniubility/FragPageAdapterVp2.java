// Stand-in for the unserved library com.cy.tablayoutniubility: ViewPager2 fragment adapter that also describes its tabs.
package com.cy.tablayoutniubility;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class FragPageAdapterVp2<T> extends FragmentStateAdapter {
    private final List<T> data = new ArrayList<>();

    public FragPageAdapterVp2(Fragment fragment) {
        super(fragment);
    }

    public abstract Fragment createFragment(T data, int position);

    public abstract void bindDataToTab(TabViewHolder tab, int position, T data, boolean selected);

    public abstract int getTabLayoutID(int position, T data);

    public void add(List<T> items) {
        int start = data.size();
        data.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    @NonNull
    @Override
    public final Fragment createFragment(int position) {
        return createFragment(data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
