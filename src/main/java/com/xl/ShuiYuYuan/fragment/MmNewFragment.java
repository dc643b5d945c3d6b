/*
 * Shows a news list parsed from the bundled tt.json asset. refresh reads the file, waits 888 ms on
 * the main thread, drops entries with an empty image or a title containing any of seven listed
 * substrings, and shows the first page shuffled. loadMore appends the next pageSize entries of the
 * filtered array. The two methods share jsonList, list and pageIndex, so loadMore depends on a
 * finished refresh. A tapped row opens WebActivity with its url and a page-cleanup script.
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

public class MmNewFragment extends BaseFragment {

    private static final String TAG = "NewsFragment";
    private RecyclerView rvNews;
    private SmartRefreshLayout srl;

    private Handler handler;
    private BaseRecyclerAdapter<NewsHj> adapter;
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Filtered entries from tt.json; refresh replaces its contents in place, and loadMore reads
     * pages out of it.
     */
    private JSONArray jsonList;

    private List<NewsHj> list;

    int pageSize = 10;
    /**
     * Names the next page for loadMore, counted from 0; refresh shows page 0 itself.
     */
    int pageIndex = 1;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news;
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
    }

    @Override
    protected void initAllView(View view) {

        // Handler on the main looper, so the delayed tasks may update the views directly.
        handler = new Handler(Looper.getMainLooper());
        list = new ArrayList<>();
        rvNews = view.findViewById(R.id.rv_news);
        srl = view.findViewById(R.id.srl_news);
        adapter = new BaseRecyclerAdapter<NewsHj>(R.layout.item_news) {
            @Override
            protected void onBindViewHolder(BaseViewHolder holder, NewsHj model, int i) {
                holder.text(R.id.tv_title, model.getTitle());
                holder.text(R.id.tv_src, model.getSrc());
                holder.imageRadius(R.id.img_news, model.getPic());
                holder.text(R.id.tv_time, model.getTime());
                holder.setClickListener(R.id.rl_news, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MmNewFragment.this.getContext(), WebActivity.class);
                        intent.putExtra("title", "知识");
                        intent.putExtra("url", model.getUrl());
                        // Script run on the loaded page: hides elements of the listed classes
                        // through yc, which wraps each lookup in try/catch, clicks the first i
                        // element under the more arrow, removes two text patterns from the first
                        // cont element and hides the first footer.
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

        // Skeleton rows stand in for the list until refresh hides them half a second after the
        // first data is shown.
        skeletonScreen = Skeleton.bind(rvNews)
                .adapter(adapter)
                .load(R.layout.item_news_sk)
                .show();

        refresh();

        srl.setOnRefreshListener(layout -> refresh());

        srl.setOnLoadMoreListener(layout -> loadMore());
    }


    private void refresh() {
        // The file is always tt.json and is read synchronously before the delay starts; only
        // parsing waits 888 ms.
        String json = FileUtils.getFileContent(mContext, "tt.json");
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
                    // An entry survives only if headImg is not the empty string and the title
                    // contains none of the seven substrings. An absent headImg yields null and so
                    // passes the first test.
                    if (!"".equals(jo.getString("headImg"))
                            && !jo.getString("title").contains("报")
                            && !jo.getString("title").contains("《")
                            && !jo.getString("title").contains("党")
                            && !jo.getString("title").contains("委")
                            && !jo.getString("title").contains("招标")
                            && !jo.getString("title").contains("中标")
                    ) {
                        jsonArray.add(jo);
                    }
                }
                // Refilled with the survivors, so loadMore pages over filtered data only.
                jsonList.clear();
                jsonList.addAll(jsonArray);
                // Page 0 is shown again, so loadMore starts over at page 1.
                pageIndex = 1;
                // Takes at most pageSize entries; with 7 survivors all 7 are shown, and loadMore
                // then starts at 10 with end 7 and adds nothing.
                for (int i = 0; i < pageSize && i < jsonList.size(); i++) {
                    list.add(new NewsHj(jsonList.getJSONObject(i)));
                }

                Log.e(TAG, "onSuccess: " + list.toString());
                // Only this first page is shuffled here; later pages are shuffled among themselves
                // in loadMore.
                Collections.shuffle(list);
                adapter.refresh(list);
                srl.finishRefresh();
                // The skeleton hides 500 ms after the list is filled.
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
                // With 25 filtered entries: pageIndex 1 gives end 20 and items 10 to 19; pageIndex
                // 2 gives end 25 and items 20 to 24; pageIndex 3 starts at 30, past end, so
                // nothing is added.
                int end = Math.min(pageSize * (pageIndex + 1), jsonList.size());
                for (int i = pageSize * pageIndex; i < end; i++) {
                    pageList.add(new NewsHj(jsonList.getJSONObject(i)));
                }
                Collections.shuffle(pageList);

                Log.e(TAG, "loadMore onSuccess: " + list.toString());
                list.addAll(pageList);
                adapter.refresh(list);
                srl.finishLoadMore();
                // Advances even for an empty page, so later pulls keep finding nothing.
                pageIndex++;
            }
        }, 888);
    }
}
