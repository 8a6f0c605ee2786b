// Stand-in for Baidu's location (not served here): a GPS fix with an address.
package com.baidu.location;

import android.location.Location;

public class BDLocation {
	private final Location fix;
	private final String addrStr, city;

	BDLocation(Location fix, String addrStr, String city) {
		this.fix = fix;
		this.addrStr = addrStr;
		this.city = city;
	}

	public double getLatitude() {
		return fix.getLatitude();
	}

	public double getLongitude() {
		return fix.getLongitude();
	}

	public float getRadius() {
		return fix.getAccuracy();
	}

	public double getAltitude() {
		return fix.getAltitude();
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getCity() {
		return city;
	}
}
