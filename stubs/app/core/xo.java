// Stand-in for Google Mobile Ads' AdLoader builder (obfuscated app.core.xo) for one ad unit.
// There is no ad network here: each request hands the native-ad listener one plain native ad,
// on the main thread, whose headline, body and call to action are placeholder words.
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;

public class xo extends br {

    public final Context context;
    public final String adUnitId;
    public b40 nativeAdListener;
    public ju nativeAdOptions;

    public xo(Context context, String adUnitId) {
        this.context = context;
        this.adUnitId = adUnitId;
    }

    /** forNativeAd: the listener told about each loaded native ad. */
    public void g3(b40 listener) throws RemoteException {
        nativeAdListener = listener;
    }

    /** withNativeAdOptions. */
    public void J1(ju options) throws RemoteException {
        nativeAdOptions = options;
    }

    /** build: the loader handle an AdLoader sends its requests to. */
    public ar b() throws RemoteException {
        return new ar(this);
    }

    @Override
    public void loadAd(AdRequest request) throws RemoteException {
        final b40 listener = nativeAdListener;
        if (listener == null) return;
        final a40 ad = new a40(new a40.Assets("Advertisement", "Sample advertisement text", "Open"),
                new xq(new ColorDrawable(Color.rgb(255, 193, 7))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(ad);
            }
        });
    }
}
