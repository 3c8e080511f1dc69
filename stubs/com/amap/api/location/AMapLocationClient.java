// Stand-in for the AMap location client, on Android's own services: startLocation takes the best
// last known fix of LocationManager's providers, names it with Geocoder (country, admin area,
// locality) and gives it to the listener on the main looper, or null when there is no location
// or no address for it. onDestroy stops further callbacks.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {
    private final Context context;
    private AMapLocationListener listener;
    private volatile boolean destroyed;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Geocoder may block on the network, so the lookup runs on its own thread. */
    public void startLocation() {
        new Thread(() -> {
            AMapLocation result = locate();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!destroyed) {
                    listener.onLocationChanged(result);
                }
            });
        }).start();
    }

    public void onDestroy() {
        destroyed = true;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                // Best = smallest accuracy radius.
                if (location != null && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            } catch (SecurityException e) {
                // No permission for this provider: counts as no location.
            }
        }
        if (best == null) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            Address a = addresses.get(0);
            return new AMapLocation(orEmpty(a.getCountryName()), orEmpty(a.getAdminArea()), orEmpty(a.getLocality()));
        } catch (IOException e) {
            // No geocoder service or no network.
            return null;
        }
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
