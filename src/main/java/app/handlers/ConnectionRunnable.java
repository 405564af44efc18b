/*
 * Keeps a newly loaded native ad on the news adapter it was loaded for. kind picks the adapter
 * class: 0 casts target to the KesfetActivity fragment's adapter, and any other value casts it to
 * MainActivity's adapter. Both branches call through the new ad's own result first. Then, holding
 * the adapter's adLock, they pass any ad the adapter already holds to a call on its inner object,
 * store the new ad and reset one of the adapter's counters to zero. ConnectionCallback builds this
 * and runs it at once when an ad arrives.
 */
package app.handlers;

import android.os.RemoteException;

import com.google.android.gms.ads.nativead.NativeAd;
import com.fenremex.habercepte.KesfetActivity;
import com.fenremex.habercepte.MainActivity;
import com.fenremex.habercepte.helpers.SimpleObjects;

import java.util.Objects;

import app.core.a40;
import app.core.xq;

public final class ConnectionRunnable implements Runnable {
    /**
     * Chooses the adapter type that target is cast to: 0 means the KesfetActivity adapter,
     * anything else the MainActivity adapter.
     */
    public final int kind;
    public final Object target;
    /**
     * The ad that was just loaded; it becomes the adapter's nativeAd.
     */
    public final NativeAd connection;

    public ConnectionRunnable(SimpleObjects.ItemListAdapter target, NativeAd value, int kind) {
        this.kind = kind;
        this.target = target;
        this.connection = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    KesfetActivity.NewsListFragment.NewsAdapter adapter = (KesfetActivity.NewsListFragment.NewsAdapter) target;
                    NativeAd unifiedNativeAd = connection;
                    // A null target passes the cast but throws NullPointerException here, before
                    // the lock is taken.
                    Objects.requireNonNull(adapter);
                    ((xq) unifiedNativeAd.a()).a();
                    // Holding adLock makes the read of the old ad, the store of the new one and
                    // the counter reset one step for any other code that synchronizes on the same
                    // lock.
                    synchronized (adapter.adLock) {
                        // Destroy the previously held ad before keeping the new one.
                        NativeAd unifiedNativeAd2 = adapter.nativeAd;
                        // On the first load the adapter holds no ad yet, so there is nothing to
                        // hand off.
                        if (unifiedNativeAd2 != null) {
                            a40 adWrapper = (a40) unifiedNativeAd2;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                // A RemoteException from this call is logged below and the new ad
                                // is stored anyway.
                                adWrapper.a.E();
                            } catch (RemoteException e) {
                                m4.h1_2.h("", e);
                            }
                        }
                        adapter.nativeAd = unifiedNativeAd;
                        // Counting for the new ad starts again from 0; the MainActivity branch
                        // resets adLoadCount instead.
                        adapter.nativeAdCount = 0;
                        return;
                    }
                }
            // Every kind other than 0, including negative values, takes this branch.
            default:
                {
                    MainActivity.NewsAdapter adapter = (MainActivity.NewsAdapter) target;
                    NativeAd unifiedNativeAd = connection;
                    Objects.requireNonNull(adapter);
                    ((xq) unifiedNativeAd.a()).a();
                    synchronized (adapter.adLock) {
                        NativeAd unifiedNativeAd2 = adapter.nativeAd;
                        if (unifiedNativeAd2 != null) {
                            a40 adWrapper = (a40) unifiedNativeAd2;
                            try {
                                if (false) {
                                    throw (RemoteException) null;
                                }
                                adWrapper.a.E();
                            } catch (RemoteException e) {
                                m4.h1_2.h("", e);
                            }
                        }
                        adapter.nativeAd = unifiedNativeAd;
                        adapter.adLoadCount = 0;
                        return;
                    }
                }
        }
    }
}
