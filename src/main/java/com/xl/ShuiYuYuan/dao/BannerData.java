/*
 * Immutable banner item that pairs a drawable resource with a title. getTestData builds the three
 * fixed items.
 */
package com.xl.ShuiYuYuan.dao;

import com.xl.ShuiYuYuan.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of the home tab's top banner: a picture resource and its title.
 */
public class BannerData {
    private final int imageRes;
    private final String title;

    public BannerData(int imageRes, String title) {
        this.imageRes = imageRes;
        this.title = title;
    }

    public int getImageRes() {
        return imageRes;
    }

    public String getTitle() {
        return title;
    }

    public static List<BannerData> getTestData() {
        // Builds a new mutable list on every call, so a caller may change it without affecting
        // later calls.
        List<BannerData> list = new ArrayList<>();
        list.add(new BannerData(R.drawable.banner1, "清洁能源"));
        list.add(new BannerData(R.drawable.banner2, "节能减排"));
        list.add(new BannerData(R.drawable.banner3, "绿色生活"));
        return list;
    }
}
