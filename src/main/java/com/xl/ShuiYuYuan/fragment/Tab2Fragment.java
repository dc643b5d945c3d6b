/*
 * Builds a one-page tab screen from a single title held in `list`. It first shows two skeleton
 * placeholders over the view. It then wires a page adapter and a tab mediator to the same
 * ViewPager2 and fills both with that list. Only then does it hide the placeholders and the
 * loading view. The page adapter does two jobs: it creates a fresh MmNewFragment for each page and
 * styles each tab's text by whether that tab is selected. All of this runs synchronously inside
 * initAllView.
 */
package com.xl.ShuiYuYuan.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.cy.tablayoutniubility.FragPageAdapterVp2;
import com.cy.tablayoutniubility.TabAdapter;
import com.cy.tablayoutniubility.TabLayoutScroll;
import com.cy.tablayoutniubility.TabMediatorVp2;
import com.cy.tablayoutniubility.TabViewHolder;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.android.material.tabs.TabLayoutMediator;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.PaddingStatusBar;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@PaddingStatusBar
public class Tab2Fragment extends BaseFragment {

    private TabLayoutMediator mediator;
    /**
     * Titles shared by the page adapter and the tab adapter; each entry yields one page and one
     * tab.
     */
    private List<String> list;
    private TabLayoutScroll tabLayoutLine;
    private ViewPager2 vp2;
    private ArrayList<String> list1;
    private SkeletonScreen skeletonScreen;
    private TabAdapter<String> tabAdapter;
    private FragPageAdapterVp2<String> fragmentPageAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab2;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    @Override
    protected void initAllView(View view) {

        list = new ArrayList<>();
        list.add("新能源知识");
        vp2 = view.findViewById(R.id.vp_2);
        // Raises the pager's drag threshold before any touch can reach it (see changeViewPager2).
        changeViewPager2(vp2);
        // Relies on the pager's first child being its internal RecyclerView; if it is anything
        // else, the instanceof check skips the overscroll change.
        View childAt = vp2.getChildAt(0);
        if (childAt instanceof RecyclerView) {
            // 禁止越界回弹效果
            ((RecyclerView) childAt).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        }
        tabLayoutLine = view.findViewById(R.id.tab2);
        // First placeholder: the fragment_tab2 layout tinted with hui3, bound over the same root
        // view as the one below.
        SkeletonScreen pageSkeleton = Skeleton.bind(view).load(R.layout.fragment_tab2).color(R.color.hui3).show();
        RelativeLayout aivLoading = view.findViewById(R.id.aiv_loading);
        // Second placeholder, built from sk_tab2; both placeholders stay up until the adapters
        // have been filled below.
        skeletonScreen =
                Skeleton.bind(view)
                        .load(R.layout.sk_tab2)
                        .show();

        fragmentPageAdapter = new FragPageAdapterVp2<String>(this) {
            @Override
            public Fragment createFragment(String data, int position) {
                // Ignores both data and position, so every page gets its own new MmNewFragment
                // instance.
                return new MmNewFragment();
            }

            @Override
            public void bindDataToTab(TabViewHolder tab, int position, String data, boolean selected) {
                // Restyles the tab on every bind. The selected tab gets primary, bold and
                // text_title_selected; the others get hui, normal and text_title.
                TextView textView = tab.getView(R.id.tv);
                if (selected) {
                    textView.setTextColor(getResources().getColor(R.color.primary));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // getDimension already returns pixels, so the size is applied in PX units to
                    // avoid scaling a second time.
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_title_selected));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.hui));
                    textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_title));
                }
                textView.setText(data);
            }

            @Override
            public int getTabLayoutID(int position, String data) {
                return R.layout.tab_item;
            }
        };

        // The mediator links tabLayoutLine to vp2 through fragmentPageAdapter and returns the
        // adapter that drives the tab strip.
        tabAdapter = new TabMediatorVp2<String>(tabLayoutLine, vp2).setAdapter(fragmentPageAdapter);

        // Both adapters receive the same list, so tab i and page i stay paired; filling only one
        // would leave tabs and pages out of step.
        fragmentPageAdapter.add(list);
        tabAdapter.add(list);
        // Hides both skeletons, the sk_tab2 one first, only after both adapters hold their data.
        skeletonScreen.hide();
        pageSkeleton.hide();
        aivLoading.setVisibility(View.GONE);

    }

    // 通过反射放大 ViewPager2 内部 RecyclerView 的滑动阈值，降低误触翻页
    public static void changeViewPager2(ViewPager2 viewPager) {
        // Reads ViewPager2's private mRecyclerView, then that RecyclerView's private mTouchSlop,
        // and writes back four times its value. For example, a slop of 8 px becomes 32 px of
        // travel before a drag pages. Each call multiplies again, so a second call on the same
        // pager gives 16 times the original. Any exception, such as a renamed field, leaves the
        // slop as it was.
        try {
            Field mRecyclerViewField = ViewPager2.class.getDeclaredField("mRecyclerView");
            mRecyclerViewField.setAccessible(true);
            RecyclerView mRecyclerView = (RecyclerView) mRecyclerViewField.get(viewPager);

            Field mTouchSlopField = RecyclerView.class.getDeclaredField("mTouchSlop");
            mTouchSlopField.setAccessible(true);
            int mTouchSlop = (int) mTouchSlopField.get(mRecyclerView);

            mTouchSlopField.set(mRecyclerView, mTouchSlop * 4);

        } catch (Exception e) {
        }
    }

}
