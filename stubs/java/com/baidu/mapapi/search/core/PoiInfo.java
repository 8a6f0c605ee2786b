// Stand-in for Baidu's place (not served here).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
	public String name, address, province, city;
	public LatLng location;
}
