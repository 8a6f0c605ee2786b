/*
 * Robolectric tests that drive JniHelper's bridge with {"function","param"} JSON calls into a
 * fully set-up AppActivity. The game's callbacks are read back as log entries under the tag
 * "cocos2dcpp". Started intents, dialogs, toasts and files written to shadowed external storage
 * are checked as well. Work finished on other threads is waited for by polling, and the main
 * looper is idled after each step so posted tasks have run before the asserts.
 */
package com.evdelio.libtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.sun.net.httpserver.HttpServer;
import com.yichujingcai.AppActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JniHelperTest {
	private AppActivity activity;

	@Before
	public void start() {
		// Storage is mounted before setup so it is available from the start;
		// takePhotoFailsWithoutCardOrCamera removes it later to force a failure.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// setup takes the activity through create, start and resume, so onCreate has already
		// filled MainAct and the helper statics.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	private static String call(String function, String param) {
		// param is inserted without escaping, so it must not contain quotes or backslashes.
		String answer = JniHelper.RunJavaFunctionWithReturn("{\"function\":\"" + function + "\",\"param\":\"" + param + "\"}");
		shadowOf(Looper.getMainLooper()).idle();
		return answer;
	}

	// 游戏收到的回调，其他线程的回调等一会儿
	private static List<String> heard() throws InterruptedException {
		// The loop polls at most 40 rounds, the first without sleeping, so it waits at most 39 ×
		// 50 = 1950 ms. It stops after the first round that finds any entry. It returns every
		// entry logged under the tag so far in this test, including ones from earlier calls. An
		// empty list only means nothing arrived within that window.
		List<String> heard = new ArrayList<String>();
		for (int i = 0; i < 40 && heard.isEmpty(); i++) {
			Thread.sleep(i == 0 ? 0 : 50);
			shadowOf(Looper.getMainLooper()).idle();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2dcpp"))
				heard.add(item.msg);
		}
		return heard;
	}

	/**
	 * The view tree is walked breadth-first from the decor view, which also contains views added
	 * with addContentView. Every Button whose text equals title is clicked, and the walk does not
	 * look inside matched buttons.
	 */
	private void click(String title) {
		List<View> views = new ArrayList<View>();
		views.add(activity.getWindow().getDecorView());
		for (int i = 0; i < views.size(); i++) {
			View view = views.get(i);
			if (view instanceof Button && title.equals(((Button) view).getText().toString()))
				view.performClick();
			else if (view instanceof ViewGroup)
				for (int j = 0; j < ((ViewGroup) view).getChildCount(); j++)
					views.add(((ViewGroup) view).getChildAt(j));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * This writes a blank ARGB_8888 bitmap as a quality-90 JPEG, creating missing parent folders
	 * first.
	 */
	private static File jpeg(File file, int width, int height) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}

	private static File external(String path) {
		return new File(Environment.getExternalStorageDirectory(), path);
	}

	@Test
	public void unknownFunctionGivesErrorAnswer() {
		assertTrue(call("NoSuchFunction", "null").startsWith("{errortype:1,errormessage:"));
	}

	private void assertStarted(String action, String data) {
		// getNextStartedActivity removes and returns the oldest intent not yet checked.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, started.getAction());
		assertEquals(data, started.getDataString());
	}

	@Test
	public void callTelStartsCall() {
		call("CallTel", "10086");
		assertStarted(Intent.ACTION_CALL, "tel:10086");
	}

	@Test
	public void updateOpensPage() {
		call("Update", "http://www.shop.example/download/index.html");
		assertStarted(Intent.ACTION_VIEW, "http://www.shop.example/download/index.html");
	}

	@Test
	public void sdkVersionIsDevices() {
		assertEquals(Build.VERSION.SDK_INT, JniHelper.getAndroidSDKVersion());
	}

	@Test
	public void myLocationGivesFixAndNearestPlace() throws Exception {
		// The request is made first so the fix simulated below has a listener waiting for it.
		call("GetMyLocation", "null");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.98);
		fix.setLongitude(116.32);
		fix.setAccuracy(12);
		fix.setAltitude(50);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Accuracy 12 arrives as the radius and altitude 50 as the altitude. The address and city
		// are those of the place nearest the fix.
		assertEquals(List.of("GetMyLocationReady(39.98, 116.32, 北京市海淀区中关村大街27号, 北京市, 12, 50)"), heard());
	}

	@Test
	public void searchAPlaceGivesFirstMatchOrEmpty() throws Exception {
		// The param is "city@keyword". The second pair has no match, so the reply echoes only the
		// region.
		call("SearchAPlace", "北京@示例商店");
		call("SearchAPlace", "上海@中关村");
		assertEquals(List.of("GetSearchAPlaceByKeyReady(示例商店王府井店, 北京, 北京市, 北京市, 116.4103, 39.9139)",
				"GetSearchAPlaceByKeyReady(, 上海, , , , )"), heard());
		// A param without '@' gives an error answer.
		assertTrue(call("SearchAPlace", "北京").startsWith("{errortype:1"));
	}

	/**
	 * This opens the action sheet, clicks the item with the given text, and returns the fixed name
	 * the saved picture is given.
	 */
	private String takePhoto(String item) throws Exception {
		call("TakePhoto", "null");
		click(item);
		return CameraHelper.PHOTO_FILE_NAME;
	}

	@Test
	public void takePhotoWithCameraSavesCroppedFrame() throws Exception {
		// With no camera feature, "拍一张" shows an alert dialog instead, as the failure test checks.
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		String name = takePhoto("拍一张");
		File dir = external("tiantianmaicai/temp/thumb");
		assertEquals(List.of("TakePhotoReady(, " + name + ", " + dir + ")"), heard());
		Bitmap saved = BitmapFactory.decodeFile(new File(dir, name).getPath());
		assertEquals(200, saved.getWidth());
		assertEquals(200, saved.getHeight());
	}

	@Test
	public void takePhotoFromAlbumSavesCroppedImage() throws Exception {
		// The source is 300 × 100 and the saved image comes out 200 wide.
		jpeg(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "a.jpg"), 300, 100);
		String name = takePhoto("选一张");
		File dir = external("tiantianmaicai/temp/thumb");
		assertEquals(List.of("TakePhotoReady(, " + name + ", " + dir + ")"), heard());
		assertEquals(200, BitmapFactory.decodeFile(new File(dir, name).getPath()).getWidth());
	}

	@Test
	public void takePhotoFailsWithoutCardOrCamera() throws Exception {
		// In order: with no camera an alert dialog shows, "取消" only closes the sheet, and choosing
		// with an empty album is silent. Once a camera exists and storage is removed, the take
		// path reports failure.
		takePhoto("拍一张");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		takePhoto("取消");
		takePhoto("选一张");
		assertEquals(List.of(), heard());
		shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		takePhoto("拍一张");
		assertEquals(List.of("TakePhotoReady(获取图像失败, error, error)"), heard());
	}

	@Test
	public void systemCameraPhotoIsScaledDown() throws Exception {
		call("onClickTakePhoto", "null");
		Intent capture = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.media.action.IMAGE_CAPTURE", capture.getAction());
		// A 1920 × 1440 capture is saved as 480 × 360, a quarter of each side.
		File photo = jpeg(new File(activity.getCacheDir(), "photo.jpg"), 1920, 1440);
		shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		File dir = external("tiantianmaicai/temp");
		String heard = heard().get(0);
		assertTrue(heard, heard.matches("TakePhotoReady\\(, \\d{14}\\.jpg, " + dir + "\\)"));
		// "TakePhotoReady(, " is 17 characters, and the 14 digits plus ".jpg" make 18, so
		// characters 17 to 35 are the file name.
		Bitmap saved = BitmapFactory.decodeFile(new File(dir, heard.substring(17, 35)).getPath());
		assertEquals(480, saved.getWidth());
		assertEquals(360, saved.getHeight());
		// 保存目录的位置是个文件：写不进去，报失败
		new File(dir, heard.substring(17, 35)).delete();
		dir.delete();
		dir.createNewFile();
		call("onClickTakePhoto", "null");
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals("TakePhotoReady(获取图像失败, error, error)", heard().get(1));
	}

	@Test
	public void aliPayAnswersUnpaid() throws Exception {
		// The param is amount, order, user and server, joined by '@'. The payment answers status
		// 4000.
		call("AliPay", "12.5@A1001@u7@2");
		assertEquals(List.of("PayReady(1, 4000, 订单支付失败)"), heard());
	}

	@Test
	public void wechatPayHandsServersOrderToWechat() throws Exception {
		// The reply is kept in a one-element array so the handler lambda reads the value swapped
		// in later.
		final String[] answer = { "{\"retcode\":\"SUCCESS\",\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"wx201\","
				+ "\"noncestr\":\"n\",\"timestamp\":\"1\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}" };
		// Port 0 picks a free port. The http.proxy properties below send every plain-HTTP request
		// through this server, so any host gets the canned reply.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = answer[0].getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		try {
			call("WechatPay", "0.01@A1001@u7@2");
			String sent = ShadowLog.getLogsForTag("MicroMsg.SDK").get(0).msg;
			// extData "u7_2" is the user and server from the param, joined by '_'.
			assertTrue(sent, sent.contains("prepayId=wx201") && sent.contains("extData=u7_2"));
			answer[0] = "{\"retcode\":\"FAIL\",\"retmsg\":\"签名错误\"}";
			call("WechatPay", "0.01@A1001@u7@2");
			// A FAIL retcode shows a toast ending in retmsg.
			assertEquals("返回错误签名错误", ShadowToast.getTextOfLatestToast());
		} finally {
			// The properties are cleared so later tests do not send HTTP through this proxy.
			System.clearProperty("http.proxyHost");
			System.clearProperty("http.proxyPort");
			server.stop(0);
		}
	}

	@Test
	public void oneKeyShareOpensShareSheet() {
		call("OneKeyShare", "null");
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("分享示例商店给小伙伴", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://www.shop.example/download/index.html"));
	}

	@Test
	public void thirdPlatLoginGivesAccountAndRegisterDialog() throws Exception {
		// Preferences named "QQ" hold the saved account. The expected callback ends with the param
		// 998.
		activity.getSharedPreferences("QQ", Context.MODE_PRIVATE).edit().putString("userID", "u1").putString("token", "t1")
				.putLong("expiresTime", 7200).putString("nickname", "小明").putString("icon", "http://i.example/1.png").commit();
		call("ThirdPlatLogin", "998");
		assertEquals(List.of("ThirdPlatLoginReady(u1, t1, 7200, 小明, http://i.example/1.png, 998)"), heard());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("QQ平台注册", shadowOf(dialog).getTitle());
		assertTrue(shadowOf(dialog).getMessage().toString().contains("小明"));
	}

	@Test
	public void thirdPlatLoginWithoutAccountOrPlatformGivesNothing() throws Exception {
		call("ThirdPlatLogin", "1");
		call("ThirdPlatLogin", "5");
		// Neither call produces any callback within heard's polling window.
		assertEquals(List.of(), heard());
	}
}
