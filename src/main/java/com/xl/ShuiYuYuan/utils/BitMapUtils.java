/*
 * Loads a picture from a url into an image view through Glide, with the request tied to that view.
 */
package com.xl.ShuiYuYuan.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class BitMapUtils {

    public static void loadImageByUrl(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
