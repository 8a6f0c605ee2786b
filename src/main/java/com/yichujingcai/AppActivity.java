/*
 * This Cocos2d-x activity links native services to the game's JniHelper callbacks. onCreate
 * publishes the instance into static fields of this class, JniHelper and CameraHelper. Because
 * these are statics, only the most recently created activity is reachable from them. Baidu
 * location and place-search results go to JniHelper callbacks. Action-sheet choices start
 * CameraHelper, and TuSdk camera and editor delegates pass captured images on to be cut and then
 * saved. onActivityResult routes results from other apps by request code, and any result that is
 * not RESULT_OK is dropped.
 */
package com.yichujingcai;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.evdelio.libtools.ActionSheet;
import com.evdelio.libtools.CameraHelper;
import com.evdelio.libtools.JniHelper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.components.base.TuSdkHelperComponent;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;

public class AppActivity extends Cocos2dxActivity implements ActionSheet.MenuItemClickListener,
		TuCameraFragment.TuCameraFragmentDelegate, TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate {
	/**
	 * MainAct is null until onCreate runs; initLocation and PayDemoActivity read it.
	 */
	public static AppActivity MainAct;
	/**
	 * initLocation creates this client and registers its listener but does not start it.
	 */
	public static LocationClient mLocationClient;
	public static boolean isCamera;
	public static TuSdkHelperComponent componentHelper;
	// 相机拍摄后的裁剪回调
	public TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate mDelegate = new TuEditTurnAndCutFragment.TuEditTurnAndCutFragmentDelegate() {
		@Override
		public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
			AppActivity.this.onTuEditTurnAndCutFragmentEdited(fragment, result);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MainAct = this;
		// JniHelper与CameraHelper只在类加载时取一次MainAct
		JniHelper.activity = CameraHelper.activity = this;
		// Camera capture, crop and fallback reads in onActivityResult all use this one Uri, so it
		// must be set before any photo request.
		CameraHelper.imageUri = Uri.parse(CameraHelper.IMAGE_FILE_LOCATION);
	}

	public static void initLocation() {
		// This needs MainAct, so it must be called after onCreate.
		mLocationClient = new LocationClient(MainAct);
		mLocationClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Latitude and longitude are sent as strings from String.valueOf, for example
				// "39.98"; radius and altitude are sent as floats.
				JniHelper.GetMyLocationReady(String.valueOf(location.getLatitude()),
						String.valueOf(location.getLongitude()), location.getAddrStr(), location.getCity(),
						location.getRadius(), (float) location.getAltitude());
			}
		});
	}

	/**
	 * region is the city to search in and key the keyword. region is final so the result callback
	 * can echo it back.
	 */
	public void initSearch(final String region, String key) {
		PoiSearch search = PoiSearch.newInstance();
		search.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult result) {
				// With no match the game still gets a reply: the region is echoed and every other
				// field is empty, for example "(, 上海, , , , )".
				if (result.getAllPoi().isEmpty()) {
					JniHelper.GetSearchAPlaceByKeyReady("", region, "", "", "", "");
					return;
				}
				// Only the first match is used. Longitude is passed before latitude, the reverse
				// of the order GetMyLocationReady uses.
				PoiInfo place = result.getAllPoi().get(0);
				JniHelper.GetSearchAPlaceByKeyReady(place.name, region, place.province, place.city,
						String.valueOf(place.location.longitude), String.valueOf(place.location.latitude));
			}
		});
		search.searchInCity(new PoiCitySearchOption().city(region).keyword(key));
	}

	// 0：拍一张，1：选一张
	@Override
	public void onItemClick(int itemPosition) {
		// Position 0 takes a picture and any other position chooses one. Cancel never reaches this
		// method because its button has no tag.
		CameraHelper.LetsGo(itemPosition == 0 ? CameraHelper.TAKE_BIG_PICTURE : CameraHelper.CHOOSE_BIG_PICTURE);
	}

	@Override
	public void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result) {
		// The captured frame goes to the TuSdk turn-and-cut editor, whose result comes back
		// through onTuEditTurnAndCutFragmentEdited.
		CameraHelper.openTuEditTurnAndCutByCamera(result, null, fragment);
	}

	@Override
	public void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result) {
		CameraHelper.saveBitmap(result.image);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results return here, so the game receives no callback for them.
		if (resultCode != RESULT_OK)
			return;
		switch (requestCode) {
		case JniHelper.PHOTO_GRAPH:
			try {
				// When the result intent carries no Uri, the shared imageUri is read instead.
				Uri photo = data != null && data.getData() != null ? data.getData() : CameraHelper.imageUri;
				String name = CameraHelper.CreatePicName();
				// Only a return value of 1 counts as success. The game is told the name with
				// ".jpg" appended and the temp folder under external storage.
				if (JniHelper.saveMyBitmap(null, name, photo.getPath()) == 1) {
					JniHelper.TakePhotoReady("", name + ".jpg",
							Environment.getExternalStorageDirectory().getAbsolutePath() + "/tiantianmaicai/temp");
					// Breaking only on success means any other return value, or any exception,
					// falls through to the failure callback below.
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			JniHelper.TakePhotoReady("获取图像失败", "error", "error");
			break;
		case CameraHelper.TAKE_SMALL_PICTURE:
			// A small capture is cropped to 200 by 200 under CROP_SMALL_PICTURE, and that result
			// comes back through the next case.
			CameraHelper.cropImageUri(CameraHelper.imageUri, 200, 200, CameraHelper.CROP_SMALL_PICTURE);
			break;
		case CameraHelper.CROP_BIG_PICTURE:
		case CameraHelper.CROP_SMALL_PICTURE:
			// Crop results are read back from imageUri, not from the result intent.
			CameraHelper.saveBitmap(CameraHelper.decodeUriAsBitmap(CameraHelper.imageUri));
			break;
		case CameraHelper.CHOOSE_BIG_PICTURE:
		case CameraHelper.CHOOSE_SMALL_PICTURE:
			// This case relies on the result intent carrying a "data" extra.
			CameraHelper.saveBitmap(data.getParcelableExtra("data"));
			break;
		}
	}
}
