// Stand-in for Google Mobile Ads' MediaContent: the image (or video) of a native ad.
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

/**
 * Only the main image is declared in this stub, while Google Mobile Ads' MediaContent also has
 * getAspectRatio, hasVideoContent and getVideoController.
 */
public interface MediaContent {

    /** The ad's main image, or null when it has none. */
    Drawable getMainImage();
}
