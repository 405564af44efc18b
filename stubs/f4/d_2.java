// Stand-in for Google Mobile Ads' AdLoader (obfuscated f4.d_2): loadAd hands the request to the
// loader built for one ad unit.
package f4;

import android.content.Context;

import app.core.ar;
import app.core.ln;

public class d_2 {

    public final Context context;
    public final ar loader;
    public final ln parcelConverter;

    public d_2(Context context, ar loader, ln parcelConverter) {
        this.context = context;
        this.loader = loader;
        this.parcelConverter = parcelConverter;
    }

    public void loadAd(e_2 request) {
        loader.loadAd(request);
    }
}
