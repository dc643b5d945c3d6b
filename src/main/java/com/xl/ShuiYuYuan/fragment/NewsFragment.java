/*
 * Lists news for one channel fetched from a remote JSON API. initAllView builds the adapter and a
 * skeleton placeholder, then sends a single GET for the channel. onSuccess maps the nested list to
 * News objects, replaces the adapter data and hides the skeleton 500 ms later. onError hides the
 * skeleton at once and shows a toast. Tapping a row opens NewsContentActivity with a
 * shared-element transition on the row's image and title.
 */
package com.xl.ShuiYuYuan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen;
import com.ethanhua.skeleton.Skeleton;
import com.hjq.toast.ToastUtils;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.activity.NewsContentActivity;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.base.BaseRecyclerAdapter;
import com.xl.ShuiYuYuan.base.BaseViewHolder;
import com.xl.ShuiYuYuan.dao.News;
import com.xl.ShuiYuYuan.network.RequestCallBack;
import com.xl.ShuiYuYuan.network.RetrofitRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends BaseFragment {

    private static final String TAG = "NewsFragment";

    private RecyclerView rvNews;
    private List<News> list;
    private BaseRecyclerAdapter<News> adapter;
    private Handler handler;
    private RecyclerViewSkeletonScreen skeletonScreen;

    /**
     * Put into the request URL in initAllView, so it must be set before that runs, either by the
     * constructor or from the argument.
     */
    String channel;

    /** Used when the system recreates the fragment; channel then comes from its arguments. */
    public NewsFragment() {
    }

    /**
     * Stores the channel in the field for immediate use and as the argument "channel", which
     * initAllMembersView reads back.
     */
    public NewsFragment(String channel) {
        this.channel = channel;
        keepArgument("channel", channel);
    }

    @Override
    protected void initAllView(View view)
    {


        handler = new Handler(Looper.getMainLooper());
        list = new ArrayList<>();
        rvNews = view.findViewById(R.id.rv_news);
        adapter = new BaseRecyclerAdapter<News>(R.layout.item_news) {
            @Override
            protected void onBindViewHolder(BaseViewHolder holder, News model, int position) {
                holder.text(R.id.tv_title, model.getTitle());
                holder.text(R.id.tv_src, model.getSrc());
                holder.imageRadius(R.id.img_news, model.getPic());
                // Random count from 1000 to 9999: random() * (-8999) lies in (-8999, 0], adding
                // 9999 gives (1000, 9999], and the int cast makes it 1000 to 9999. It changes
                // every time the row is bound.
                holder.text(R.id.tv_dzs, ((int) (Math.random() * (-8999) + 9999) + ""));
                holder.setClickListener(R.id.rl_news, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // These views from the tapped row become the shared elements; each is
                        // paired by its transition name with the view of the same name in the
                        // launched activity.
                        ImageView imagePoster = holder.getImageView(R.id.img_news);
                        TextView textTitle = holder.getTextView(R.id.tv_title);
                        Intent intent = new Intent(getMActivity(), NewsContentActivity.class);
                        intent.putExtra("index", position);
                        intent.putExtra("news", model);

                        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                                getMActivity(),
                                Pair.create(imagePoster, imagePoster.getTransitionName()),
                                Pair.create(textTitle, textTitle.getTransitionName()));
                        startActivity(intent, options.toBundle());
                    }
                });
            }
        };
        rvNews.setAdapter(adapter);
        rvNews.setNestedScrollingEnabled(false);
        rvNews.setLayoutManager(new LinearLayoutManager(mContext));
        skeletonScreen = Skeleton.bind(rvNews)
                .adapter(adapter)
                .load(R.layout.item_news_sk)
                .show();
        // One-argument URLEncoder.encode uses the platform default charset; the query asks for 20
        // items from offset 0, and this fragment requests only that one page.
        RetrofitRequest.create("https://way.jd.com/jisuapi/get?channel="+ URLEncoder.encode(channel) +"&num=20&start=0&appkey=YOUR_APP_KEY")
                .get(new RequestCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                // Items sit at result.result.list. An answer missing a level, such as a key or
                // quota error, is handled as a failed request.
                JSONObject result = JSON.parseObject(s).getJSONObject("result");
                JSONObject inner = result == null ? null : result.getJSONObject("result");
                JSONArray jsonArray = inner == null ? null : inner.getJSONArray("list");
                if (jsonArray == null) {
                    onError();
                    return;
                }
                // Re-serialises the array and maps each object to News by field name; list is
                // replaced by this new object, which the adapter then receives.
                list = JSON.parseArray(jsonArray.toJSONString(), News.class);
                Log.e(TAG, "onSuccess: " + list.size());
                adapter.refresh(list);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        skeletonScreen.hide();
                    }
                }, 500);
            }

            @Override
            public void onError() {
                // The placeholder rows go and the user is told; the list stays empty.
                skeletonScreen.hide();
                ToastUtils.show("加载失败");
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        channel = argument("channel");
    }
}
