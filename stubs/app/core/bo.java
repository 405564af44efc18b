// Stand-in for Google Mobile Ads' AdLoader builder creator (obfuscated app.core.bo): makes the
// builder for one ad unit.
package app.core;

import android.content.Context;

public class bo {

    public final eo clientFactory;
    public final Context context;
    public final String adUnitId;
    public final k10 adapterCreator;

    public bo(eo clientFactory, Context context, String adUnitId, k10 adapterCreator) {
        this.clientFactory = clientFactory;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }

    public xo d(Context context, boolean remote) {
        return new xo(context.getApplicationContext(), adUnitId);
    }
}
