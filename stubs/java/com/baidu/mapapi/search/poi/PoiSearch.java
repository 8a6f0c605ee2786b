// Stand-in for Baidu's place search (a server, not served here): searches the places of
// stubs/places.csv, read from the working directory.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private OnGetPoiSearchResultListener listener;

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (PoiInfo place : places())
			if (place.city.contains(option.city) && place.name.contains(option.keyword))
				found.add(place);
		// The listener runs before searchInCity returns, unlike Baidu's search, which delivers its
		// result later from its server.
		listener.onGetPoiResult(new PoiResult(found));
		return true;
	}

	public static List<PoiInfo> places() {
		List<PoiInfo> places = new ArrayList<PoiInfo>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream("stubs/places.csv"), "UTF-8"))) {
			in.readLine();
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split(",");
				PoiInfo place = new PoiInfo();
				place.province = f[0];
				place.city = f[1];
				place.name = f[2];
				place.address = f[3];
				place.location = new LatLng(Double.parseDouble(f[4]), Double.parseDouble(f[5]));
				places.add(place);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return places;
	}
}
