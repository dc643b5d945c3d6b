/*
 * Row holder for BaseRecyclerAdapter that looks up views by id inside its row, with helpers to set
 * text, load a rounded picture and attach a click listener.
 */
package com.xl.ShuiYuYuan.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.xl.ShuiYuYuan.R;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public void text(int id, String text) {
        getTextView(id).setText(text);
    }

    /**
     * Loads the picture with Glide, cropped to the view and rounded by card_radius.
     */
    public void imageRadius(int id, String url) {
        ImageView imageView = getImageView(id);
        // card_radius is read in pixels, as RoundedCorners expects, and CenterCrop runs first so
        // the corners are cut from the cropped image.
        int radius = itemView.getResources().getDimensionPixelSize(R.dimen.card_radius);
        Glide.with(imageView).load(url).transform(new CenterCrop(), new RoundedCorners(radius)).into(imageView);
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        itemView.findViewById(id).setOnClickListener(listener);
    }

    public ImageView getImageView(int id) {
        // No caching: every helper searches the row again on each call.
        return itemView.findViewById(id);
    }

    public TextView getTextView(int id) {
        return itemView.findViewById(id);
    }
}
