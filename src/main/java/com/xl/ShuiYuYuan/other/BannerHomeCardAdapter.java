/*
 * Adapter for the Banner widget that shows each NewsHj as a card. onCreateHolder inflates
 * item_banner_card and finds the picture and title views once per holder. onBindView loads the
 * headImg address through Glide and sets the title.
 */
package com.xl.ShuiYuYuan.other;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xl.ShuiYuYuan.R;
import com.xl.ShuiYuYuan.dao.NewsHj;
import com.xl.ShuiYuYuan.utils.BitMapUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * Card banner of the home tab: a card with the news picture and its title.
 */
public class BannerHomeCardAdapter extends BannerAdapter<NewsHj, BannerHomeCardAdapter.CardHolder> {

    public BannerHomeCardAdapter(List<NewsHj> datas) {
        super(datas);
    }

    @Override
    public CardHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached to it, since the banner attaches each page
        // itself.
        return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_banner_card, parent, false));
    }

    @Override
    public void onBindView(CardHolder holder, NewsHj data, int position, int size) {
        BitMapUtils.loadImageByUrl(holder.image, data.getPic());
        holder.title.setText(data.getTitle());
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        /**
         * Found once in the constructor and reused on every bind instead of being searched again.
         */
        final ImageView image;
        final TextView title;

        CardHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.img_news);
            title = view.findViewById(R.id.tv_title);
        }
    }
}
