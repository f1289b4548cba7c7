package com.lorrivia.app.avlightnovel.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

public class LocationUtils {

    /** 最后已知位置所在的城市，没有则为 null */
    public static String getCNBylocation(Context context) {
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Tries enabled providers in order. The first with a known location and at least one
            // address decides the result.
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null) {
                    // getFromLocation can block on network access. Locale.CHINA sets the language
                    // of the returned names.
                    List<Address> addresses = new Geocoder(context, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        return addresses.get(0).getLocality();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure, such as a missing location permission, ends in null.
            e.printStackTrace();
        }
        return null;
    }
}
