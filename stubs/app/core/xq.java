// Stand-in for Google Mobile Ads' MediaContent implementation (obfuscated app.core.xq): an image
// only, no video.
package app.core;

import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.MediaContent;

public class xq implements MediaContent {

    public final Drawable mainImage;

    public xq(Drawable mainImage) {
        this.mainImage = mainImage;
    }

    @Override
    public Drawable getMainImage() {
        return mainImage;
    }

    /** getAspectRatio: width over height of the main image, 0 when it has no size. */
    public float a() {
        if (mainImage == null || mainImage.getIntrinsicWidth() <= 0 || mainImage.getIntrinsicHeight() <= 0) return 0f;
        return (float) mainImage.getIntrinsicWidth() / mainImage.getIntrinsicHeight();
    }
}
