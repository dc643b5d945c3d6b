/*
 * Shows a short home-page news list built from the bundled home.json file. initAllView builds the
 * adapter, covers the RecyclerView with a skeleton placeholder and calls refresh. After a delay on
 * a main-thread handler, refresh parses and filters the items, fills the shared list and then
 * hides the skeleton. The filtered array stays in jsonList so loadMore can take further pages of
 * pageSize items from it, advancing pageIndex each time; loadMore therefore depends on refresh's
 * task having run first. Tapping a row opens WebActivity with the item's URL and a script that
 * trims the page.
 */
package com.xl.ShuiYuYuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.WebActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BaseRecyclerAdapter;
import com.xl.ShuiYuYuan.base.BaseViewHolder;
import com.xl.ShuiYuYuan.dao.NewsHj;
import com.xl.ShuiYuYuan.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewHomeFragment extends BaseFragment {
    private static final String TAG = "NewsFragment";

    private RecyclerView rvNews;
    private List<NewsHj> list;
    private BaseRecyclerAdapter<NewsHj> adapter;
    private Handler handler;
    private RecyclerViewSkeletonScreen skeletonScreen;
    /**
     * pageSize is the page length used by both refresh and loadMore; pageIndex counts pages
     * already shown and starts at 1 because refresh shows page 0, items 0 to 9.
     */
    int pageSize=10;
    int pageIndex=1;
    /**
     * Filtered item array shared between refresh, which fills it, and loadMore, which reads
     * successive pages from it; it stays null until refresh's posted task runs.
     */
    private JSONArray jsonList;

    @Override
    protected void initAllView(View view) {
        // Bound to the main looper so the delayed tasks that touch list, adapter and skeleton run
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        list = new ArrayList<>();
        rvNews = view.findViewById(R.id.rv_news);
        adapter = new BaseRecyclerAdapter<NewsHj>(R.layout.item_news) {
            @Override
            protected void onBindViewHolder(BaseViewHolder holder, NewsHj model, int position) {
                holder.text(R.id.tv_title, model.getTitle());
                holder.text(R.id.tv_src, model.getSrc());
                holder.imageRadius(R.id.img_news, model.getPic());
                holder.text(R.id.tv_time, model.getTime());
                holder.setClickListener(R.id.rl_news, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), WebActivity.class);
                        intent.putExtra("title", "最新知识");
                        intent.putExtra("url", model.getUrl());
                        // The script defines yc, which hides the first element with a class and
                        // ignores errors, so an absent element is skipped. It hides several page
                        // parts and clicks the first i element inside the expand arrow. It then
                        // removes text matching two regexes from the cont body and hides the
                        // footer.
                        intent.putExtra("js", "function yc(className) {" +
                                "try {document.getElementsByClassName(className)[0].style.display = \"none\"} catch (e) {}}yc(\"bjxheader\");" +
                                "yc(\"bjxd_text\");yc(\"bjxd_tip\");yc(\"bjxd_appbtn\");yc(\"bjxlist bjxd_xg\");yc(\"bjxicohome\");" +
                                "yc(\"ewm\");document.getElementsByClassName(\"bjxd_morearrow\")[0].getElementsByTagName(\"i\")[0].click();" +
                                "var cont = document.getElementsByClassName(\"cont\")[0];var end = cont.innerHTML;end=end.replace(/北极星.*?网/g, \"\");" +
                                "cont.innerHTML = end;" +
                                "var cont = document.getElementsByClassName(\"cont\")[0];var end = cont.innerHTML;end=end.replace(/\\（来源.*?\\）/g, \"\");" +
                                "cont.innerHTML = end;" +
                                "document.getElementsByTagName(\"footer\")[0].style.display = \"none\"");

                        intent.putExtra("showType", 273);
                        startActivity(intent);
                    }
                });
            }
        };
        rvNews.setAdapter(adapter);
        // Disabled so the RecyclerView does not take part in nested scrolling with a scrolling
        // parent.
        rvNews.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvNews.setLayoutManager(layoutManager);
        // Placeholder rows from item_news_sk stand in for the adapter until refresh calls hide,
        // which puts the real adapter back.
        skeletonScreen = Skeleton.bind(rvNews)
                .adapter(adapter)
                .load(R.layout.item_news_sk)
                .show();
        refresh();
    }

    private void refresh() {
        // The file is read at once on the calling thread; only parsing and display wait for the
        // 888 ms delay.
        String json = FileUtils.getFileContent(mContext, "home.json");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Cleared first so a repeated refresh replaces the rows instead of appending
                // duplicates.
                list.clear();
                JSONObject jsonObject= JSON.parseObject(json).getJSONObject("Data");
                jsonList = jsonObject.getJSONArray("list");
                JSONArray tempJsonArray=new JSONArray();
                // keep only items with an image and without excluded title keywords
                for (int i = 0; i < jsonList.size(); i++) {
                    JSONObject item=jsonList.getJSONObject(i);
                    boolean ifPass=true;
                    // An empty headImg drops the item, but a missing one gives null, which fails
                    // this test and keeps the item. The first matching test ends the chain; for
                    // example, an item with an image whose title contains 招标 is dropped at the
                    // fifth check.
                    if ("".equals(item.getString("headImg")))
                    {
                        ifPass=false;
                    }else if (item.getString("title").contains("《"))
                    {
                        ifPass=false;
                    }else if (item.getString("title").contains("党"))
                    {
                        ifPass=false;
                    }else if (item.getString("title").contains("委"))
                    {
                        ifPass=false;
                    }else if (item.getString("title").contains("招标"))
                    {
                        ifPass=false;
                    }else if (item.getString("title").contains("中标"))
                    {
                        ifPass=false;
                    }
                    if (ifPass)
                    {
                        tempJsonArray.add(item);
                    }
                }
                // jsonList is refilled in place with the kept items, so loadMore's indexes count
                // only filtered items in file order.
                jsonList.clear();
                jsonList.addAll(tempJsonArray);
                // Page 0 is the first pageSize filtered items in file order; the later shuffle
                // only reorders these ten and does not pick a random ten.
                for (int i = 0; i < pageSize; i++) {
                    list.add(new NewsHj(jsonList.getJSONObject(i)));
                }
                Log.e(TAG, "onSuccess: " + list.toString());
                Collections.shuffle(list);
                adapter.refresh(list);
                // The skeleton goes 500 ms after the data is set, about 1388 ms after refresh was
                // called.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skeletonScreen.hide();
                    }
                }, 500);
            }
        }, 888);
    }

    /**
     * Appends the next page after a delay. With pageSize 10 and pageIndex 1 it takes filtered
     * items 10 to 19, shuffles them among themselves and adds them after the rows already shown.
     * pageIndex then becomes 2, so the next call takes items 20 to 29.
     */
    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<NewsHj> tempList = new ArrayList<>();
                for (int i = pageSize*pageIndex; i < pageSize*(pageIndex+1); i++) {
                    tempList.add(new NewsHj(jsonList.getJSONObject(i)));
                }
                Collections.shuffle(tempList);
                Log.e(TAG, "loadMore onSuccess: " + list.toString());
                list.addAll(tempList);
                adapter.refresh(list);
                pageIndex++;
            }
        }, 888);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news_home;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }
}
