/*
 * Shows one News item's picture in an image view that enters with a shared-element move animation.
 * The News comes from the constructor, which also keeps it as the argument "news", or from that
 * argument in initAllMembersView. initAllView reads news.getPic(), so one of these must have set
 * news before it runs.
 */
package com.xl.ShuiYuYuan.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.transition.TransitionInflater;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.base.BaseFragment;
import com.xl.ShuiYuYuan.dao.News;
import com.xl.ShuiYuYuan.utils.BitMapUtils;

public class NewsContentFragment extends BaseFragment {
    private News news;

    /** Used when the system recreates the fragment; news then comes from its arguments. */
    public NewsContentFragment() {
    }

    public NewsContentFragment(News news) {
        this.news = news;
        keepArgument("news", news);
    }

    @Override
    protected void initAllView(View view) {
        ImageView imagePoster = view.findViewById(R.id.img_news);

        // The platform move transition animates the image from its place in the launching screen
        // to its place here.
        setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));

        BitMapUtils.loadImageByUrl(imagePoster, news.getPic());
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_news_content;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        news = argument("news");
    }
}
