// Stand-in for Google Mobile Ads' MobileAdsSettingManager (obfuscated app.core.uq): the
// singleton that holds the request configuration and initializes the SDK once. b is its lock,
// c the settings manager made by c(Context), d/e "initializing"/"initialized", f the request
// configuration and g the initialization status.
package app.core;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.dynamic.ObjectWrapper;

import java.util.ArrayList;

public class uq {

    private static uq instance;

    public final Object b = new Object();
    public SettingsManager c;
    public boolean d;
    public boolean e;
    public RequestConfiguration f = new RequestConfiguration(-1, -1, null, new ArrayList<String>());
    public y1.b_2 g;

    public static synchronized uq a() {
        if (instance == null) instance = new uq();
        return instance;
    }

    /** Makes the settings manager once. */
    public void c(Context context) {
        if (c == null) c = new SettingsManager(context.getApplicationContext());
    }

    /** The SDK version string. */
    public String b() {
        return "20.4.0";
    }

    public class SettingsManager {

        public final Context context;
        public k10 adapterCreator;
        public ObjectWrapper<?> initializationListener;

        public SettingsManager(Context context) {
            this.context = context;
        }

        /** setAdapterCreator. */
        public void L1(k10 adapterCreator) throws RemoteException {
            this.adapterCreator = adapterCreator;
        }

        /** initialize: from here on the SDK counts as initialized. */
        public void i() throws RemoteException {
            synchronized (b) {
                e = true;
                d = false;
            }
        }

        /** Registers the listener told when initialization completes. */
        public void K0(String adUnitId, ObjectWrapper<?> listener) throws RemoteException {
            this.initializationListener = listener;
        }
    }
}
