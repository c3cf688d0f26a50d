/*
 * Produces a new SessionInfo on each call. The country comes from the network country of the
 * mobile network, falling back to the default locale's country when that is missing or empty, and
 * is lowercased. The location is the newest last-known fix among the enabled providers, and is
 * read only when a location permission is granted. Neither step asks for a new fix.
 */
package com.tappx.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The user's country, from the mobile network or else the locale, and the last known location when
 * the app holds a location permission.
 */
public final class SessionInfoProvider {
    public final Context context;

    public SessionInfoProvider(Context context) {
        this.context = context;
    }

    public final SessionInfo getSessionInfo() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephony == null ? null : telephony.getNetworkCountryIso();
        // No radio, or no registered network, falls back to the locale: an empty network code with
        // locale es_ES gives "ES", which becomes "es".
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return new SessionInfo(country.toLowerCase(Locale.US), lastLocation());
    }

    private GeoLocation lastLocation() {
        // Either coarse or fine permission is enough; only when both are denied is no location
        // read.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location latest = null;
        // getProviders(true) lists only enabled providers, so a switched-off GPS is skipped.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // The newest fix wins regardless of accuracy: a GPS fix at time 1000 loses to a
            // network fix at time 2000.
            if (location != null && (latest == null || location.getTime() > latest.getTime())) {
                latest = location;
            }
        }
        // Null when no enabled provider has a cached fix.
        return latest == null ? null
                : new GeoLocation(latest.getLatitude(), latest.getLongitude(), latest.getAccuracy(), latest.getTime());
    }
}
