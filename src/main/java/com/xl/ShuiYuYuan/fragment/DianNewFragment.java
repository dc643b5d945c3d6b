/*
 * Shows a news list read from a JSON asset file whose name comes from the constructor or the
 * fragment arguments. refresh reads the file, waits 888 ms on the main thread, filters the entries
 * into jsonList and shows the first page in random order. loadMore later appends the next slice of
 * jsonList. Both methods share jsonList, list and pageIndex, so loadMore needs a completed refresh
 * first. Tapping a row opens WebActivity with the item's url plus a script that tidies the loaded
 * page.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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

public class DianNewFragment extends BaseFragment {

    private static final String TAG = "NewsFragment";
    private RecyclerView rvNews;
    private SmartRefreshLayout srl;

    private Handler handler;
    private BaseRecyclerAdapter<NewsHj> adapter;
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Filtered entries of the file; refresh swaps its contents, and loadMore slices pages out of
     * it by index.
     */
    private JSONArray jsonList;

    /**
     * Rows handed to the adapter: refresh rebuilds it from the first page, and loadMore appends to
     * it.
     */
    private List<NewsHj> list;
    /**
     * Asset file handed to FileUtils.getFileContent; every refresh reads the same file again.
     */
    String fileName;
    int pageSize = 10;
    /**
     * Index of the next page loadMore will add, counted from 0, with pageSize items per page.
     */
    int pageIndex = 1;

    /** Used when the system recreates the fragment; fileName then comes from its arguments. */
    public DianNewFragment() {
    }

    /**
     * Stores the name in the arguments too, so an instance rebuilt through the no-arg constructor
     * gets it back in initAllMembersView.
     */
    DianNewFragment(String fileName) {
        this.fileName = fileName;
        keepArgument("fileName", fileName);
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Overwrites the field with the argument value; for an instance made by the one-argument
        // constructor this is the same name.
        fileName = argument("fileName");
    }

    @Override
    protected void initAllView(View view) {

        // Main-looper handler, so the delayed tasks below run on the UI thread and may touch the
        // views.
        handler = new Handler(Looper.getMainLooper());
        list = new ArrayList<>();
        rvNews = view.findViewById(R.id.rv_news);
        srl = view.findViewById(R.id.srl_news);
        adapter = new BaseRecyclerAdapter<NewsHj>(R.layout.item_day_news_2) {
            @Override
            protected void onBindViewHolder(BaseViewHolder holder, NewsHj model, int i) {
                holder.text(R.id.tv_title, model.getTitle());
                holder.text(R.id.tv_src, model.getSrc());
                holder.imageRadius(R.id.img_news, model.getPic());
                holder.text(R.id.tv_time, model.getTime());
                holder.setClickListener(R.id.rl_news, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(DianNewFragment.this.getContext(), WebActivity.class);
                        intent.putExtra("title", "电能知识");
                        intent.putExtra("url", model.getUrl());
                        // Script for the opened page: hides elements of several classes through
                        // yc, which wraps each lookup in try/catch, clicks the first i element
                        // under the more arrow, strips two text patterns from the first cont
                        // element and hides the first footer.
                        intent.putExtra("js", "function yc(className) {" +
                                "try {document.getElementsByClassName(className)[0].style.display = \"none\"} catch (e) {}" +
                                "}" +
                                "yc(\"bjxheader\");" +
                                "yc(\"bjxd_text\");" +
                                "yc(\"bjxd_tip\");" +
                                "yc(\"bjxd_appbtn\");" +
                                "yc(\"bjxlist bjxd_xg\");" +
                                "yc(\"bjxicohome\");" +
                                "yc(\"ewm\");" +
                                "document.getElementsByClassName(\"bjxd_morearrow\")[0].getElementsByTagName(\"i\")[0].click();" +
                                "var cont = document.getElementsByClassName(\"cont\")[0];" +
                                "var end = cont.innerHTML;" +
                                "end=end.replace(/北极星.*?网/g, \"\");" +
                                "cont.innerHTML = end;" +
                                "var cont = document.getElementsByClassName(\"cont\")[0];" +
                                "var end = cont.innerHTML;" +
                                "end=end.replace(/\\（来源.*?\\）/g, \"\");" +
                                "cont.innerHTML = end;" +
                                "document.getElementsByTagName(\"footer\")[0].style.display = \"none\"");
                        intent.putExtra("showType", 273);
                        startActivity(intent);
                    }
                });
            }
        };

        rvNews.setAdapter(adapter);
        rvNews.setNestedScrollingEnabled(false);
        rvNews.setLayoutManager(new LinearLayoutManager(mContext));

        // Placeholder rows cover the list until refresh's delayed task hides them 500 ms after the
        // data arrives.
        skeletonScreen = Skeleton.bind(rvNews)
                .adapter(adapter)
                .load(R.layout.item_news_sk)
                .show();

        refresh();

        srl.setOnRefreshListener(layout -> refresh());

        srl.setOnLoadMoreListener(layout -> loadMore());
    }


    private void refresh() {
        // The file is read right away on the calling thread; only parsing and display wait for the
        // 888 ms delay.
        String json = FileUtils.getFileContent(mContext, fileName);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                list.clear();
                JSONObject jsonObject = JSON.parseObject(json);
                jsonObject = jsonObject.getJSONObject("Data");
                jsonList = jsonObject.getJSONArray("list");
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < jsonList.size(); i++) {
                    JSONObject jo = jsonList.getJSONObject(i);
                    // Keeps an entry only if headImg is not the empty string and the title holds
                    // none of the five listed substrings. A missing headImg reads as null, which
                    // does not equal the empty string, so such an entry passes this test.
                    if (!"".equals(jo.getString("headImg"))
                            && !jo.getString("title").contains("《")
                            && !jo.getString("title").contains("党")
                            && !jo.getString("title").contains("委")
                            && !jo.getString("title").contains("招标")
                            && !jo.getString("title").contains("中标")
                    ) {
                        jsonArray.add(jo);
                    }
                }
                // Replaced in place, so loadMore's index arithmetic works on the filtered entries
                // only.
                jsonList.clear();
                jsonList.addAll(jsonArray);
                // Page 0 is shown again, so loadMore starts over at page 1.
                pageIndex = 1;
                for (int i = 0; i < pageSize && i < jsonList.size(); i++) {
                    list.add(new NewsHj(jsonList.getJSONObject(i)));
                }

                Log.e(TAG, "onSuccess: " + list.toString());
                // Shuffles only the first page, so each refresh shows those up to ten items in a
                // new order while later pages are kept apart.
                Collections.shuffle(list);
                adapter.refresh(list);
                srl.finishRefresh();
                // Hides the skeleton after another 500 ms; this runs again on every later refresh.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skeletonScreen.hide();
                    }
                }, 500);
            }
        }, 888);
    }

    private void loadMore() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                List<NewsHj> pageList = new ArrayList<>();
                // Slice from pageSize*pageIndex up to end: with 25 entries and pageIndex 1 this
                // adds items 10 to 19, then 20 to 24 at index 2, and from index 3 the start is
                // past end so nothing is added.
                int end = Math.min(pageSize * (pageIndex + 1), jsonList.size());
                for (int i = pageSize * pageIndex; i < end; i++) {
                    pageList.add(new NewsHj(jsonList.getJSONObject(i)));
                }
                Collections.shuffle(pageList);

                Log.e(TAG, "loadMore onSuccess: " + list.toString());
                list.addAll(pageList);
                adapter.refresh(list);
                srl.finishLoadMore();
                // Incremented even when the page was empty, so the index keeps growing past the
                // data on repeated pulls.
                pageIndex++;
            }
        }, 888);
    }
}
