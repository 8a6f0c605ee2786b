/*
 * Lets the Cocos2d-x activity get a photo from the camera or the gallery and hand it back as a
 * JPEG file. LetsGo picks the path from a request code. Below Honeycomb it sends system capture or
 * pick intents through activity.startActivityForResult; otherwise it opens TuSDK camera or album
 * components whose events go to the activity. saveBitmap calls hasSdcard, which refreshes
 * PHOTO_PATH_NAME, then writes the bitmap there and always reports the outcome through
 * JniHelper.TakePhotoReady. Every method uses the shared static activity, and the TuSDK paths
 * replace AppActivity.componentHelper before presenting.
 */
package com.evdelio.libtools;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.yichujingcai.AppActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.lasque.tusdk.core.TuSdk;
import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.impl.activity.TuFragment;
import org.lasque.tusdk.impl.components.base.TuSdkComponent;
import org.lasque.tusdk.impl.components.base.TuSdkHelperComponent;
import org.lasque.tusdk.impl.components.camera.TuCameraFragment;
import org.lasque.tusdk.impl.components.camera.TuCameraOption;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutFragment;
import org.lasque.tusdk.impl.components.edit.TuEditTurnAndCutOption;

public class CameraHelper extends Cocos2dxHelper {
	// 照相使用到的Activity

	public static AppActivity activity = AppActivity.MainAct;
	public static final String TAG = "生成缩略图";
	/*** 拍摄大图时的请求码 */
	public static final int TAKE_BIG_PICTURE = 1;
	/*** 拍摄头像时的请求码 */
	public static final int TAKE_SMALL_PICTURE = 2;
	/*** 裁剪大图时的请求码 */
	public static final int CROP_BIG_PICTURE = 3;
	/*** 裁剪头像时的请求码 */
	public static final int CROP_SMALL_PICTURE = 4;
	/*** 选择大图时的请求码 */
	public static final int CHOOSE_BIG_PICTURE = 5;
	/*** 选择小图时的请求码 */
	public static final int CHOOSE_SMALL_PICTURE = 6;
	/*** 大图文件路径 */
	public static Uri imageUri;
	/**
	 * Default directory; hasSdcard overwrites it with a path under the external storage root, and
	 * saveBitmap reads it only after that call.
	 */
	public static String PHOTO_PATH_NAME = "/mnt/sdcard/tiantianmaicai/temp/thumb";
	/**
	 * Fixed name, so each successful save replaces the previous image; the same name is passed to
	 * TakePhotoReady.
	 */
	public static String PHOTO_FILE_NAME = "HappyLife.jpg";
	public static final String IMAGE_FILE_LOCATION = "file:///sdcard/tiantianmaicai/temp.jpg";// temp
																								// file

	public static String CreatePicName() {
		String picName = "";
		try {
			// Fourteen digits in year, month, day, hour, minute, second order; two calls within
			// the same second give the same name, and an exception leaves the empty string.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			Date curDate = new Date(System.currentTimeMillis());
			picName = formatter.format(curDate);
			System.out.println("++++++++++++" + picName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return picName;
	}

	// 判断是否存在SD卡
	public static boolean hasSdcard() {
		String state = Environment.getExternalStorageState();
		// Only the exact MEDIA_MOUNTED state counts, so a read-only or removed card returns false
		// and leaves PHOTO_PATH_NAME unchanged.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			// 取得sdcard文件路径
			File sdDir = Environment.getExternalStorageDirectory();
			// 生成图片所保存的文件夹路径
			String picPath = sdDir.getAbsolutePath() + "/tiantianmaicai/temp/thumb";
			// 设置好文件路径名
			File imgSaveDir = new File(picPath);
			if (!imgSaveDir.exists()) {// 如果不存在，则创建该目录
				imgSaveDir.mkdirs();
				System.out.println("sd file path create:" + picPath);
			}

			// 保存该路径的全局变量
			PHOTO_PATH_NAME = picPath;
			return true;
		} else
			return false;
	}

	/**
	 * Posted to the UI thread because the ActionSheet is a view and must be built on that thread.
	 * Item clicks go to activity.
	 */
	public static void TakeAPic() {
		try {
			activity.runOnUiThread(new Runnable() {

				public void run() {
					ActionSheet menuView = new ActionSheet(activity);
					menuView.setCancelButtonTitle("取消");// before add items
					menuView.addItems("拍一张", "选一张");
					menuView.setItemClickListener(activity);
					menuView.setCancelableOnTouchMenuOutside(true);
					menuView.showMenu();
				}
			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * 功能：调用安卓手机的裁切功能。参数为：图片文件名，输出宽度，输出高度。
	 */
	/**
	 * 裁剪图片的方法
	 */
	public static void cropImageUri(Uri uri, int outputX, int outputY,
			int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		// The crop result is written back over the source uri, and with return-data false no
		// bitmap comes back in the result intent, so the caller must read the uri again. For
		// example decodeUriAsBitmap can do this once onActivityResult sees requestCode.
		intent.putExtra("output", uri);// 指定裁切后图片的保存路径
		intent.putExtra("return-data", false);// 注意，此处以uri的形式返回
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 根据Uri返回Bitmap对象
	 */
	public static Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		// try-with-resources closes the stream; a missing uri raises FileNotFoundException, an
		// IOException caught here, and an undecodable stream makes decodeStream return null, so
		// callers must handle null in both cases.
		try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
			bitmap = null;
		}
		return bitmap;
	}

	// use TuSDK
	public static void TakeAPicByTuSDK() {
		try {
			AppActivity.componentHelper = new TuSdkHelperComponent(activity);
			// Shows an alert and returns early on devices without a supported camera; the helper
			// set just above stays in place.
			if (org.lasque.tusdk.core.utils.hardware.CameraHelper
					.showAlertIfNotSupportCamera(activity))
				return;

			TuCameraOption option = new TuCameraOption();
			// 开启长按拍摄
			option.setEnableLongTouchCapture(true);
			// 获取相机组件
			TuCameraFragment fragment = option.fragment();
			// 绑定事件委托
			fragment.setDelegate(activity);
			// 组件辅助类
			AppActivity.componentHelper = new TuSdkHelperComponent(activity);
			// 显示相机组件
			AppActivity.componentHelper.presentModalNavigationActivity(
					fragment, true);

		} catch (Exception ex) {

		}
	}

	public static void CropPicByTuSDK() {
		try {
			// Must be set before the album opens, because openTuEditTurnAndCut presents through
			// componentHelper when no previous fragment exists.
			AppActivity.componentHelper = new TuSdkHelperComponent(activity);
			TuSdkComponent.TuSdkComponentDelegate componentDelegate = new TuSdkComponent.TuSdkComponentDelegate() {
				@Override
				public void onComponentFinished(TuSdkResult result,
						Error error, TuFragment lastFragment) {
					// Each album result goes straight to the crop step; cancelled or failed picks
					// are filtered there.
					openTuEditTurnAndCut(result, error, lastFragment);
				}
			};

			TuSdk.albumCommponent(activity, componentDelegate).showComponent();

		} catch (Exception ex) {

		}
	}

	private static void openTuEditTurnAndCut(TuSdkResult result, Error error,
			TuFragment lastFragment) {
		// A null result or any error ends the album flow without showing the crop screen.
		if (result == null || error != null)
			return;

		// Square 200x200 cut with filters, history and preview off, temp files removed. Only
		// imageSqlInfo is passed, because an album pick refers to a stored image entry.
		TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
		// 关闭滤镜
		option.setEnableFilters(false);
		// 关闭历史记录与重置功能
		option.setEnableFiltersHistory(false);
		// 不显示滤镜标题
		option.setDisplayFiltersSubtitles(false);
		// 设置裁剪比例
		option.setCutSize(new TuSdkSize(200, 200));
		// 自动移除临时文件
		option.setAutoRemoveTemp(true);
		// 不显示预览对比
		option.setShowResultPreview(false);
		// 获取组件
		TuEditTurnAndCutFragment fragment = option.fragment();
		// 设置图片 [本地图片]
		fragment.setImageSqlInfo(result.imageSqlInfo);

		// 设置事件代理
		fragment.setDelegate(activity);
		// 显示组件
		if (lastFragment == null)
			AppActivity.componentHelper
					.presentModalNavigationActivity(fragment);
		else
			lastFragment.pushFragment(fragment);
	}

	public static void openTuEditTurnAndCutByCamera(TuSdkResult result,
			Error error, TuFragment lastFragment) {
		// Without a result there is no image to crop.
		if (result == null)
			return;

		TuEditTurnAndCutOption option = new TuEditTurnAndCutOption();
		// 关闭滤镜
		option.setEnableFilters(false);
		// 关闭历史记录与重置功能
		option.setEnableFiltersHistory(false);
		// 设置裁剪比例
		option.setCutSize(new TuSdkSize(200, 200));
		// 自动移除临时文件
		option.setAutoRemoveTemp(true);
		// 不显示预览对比
		option.setShowResultPreview(false);
		// Unlike the album path, a crop started from the camera is also saved to the album, and
		// its events go to activity.mDelegate, not activity.
		option.setSaveToAlbum(true);
		// 获取组件
		TuEditTurnAndCutFragment fragment = option.fragment();
		// 设置图片、临时文件与图片信息
		fragment.setImage(result.image);
		// A camera result carries an in-memory image plus its temp file and entry, so all three
		// are passed, unlike the album path.
		fragment.setTempFilePath(result.imageFile);
		fragment.setImageSqlInfo(result.imageSqlInfo);

		// 设置事件代理
		fragment.setDelegate(activity.mDelegate);
		// 显示组件
		if (lastFragment == null)
			AppActivity.componentHelper
					.presentModalNavigationActivity(fragment);
		else {
			lastFragment.pushFragment(fragment);
			// Applied to the previous fragment once the crop screen is pushed onto its navigation
			// stack.
			lastFragment.wantFullScreen(false);
		}

	}

	// 与拍摄照片公用这个函数
	public static void LetsGo(int where) {

		// Codes 1 to 6 mirror the constants above; any other value falls to default and does
		// nothing.
		switch (where) {

		case TAKE_BIG_PICTURE:// 用相机照照片
			if (CameraHelper.imageUri == null) {
				Log.e(TAG, "image uri can't be null");
			}
			// Below API 11 the system camera writes to imageUri and the result returns to activity
			// under TAKE_BIG_PICTURE; newer devices use the TuSDK camera instead.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

				activity.startActivityForResult(intentFromCapture, TAKE_BIG_PICTURE);
			} else {
				TakeAPicByTuSDK();
			}

			break;
		// Uses the system camera intent on every API level, unlike TAKE_BIG_PICTURE.
		case TAKE_SMALL_PICTURE:// 用相机照相册用
		{
			Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);

			activity.startActivityForResult(intentFromCapture, TAKE_SMALL_PICTURE);
		}
			break;
		// Both crop codes are accepted but start nothing from here.
		case CROP_BIG_PICTURE:// 裁大照片用
			break;
		case CROP_SMALL_PICTURE:// 裁小照片用(相册）
			break;
		case CHOOSE_BIG_PICTURE:// 大照片用,选系统自带
		 // Below API 11 the system picker runs with crop off and return-data on, so the result
		 // intent carries the bitmap; newer devices open the TuSDK album, then its 200x200 crop.
		 if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
			Intent choosePictureIntent = new Intent(
					Intent.ACTION_GET_CONTENT, null);
			choosePictureIntent.setType("image/*");
			choosePictureIntent.putExtra("crop", "false");// 去系统裁剪功能
			choosePictureIntent.putExtra("aspectX", 1);// 裁剪框比例
			choosePictureIntent.putExtra("aspectY", 1);
			choosePictureIntent.putExtra("outputX", 600);// 输出图片大小
			choosePictureIntent.putExtra("outputY", 600);
			choosePictureIntent.putExtra("scale", true);
			choosePictureIntent.putExtra("return-data", true);
			choosePictureIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			choosePictureIntent.putExtra("noFaceDetection", true);
			activity.startActivityForResult(choosePictureIntent, CHOOSE_BIG_PICTURE);
		 } else{

			 CropPicByTuSDK();

			}
			break;
		case CHOOSE_SMALL_PICTURE: {// 选取图标
			Intent choosePictureIntent = new Intent(Intent.ACTION_GET_CONTENT,
					null);
			choosePictureIntent.setType("image/*");
			choosePictureIntent.putExtra("crop", "true");
			// A 2:2 ratio is square, like 1:1, and 200x200 output matches the TuSDK cut size.
			choosePictureIntent.putExtra("aspectX", 2);// 裁剪框比例
			choosePictureIntent.putExtra("aspectY", 2);
			choosePictureIntent.putExtra("outputX", 200);// 输出图片大小
			choosePictureIntent.putExtra("outputY", 200);
			choosePictureIntent.putExtra("scale", true);
			choosePictureIntent.putExtra("return-data", true);
			choosePictureIntent.putExtra("outputFormat",
					Bitmap.CompressFormat.JPEG.toString());
			choosePictureIntent.putExtra("noFaceDetection", true);
			activity.startActivityForResult(choosePictureIntent, CHOOSE_SMALL_PICTURE);
		}
			break;
		default:
			break;
		}
	}

	public static void saveBitmap(Bitmap bm) {

		Log.d(TAG, "保存图片");

		try {
			// A null or recycled bitmap only shows a toast, then falls through to the failure
			// callback at the end.
			if (bm == null || bm.isRecycled()) {

				Toast.makeText(activity, "未获取到图像信息！", Toast.LENGTH_SHORT)
						.show();
			} else if (hasSdcard()) {
				System.out.println(PHOTO_PATH_NAME + "/" + PHOTO_FILE_NAME);
				File file = new File(PHOTO_PATH_NAME, PHOTO_FILE_NAME);

				// Removing the old file first means a failed write leaves no stale image at this
				// path.
				if (file.exists()) {
					file.delete();

				}

				try (FileOutputStream out = new FileOutputStream(file)) {
					// Quality 100 is the highest JPEG setting, which gives the largest file.
					bm.compress(Bitmap.CompressFormat.JPEG, 100, out);

					out.flush();
					out.close();
					Log.d(TAG, "已经保存");
					// An empty message signals success; the return that follows skips the failure
					// callback.
					JniHelper.TakePhotoReady("", PHOTO_FILE_NAME,
							PHOTO_PATH_NAME);
					return;
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} else {

				// This toast uses JniHelper.activity, while the null-bitmap toast above uses this
				// class's activity.
				Toast.makeText(JniHelper.activity, "无法保存图片，请检查内存卡",
						Toast.LENGTH_SHORT).show();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Reached on every path that does not return early: a null or recycled bitmap, no mounted
		// card, a write error or any other exception. Each of these sends the same failure message
		// with "error" for both name and path.
		JniHelper.TakePhotoReady("获取图像失败", "error", "error");
	}
}
