// Stand-in for Baidu's location SDK (a device and a server, not served here): one GPS fix from
// Android's LocationManager, with the address and city of the nearest place in stubs/places.csv.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiSearch;

public class LocationClient {
	private final Context context;
	private BDLocationListener listener;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		this.listener = listener;
	}

	public void start() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		manager.requestSingleUpdate(LocationManager.GPS_PROVIDER, new LocationListener() {
			@Override
			public void onLocationChanged(Location fix) {
				PoiInfo nearest = null;
				double best = Double.MAX_VALUE;
				for (PoiInfo place : PoiSearch.places()) {
					double dy = place.location.latitude - fix.getLatitude(), dx = place.location.longitude - fix.getLongitude();
					double distance = dx * dx + dy * dy;
					if (distance < best) {
						best = distance;
						nearest = place;
					}
				}
				listener.onReceiveLocation(new BDLocation(fix, nearest.address, nearest.city));
			}
		}, Looper.getMainLooper());
	}
}
