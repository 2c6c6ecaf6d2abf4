// Stand-in for the Baidu location SDK's client: hands on to android.location.LocationManager for fixes and Geocoder for addresses.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {

    /** Shortest time between two fixes of one provider, in milliseconds. */
    private static final long MIN_INTERVAL = 1000;

    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener platformListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (location.isFromMockProvider() && !option.enableSimulateGps) {
                return;
            }
            BDLocation fix = new BDLocation(LocationManager.GPS_PROVIDER.equals(location.getProvider())
                    ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation);
            fix.setLatitude(location.getLatitude());
            fix.setLongitude(location.getLongitude());
            // An address is looked up for every fix, while the SDK fills in the address only after
            // setIsNeedAddress(true).
            findAddress(fix);
            deliver(fix);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Asks the providers of the option's mode for fixes. When none can be asked (no provider, or
     * no location permission) the listeners get one fix of type TypeServerError.
     */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        List<String> providers = new ArrayList<>();
        if (option.locationMode == LocationClientOption.LocationMode.Hight_Accuracy) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        providers.add(LocationManager.NETWORK_PROVIDER);
        boolean asked = false;
        for (String provider : providers) {
            try {
                if (manager != null && manager.getAllProviders().contains(provider)) {
                    // Fixes keep coming about once a second until stop(), while the SDK, with no
                    // scan span set, gives a single fix.
                    manager.requestLocationUpdates(provider, MIN_INTERVAL, 0, platformListener, Looper.getMainLooper());
                    asked = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // this provider cannot be asked; the others still may
            }
        }
        if (!asked) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(new BDLocation(BDLocation.TypeServerError));
                }
            });
        }
    }

    public void stop() {
        if (started && manager != null) {
            manager.removeUpdates(platformListener);
        }
        started = false;
    }

    private void deliver(BDLocation fix) {
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(fix);
        }
    }

    /** Fills the address fields from the platform's Geocoder, when it has one for the fix. */
    private void findAddress(BDLocation fix) {
        if (!Geocoder.isPresent()) {
            return;
        }
        try {
            List<Address> found = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                fix.setAddress(a.getCountryName(), a.getLocality(), a.getSubLocality(),
                        a.getThoroughfare(), a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
            }
        } catch (Exception e) {
            // no address for this fix
        }
    }
}
