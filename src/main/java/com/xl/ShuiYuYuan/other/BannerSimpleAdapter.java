/*
 * Binds each BannerData to the image view that BannerImageAdapter provides. It sets the drawable
 * resource directly, without Glide, and uses the title as the picture's content description.
 */
package com.xl.ShuiYuYuan.other;

import com.xl.ShuiYuYuan.dao.BannerData;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * Top banner of the home tab: one picture a page.
 */
public class BannerSimpleAdapter extends BannerImageAdapter<BannerData> {

    public BannerSimpleAdapter(List<BannerData> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, BannerData data, int position, int size) {
        holder.imageView.setImageResource(data.getImageRes());
        holder.imageView.setContentDescription(data.getTitle());
    }
}
