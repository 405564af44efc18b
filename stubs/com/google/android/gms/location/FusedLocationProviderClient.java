// Stand-in for Play services' FusedLocationProviderClient.
package com.google.android.gms.location;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApi;

/**
 * This stub defines no location methods of its own, so getLastLocation and location updates are
 * absent, while Play services' client offers both.
 */
public class FusedLocationProviderClient extends GoogleApi {

    public FusedLocationProviderClient(Activity activity) {
        super(activity);
    }
}
