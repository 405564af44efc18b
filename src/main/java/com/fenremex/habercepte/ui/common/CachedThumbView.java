/*
 * Both methods go through Glide.with(this), which ties each request to this view. clear cancels
 * any pending load and releases the image, so a recycled row does not show an old picture.
 */
package com.fenremex.habercepte.ui.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/** A list row's thumbnail: loads an image URL into itself through Glide and releases it on recycle. */
public class CachedThumbView extends AppCompatImageView {

    public CachedThumbView(Context context) {
        super(context);
    }

    public CachedThumbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(String url) {
        Glide.with(this).load(url).into(this);
    }

    public void clear() {
        Glide.with(this).clear(this);
    }
}
