/*
 * Turns platform location updates into LocationInfo objects off the main thread. onLocationChanged
 * hands each fix to the IO pool. There, overseas builds keep the raw formatted coordinates via
 * toLocationInfo, and other builds reverse-geocode through Geocoder. The result goes first to the
 * subclass's onLocationInfo and then to the optional callback. The status and provider hooks do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.search.application.HwSearchApp;
import com.huawei.search.model.server.AddressInfo;
import com.huawei.search.model.server.LocationInfo;
import com.huawei.search.model.server.LonLat;
import com.huawei.secure.android.common.intent.SafeBundle;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public abstract class LocationListenerWrapper implements LocationListener {
    public SearchLocationManager.LocationCallback listener;

    public abstract void onLocationInfo(LocationInfo locationInfo);

    public void setListener(SearchLocationManager.LocationCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The application is captured here because geocoding needs a Context; a null application
        // is only logged, and the task still runs with it.
        HwSearchApp application = HwSearchApp.getInstance();
        if (application == null) {
            HiSearchLog.logErrorMessage("LocationListenerWrapper", "onLocationChanged application == null return");
        }
        ThreadPoolManager.getInstance().executeIo(() -> {
            LocationInfo locInfo;
            if (Utilities.isOverseas()) {
                locInfo = toLocationInfo(location);
            } else {
                locInfo = geocodeLocation(application, location);
            }
            // Both receivers may get null: toLocationInfo returns null for a null fix, and
            // geocodeLocation returns null when geocoding throws.
            onLocationInfo(locInfo);
            if (null != listener) {
                listener.onLocationResult(locInfo);
            }
        });
    }

    @Override
    public void onStatusChanged(String s, int status, Bundle bundle) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    public LocationInfo toLocationInfo(Location location) {
        if(location == null) {
            return null;
        }
        LocationInfo locationInfo = new LocationInfo();
        locationInfo.setLocation(location);
        LonLat lonLat = new LonLat();
        lonLat.setLat(DeviceUtil5.formatCoordinate(location.getLatitude()));
        lonLat.setLon(DeviceUtil5.formatCoordinate(location.getLongitude()));
        locationInfo.setLonLat(lonLat);
        return locationInfo;
    }

    /**
     * Static, so it uses no listener state; getFromLocation is a blocking call, which is why it
     * runs on the IO thread. An empty or null address list still yields a LocationInfo with a
     * blank LonLat and AddressInfo. Null is returned only after an IOException or
     * IllegalArgumentException, such as a latitude outside -90 to 90.
     */
    public static LocationInfo geocodeLocation(Context context, Location location) {
        LocationInfo locationInfo = null;

        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses =
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

            // retrive the address info
            locationInfo = new LocationInfo();
            LonLat lonLat = new LonLat();
            AddressInfo addressInfo = new AddressInfo();
            // Only the first of the single requested result is used, and its coordinates, not the
            // raw fix's, are stored and tagged WGS84.
            if (!CollectionUtils2.isEmpty2(addresses)) {
                Address address = addresses.get(0);
                lonLat.setLat(DeviceUtil5.formatCoordinate(address.getLatitude()));
                lonLat.setLon(DeviceUtil5.formatCoordinate(address.getLongitude()));
                lonLat.setLocationSystem("WGS84");
                Bundle extras = address.getExtras();
                SafeBundle safeExtras = new SafeBundle(extras);
                // The area code is copied only when the address has extras with a non-empty
                // "adcode" entry; SafeBundle wraps the reads.
                if (extras != null && !TextUtils.isEmpty(safeExtras.getString("adcode"))) {
                    addressInfo.setAreaCode(safeExtras.getString("adcode"));
                }
                addressInfo.setCountry(address.getCountryName());
                addressInfo.setProvince(address.getAdminArea());
                addressInfo.setCity(address.getLocality());
                addressInfo.setDetailAddress(address.getAddressLine(0));
            }
            locationInfo.setLonLat(lonLat);
            locationInfo.setAddressInfo(addressInfo);
            return locationInfo;
        } catch (IOException e) {
            HiSearchLog.logErrorMessage("LocationListenerWrapper", "transFormToLocation exception");
        } catch (IllegalArgumentException e) {
            HiSearchLog.logErrorMessage("LocationListenerWrapper", "transFormToLocation IllegalArgumentException");
        }
        return null;
    }
}
