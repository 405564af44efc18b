// Stand-in for Google Mobile Ads' AdLoader: loadAd hands the request to the loader built for one
// ad unit.
package com.google.android.gms.ads;

import android.content.Context;

import app.core.ar;
import app.core.ln;

public class AdLoader {

    public final Context context;
    public final ar loader;
    public final ln parcelConverter;

    public AdLoader(Context context, ar loader, ln parcelConverter) {
        this.context = context;
        this.loader = loader;
        this.parcelConverter = parcelConverter;
    }

    public void loadAd(AdRequest request) {
        loader.loadAd(request);
    }
}
