/*
 * Builds the home tab: a top image banner from BannerData.getTestData, a card banner of news read
 * from banner.json, a row of shortcut buttons, and a NewHomeFragment placed in fl_home_news. Five
 * shortcuts add a TitleFragment wrapping a DianNewFragment, each with its own JSON file name, to
 * fl_top with a back-stack entry. Two shortcuts open WebActivity with a script that hides page
 * parts, and one posts an event carrying MainActivity.EVENT_SELECT_TAB3. The class is marked with
 * @BindEventBus, and onEventReceived takes Event objects on the main thread. The top banner stops
 * while the fragment is hidden and starts again when it is shown.
 */
package com.xl.ShuiYuYuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.blankj.utilcode.util.ScreenUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.MainActivity;
import com.xl.ShuiYuYuan.activity.WebActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BindEventBus;
import com.xl.ShuiYuYuan.dao.BannerData;
import com.xl.ShuiYuYuan.dao.Event;
import com.xl.ShuiYuYuan.dao.NewsHj;
import com.xl.ShuiYuYuan.other.BannerHomeCardAdapter;
import com.xl.ShuiYuYuan.other.BannerSimpleAdapter;
import com.xl.ShuiYuYuan.utils.EventBusUtils;
import com.xl.ShuiYuYuan.utils.FileUtils;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;
import com.youth.banner.Banner;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class Tab1Fragment extends BaseFragment {


    /**
     * Event code matched in onEventReceived.
     */
    public static final int EVENT_CODE_LOGIN_SUC = 1118481;

    private Banner banner;
    private Banner cardBanner;
    private BannerSimpleAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Backing list for the card banner; refresh clears and refills this same object and hands it
     * to setDatas.
     */
    private List<NewsHj> listBannerNews;
    private BannerHomeCardAdapter cardAdapter;
    private Handler handler;

    @Override
    protected void initAllView(View view) {
        handler = new Handler(Looper.getMainLooper());

        banner = view.findViewById(R.id.banner);
        cardBanner = view.findViewById(R.id.banner1);
        adapter = new BannerSimpleAdapter(BannerData.getTestData());
        refreshLayout = view.findViewById(R.id.srl_home);
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));

        listBannerNews = new ArrayList<>();
        cardAdapter = new BannerHomeCardAdapter(listBannerNews);
        //设置适配器
        banner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(adapter);
        cardBanner.addBannerLifecycleObserver(this)//添加生命周期观察者
                .setAdapter(cardAdapter);
        cardBanner.setBannerRound2(getResources().getDimension(R.dimen.card_radius));
        View viewBs = view.findViewById(R.id.ic_bs);
        viewBs.findViewById(R.id.ll_home_btn7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "垃圾分类");
                // Hides the first element of each of two classes; yc ignores any that are absent.
                intent.putExtra("js", "function yc(className) {" +
                        "try {document.getElementsByClassName(className)[0].style.display = \"none\"} catch (e) {}}yc(\"green-bottom-box\");yc(\"search-outer-box\");");
                intent.putExtra("url", "http://garbage.huanbb.com/");
                startActivity(intent);
            }
        });
        viewBs.findViewById(R.id.ll_home_btn6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, WebActivity.class);
                intent.putExtra("title", "空气质量");
                // Besides hiding two classes through yc, the script empties the first bar-nav
                // element, which is not wrapped in try/catch.
                intent.putExtra("js", "function yc(className) {" +
                        "try {document.getElementsByClassName(className)[0].style.display = \"none\"} catch (e) {}}" +
                        "document.getElementsByClassName(\"bar-nav\")[0].innerHTML=\"\";" +
                        "yc(\"erweima\");" +
                        "yc(\"logo-footer\");");
                intent.putExtra("url", "http://203.0.113.36:3362/template/huanjingbaohu.html");
                startActivity(intent);
            }
        });
        viewBs.findViewById(R.id.ll_home_btn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // add keeps the current fragment beneath the new one in fl_top, and
                // addToBackStack(null) lets Back remove it. The four animations are, in order,
                // enter, exit, pop-enter and pop-exit.
                getMActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_top, new TitleFragment(new DianNewFragment("hd.json"), "火电"), "login")
                        .addToBackStack(null)
                        .commit();
            }
        });
        // Same transaction as the button above; across the five buttons only the JSON file name
        // and the title differ.
        viewBs.findViewById(R.id.ll_home_btn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getMActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_top, new TitleFragment(new DianNewFragment("fd.json"), "风电"), "login")
                        .addToBackStack(null)
                        .commit();
            }
        });
        viewBs.findViewById(R.id.ll_home_btn3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getMActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_top, new TitleFragment(new DianNewFragment("sd.json"), "水电"), "login")
                        .addToBackStack(null)
                        .commit();
            }
        });
        viewBs.findViewById(R.id.ll_home_btn4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getMActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_top, new TitleFragment(new DianNewFragment("gf.json"), "光伏"), "login")
                        .addToBackStack(null)
                        .commit();
            }
        });
        viewBs.findViewById(R.id.ll_home_btn5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getMActivity().getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit,
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_exit)
                        .add(R.id.fl_top, new TitleFragment(new DianNewFragment("hed.json"), "核电"), "login")
                        .addToBackStack(null)
                        .commit();
            }
        });
        viewBs.findViewById(R.id.ll_home_btn8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a subscriber that checks this code reacts.
                EventBusUtils.sendEvent(new Event<>(MainActivity.EVENT_SELECT_TAB3, ""));
            }
        });

        banner.setIndicatorSelectedWidth(BannerUtils.dp2px(5));
        banner.setIndicatorSelectedColorRes(R.color.primary);
        cardBanner.setIndicatorSelectedWidth(BannerUtils.dp2px(5));
        cardBanner.setIndicatorSelectedColorRes(R.color.primary);


        // Keeps the banner at a 790:490 width-to-height ratio of the screen width. For example, a
        // 1080 px screen gives 1080 / 790 * 490 ≈ 669.87, truncated to 669 px. The cast requires
        // the banner's parent to be a LinearLayout.
        int screenWidth = ScreenUtils.getScreenWidth();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) banner.getLayoutParams();
        params.height = (int) (screenWidth / 790f * 490);
        banner.setLayoutParams(params);

        // Pads the title bar by the status bar height so its content is not drawn beneath the
        // status bar.
        StatusBarUtil.setPaddingSmart(mContext, view.findViewById(R.id.rl_title));

        // Uses the activity's fragment manager; replace removes any fragment already in
        // fl_home_news, so running this again does not stack lists.
        getMActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_home_news, new NewHomeFragment(), "news")
                .commit();

        refresh();
    }

    /**
     * Reads banner.json at once on the calling thread, wraps each Data.list object in a NewsHj,
     * shuffles the list and gives it to the card adapter.
     */
    private void refresh() {
        String json = FileUtils.getFileContent(mContext, "banner.json");
        listBannerNews.clear();
        JSONArray jsonArray = JSON.parseObject(json).getJSONObject("Data").getJSONArray("list");
        // Unlike the home list, no banner item is dropped.
        for (int i = 0; i < jsonArray.size(); i++) {
            listBannerNews.add(new NewsHj(jsonArray.getJSONObject(i)));
        }
        Collections.shuffle(listBannerNews);

        cardAdapter.setDatas(listBannerNews);
    }


    /**
     * Runs on the main thread for each posted Event. The EVENT_CODE_LOGIN_SUC case breaks at once,
     * and other codes match no case, so neither has an effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceived(Event<Object> event) {
        switch (event.getCode()) {
            case EVENT_CODE_LOGIN_SUC:
                break;
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            banner.stop();
        } else {
            banner.start();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tab1;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }
}
