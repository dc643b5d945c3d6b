/*
 * Shows one news item passed in through the intent: a header picture loaded by Glide, the title, a
 * fixed source label and the HTML body rendered into a TextView. The enter transition is postponed
 * in onCreate and resumed by the Glide target on success or failure, so the shared picture
 * animates with its content. The status bar is switched with darkMode(false) in onStart and back
 * with darkMode(true) in onPause, matching the setting MainActivity applies.
 */
package com.xl.ShuiYuYuan.activity;

import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.base.BaseActivity;
import com.xl.ShuiYuYuan.dao.News;
import com.xl.ShuiYuYuan.utils.StatusBarUtil;

import java.util.List;
import java.util.Map;

public class NewsContentActivity extends BaseActivity {


    private ImageView imageView, back;
    private TextView tvSrc, tvTitle,tvContent;

    @Override
    protected void onStart() {
        super.onStart();
        StatusBarUtil.darkMode(this,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(this);
        setContentView(R.layout.activity_news_content);

        imageView = findViewById(R.id.img_news);
        tvSrc = findViewById(R.id.tv_src);
        tvTitle = findViewById(R.id.tv_title);
        back = findViewById(R.id.back);
        back.setOnClickListener(view -> onBackPressed());
        tvContent = findViewById(R.id.tv_content);

        StatusBarUtil.setPaddingSmart(getContext(),findViewById(R.id.rl_title));

        // The transition is held until onResourceReady or onLoadFailed below resumes it, so the
        // shared image animates in with its bitmap already set when it loads. The "news" extra
        // must be present, or the first news.getPic() call throws.
        postponeEnterTransition();
        Intent intent = getIntent();
        News news = (News) intent.getSerializableExtra("news");

        // asBitmap makes the target receive a Bitmap that can be set on the view directly, and
        // Glide.with(imageView) ties the request to that view.
        Glide.with(imageView)
                .asBitmap()
                .load(news.getPic())
                .into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(resource);
                        startPostponedEnterTransition();
                    }

                    @Override
                    protected void onResourceCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // Without a picture the screen still enters, with the image left empty.
                        startPostponedEnterTransition();
                    }
                });

        // FROM_HTML_MODE_COMPACT needs API 24; older devices use the one-argument form, which is
        // deprecated from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            tvContent.setText(Html.fromHtml(news.getContent(),Html.FROM_HTML_MODE_COMPACT));
        } else {
            tvContent.setText(Html.fromHtml(news.getContent()));
        }

        // The source label is fixed text and does not come from the news item.
        tvSrc.setText("最新知识");
        tvTitle.setText(news.getTitle());

        // An empty onMapSharedElements leaves the names and views the framework passes in
        // unchanged.
        setEnterSharedElementCallback(new SharedElementCallback() {
            @Override
            public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatusBarUtil.darkMode(this,true);
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }

    @Override
    protected Context getContext() {
        return this;
    }
}
