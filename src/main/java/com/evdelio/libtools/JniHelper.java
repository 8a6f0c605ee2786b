/*
 * Bridges native game code to Android features. The native side sends JSON that names a public
 * static method of this class and at most one String argument, and the two RunJavaFunction methods
 * find and call it by reflection. Arguments that carry several values are packed into that one
 * string with "@" separators. Most handlers post their work to the UI thread of the shared
 * activity, and results go back to native code later through the ...Ready callbacks. Photos are
 * shrunk by an integer sample factor against a 480x800 target before being saved as JPEG.
 */
package com.evdelio.libtools;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yichujingcai.AppActivity;
import com.yichujingcai.PayDemoActivity;
import com.yichujingcai.Util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class JniHelper extends Cocos2dxHelper {
	public static final int PHOTO_GRAPH = 1;
	/**
	 * Read once, when the class is initialized, so a later change to AppActivity.MainAct is not
	 * seen by this field.
	 */
	public static AppActivity activity = AppActivity.MainAct;
	/**
	 * Native callbacks, implemented on the native side, that Java calls to deliver asynchronous
	 * results.
	 */
	public static native void GetMyLocationReady(String initialLatitude,
			String initialLongitude, String locationAddress,
			String currentCity, float accuracy, float altitude);

	public static native void GetSearchAPlaceByKeyReady(String SearchResult,
			String RegionName, String prov, String city, String centreX,
			String centreY);

	public static native void TakePhotoReady(String extra, String fileName,
			String folder);

	public static native void PayReady(int type, int code, String message);

	/**
	 * Called from the login listener with the same platform code that was passed to ThirdPlatLogin
	 * (1, 998 or 997).
	 */
	public static native void ThirdPlatLoginReady(String uid, String accessToken, String expiresin, String nickname, String imgurl, int plat);

	public static native void OneKeyShareReady(int type);

	/**
	 * Expects JSON such as {"function":"CallTel","param":"123"}, which calls CallTel("123"). A
	 * param that trims to "null" selects the no-argument overload instead. The class object is
	 * passed as the receiver, which is ignored because the targets are static. A missing key, an
	 * unknown method or an exception thrown inside the target is only printed.
	 */
	public static void RunJavaFunctionWithOutReturn(String JsonValue) {
		try {
			
			Log.d("反射","获取到的json为：" + JsonValue);
			// 取得类名，类下面的某个函数名，和参数
			// 1.获取类类型
			Class<?> myClass = Class
					.forName("com.evdelio.libtools.JniHelper");
			JSONObject json = new JSONObject(JsonValue);
			String FunctionName = json.getString("function");
			String Param = json.getString("param");
			if (Param.trim().equals("null")) {
				Method method = myClass.getMethod(FunctionName);
				method.invoke(myClass);
			} else {
				Method method = myClass.getMethod(FunctionName, String.class);
				method.invoke(myClass, Param);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Uses the same dispatch as RunJavaFunctionWithOutReturn, but the target's result is cast to
	 * String. Void targets yield null, and any other return type makes the cast throw, which lands
	 * in the catch.
	 */
	public static String RunJavaFunctionWithReturn(String JsonValue) {
		String ReturnValue = "";
		// 开始开始解析JSON
		// 取得类名，类下面的某个函数名，和参数
		// 1.获取类类型

		try {
			Log.d("反射","获取到的json为：" + JsonValue);
			Class<?> myClass = Class
					.forName("com.evdelio.libtools.JniHelper");
			JSONObject json = new JSONObject(JsonValue);
			String FunctionName = json.getString("function");
			String Param = json.getString("param");
			if (Param.trim().equals("null")) {
				Method method = myClass.getMethod(FunctionName);
				ReturnValue = (String) method.invoke(myClass);
			} else {
				Method method = myClass.getMethod(FunctionName, String.class);
				ReturnValue = (String) method.invoke(myClass, Param);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// The exception message is inserted as-is, so a message "x" gives
			// {errortype:1,errormessage:"x"}, and a null message becomes the text null.
			ReturnValue = "{errortype:1,errormessage:\"" + ex.getMessage()
					+ "\"}";

		}

		return ReturnValue;
	}

	public static void GetMyLocation() {
		AppActivity.initLocation();
		AppActivity.mLocationClient.start();
	}

	/**
	 * The input is "region@keyword", so "A@B" calls initSearch("A","B"). Pieces after the second
	 * are ignored, and an input without "@" throws when temp[1] is read.
	 */
	public static void SearchAPlace(String parms) {
		// 以@做为分隔符，左边是rigionname，右边是keyname
		String[] temp = parms.split("@");
		activity.initSearch(temp[0], temp[1]);
	}

	/**
	 * Parses the string form of the API level and returns 0 if it is not numeric.
	 */
	public static int getAndroidSDKVersion() {
		int version = 0;

		try {

			version = Integer.valueOf(android.os.Build.VERSION.SDK);

		} catch (NumberFormatException e) {
		}

		return version;

	}

	public static void CallTel(String number) {
		Log.d("dianhua",number);
		// ACTION_CALL places the call directly rather than opening the dialer, which on Android
		// requires the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
		activity.startActivity(intent);

	}
	
	public static void ZhiFuZhuanYong()
	{
		
	}

	public static void TakePhoto() {
		try {
			Log.d("其实是进来了","其实真的是进来了麻痹");
			// The file name and the isCamera flag are set before TakeAPic runs. Any failure is
			// only printed.
			CameraHelper.PHOTO_FILE_NAME = CameraHelper.CreatePicName() + ".jpg";
			AppActivity.isCamera = true;
			CameraHelper.TakeAPic();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Opens the URL with whatever app handles ACTION_VIEW and returns 1 without checking the
	 * outcome. If no app can handle it, startActivity throws.
	 */
	public static int Update(String url) {
		Intent intent = new Intent("android.intent.action.VIEW",
				Uri.parse(url));
		activity.startActivity(intent);
		return 1;
	}

	//支付宝支付
	public static int AliPay(String Params) {
		// Expects "amount@orderID@userid@serverindex", so "9.9@A1@u7@2" gives num=9.9f and orderID
		// "A1". Parsing runs on the calling thread, so a bad amount throws there. The method
		// returns 1 before payment starts.
		String[] temp = Params.split("@");
		final float num = Float.parseFloat(temp[0]);
		final String orderID = temp[1];
		final String userid = temp[2];
		final String serverindex = temp[3];
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				PayDemoActivity.pay(num,orderID,userid,serverindex);
			}
		});
		return 1;
	}
	//微信支付
	public static int WechatPay(String Params) {
		String[] temp = Params.split("@");
		final String num = temp[0];
		final String orderID = temp[1];
		final String userid = temp[2];
		final String serverindex = temp[3];
		// Packs user and server into one field, so userid "u7" and serverindex "2" give attach
		// "u7_2". The same value is sent to the order server and copied into the payment request's
		// extData.
		final String attach = userid+"_"+serverindex;
		
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			
		        
		        String url = "http://pay.shop.example/api/Json/GetUnifiedorder?out_trade_order="+orderID+"&total_fee="+num+"&body=示例商店订单-"+orderID+"&attach="+attach+"&platform=0";

			    IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			    Toast.makeText(activity, "获取订单中...", Toast.LENGTH_SHORT).show();
			    // The HTTP request runs inside the posted Runnable. An empty or null body shows a
			    // server-error toast. A reply whose retcode is not SUCCESS shows retmsg. Any
			    // exception, including a missing JSON key, is shown as a toast.
			    try{
			        byte[] buf = Util.httpGet(url);
			        if (buf != null && buf.length > 0) {
			            String content = new String(buf);
			            Log.e("get server pay params:",content);
			            JSONObject json = new JSONObject(content);
			            String retcode = "FAIL";
			            if(json != null){
			                retcode = json.getString("retcode");
			            }
			            if (TextUtils.equals(retcode, "SUCCESS")){ //验证返回数据包
			                // Every field of the payment request is taken from the server reply,
			                // and the request is then sent through IWXAPI.
			                PayReq req = new PayReq();
			                req.appId			= json.getString("appid");
			                req.partnerId		= json.getString("partnerid");
			                req.prepayId		= json.getString("prepayid");
			                req.nonceStr		= json.getString("noncestr");
			                req.timeStamp		= json.getString("timestamp");
			                req.packageValue	= json.getString("package");
			                req.sign			= json.getString("sign");
			                req.extData			= attach;
			                api.sendReq(req);
			            }else{
			                Log.d("PAY_GET", "返回错误"+json.getString("retmsg"));
			                Toast.makeText(activity, "返回错误"+json.getString("retmsg"), Toast.LENGTH_SHORT).show();
			            }
			        }else{
			            Log.d("PAY_GET", "服务器请求错误");
			            Toast.makeText(activity, "服务器请求错误", Toast.LENGTH_SHORT).show();
			        }
			    }catch(Exception e){
			        Log.e("PAY_GET", "异常："+e.getMessage());
			        Toast.makeText(activity, "异常："+e.getMessage(), Toast.LENGTH_SHORT).show();
			    }
			
			}
		});
		return 1;
	}

	public static void OneKeyShare() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Runs on the UI thread because show() opens the share interface. The SDK is
				// initialized before the share object is built.
				ShareSDK.initSDK(activity);

				OnekeyShare oks = new OnekeyShare();
				// 关闭sso授权
				oks.disableSSOWhenAuthorize();
				// title标题
				oks.setTitle("分享示例商店给小伙伴");
				// titleUrl是标题的网络链接
				oks.setTitleUrl("http://www.shop.example/download/index.html");
				// text是分享文本
				oks.setText("示例商店，懂你更懂爱，软件很赞，快去下载试试。");
				// imageUrl是图片的网络路径
				oks.setImageUrl("http://paysdk.shop.example/logo.png");
				oks.setUrl("http://www.shop.example/download/index.html");
				// site是分享此内容的网站名称
				oks.setSite("示例商店");
				// siteUrl是分享此内容的网站地址
				oks.setSiteUrl("http://www.shop.example/download/index.html");

				// 启动分享GUI
				oks.show(activity);

			}

		});

	}

	/**
	 * Maps codes to platforms: "1" is Sina Weibo, "998" is QQ and "997" is WeChat. Any other
	 * number returns without a callback, and non-numeric input makes parseInt throw on the
	 * caller's thread.
	 */
	public static void ThirdPlatLogin(String PlatType) {
		ShareSDK.initSDK(activity);
		Platform ThirdPlat;
		final int type = Integer.parseInt(PlatType);
		switch (type) {
		case 1:
			ThirdPlat = ShareSDK.getPlatform(SinaWeibo.NAME);
			break;
		case 998:
			ThirdPlat = ShareSDK.getPlatform(QQ.NAME);
			break;
		case 997:
			ThirdPlat = ShareSDK.getPlatform(Wechat.NAME);
			break;
		default:
			return;

		}
		// A final copy is needed so the anonymous listener can capture the chosen platform.
		final Platform ThirdPlatf = ThirdPlat;

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoginApi api = new LoginApi();
				// 设置登陆的平台后执行登陆的方法
				api.setPlatform(ThirdPlatf.getName());
				api.setOnLoginListener(new OnLoginListener() {

					@Override
					public boolean onLogin(String platform,
							HashMap<String, Object> res) {
						Log.d("示例商店","这里是登录回调");

						// Reads the credentials that the platform stored after login and forwards
						// them to native code with the original type code. The expiry time is
						// passed as a decimal string.
						PlatformDb platDB = ThirdPlatf.getDb(); // 获取数据库
						String uid = platDB.getUserId();
						String token = platDB.getToken();
						long expin = platDB.getExpiresTime();
						String nickname = platDB.getUserName();
						String imgurl = platDB.getUserIcon();
						ThirdPlatLoginReady(uid, token,
								Long.toString(expin), nickname, imgurl, type);
						return true;
					}

					@Override
					public boolean onRegister(UserInfo info) {
						// Only shows a dialog containing info.toString(). Nothing is sent to
						// native code on this path.
						Log.d("示例商店","这里是注册回调");
						String temp = info.toString();
						new AlertDialog.Builder(activity)
								.setTitle(ThirdPlatf.getName() + "平台注册")
								.setMessage("登录结果是啥我也不知道:" + temp)
								.setPositiveButton("确定", null).show();
						return true;
					}
				});
				api.login(activity);

			}
		});

	}

	public static void onClickTakePhoto() {
		// Checks that external storage is mounted before starting the camera. The result comes
		// back to the activity's onActivityResult with request code PHOTO_GRAPH (1).
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			activity.startActivityForResult(intent, PHOTO_GRAPH);

		} else {
			Toast.makeText(activity, "摄像头不存在", Toast.LENGTH_SHORT).show();
		}

	}

	// bitmap：未使用；bitName：保存后的文件名；imgpath：原图路径
	public static int saveMyBitmap(Bitmap bitmap, String bitName, String imgpath)
			throws IOException {
		// Returns 1 only after the file is written, and 0 when storage is not mounted or the write
		// fails. imgpath must decode to an image, or compress is called on null and the exception
		// reaches the caller. An existing file with the same name is overwritten.
		int i = 0;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdDir = Environment.getExternalStorageDirectory();// 获取根目录
			// 保存路径,同名文件会被覆盖
			String path = sdDir.getAbsolutePath() + "/tiantianmaicai/temp";
			File path1 = new File(path);
			if (!path1.exists()) {
				// 若不存在，创建目录
				path1.mkdirs();
				System.out.println("sd file path create:" + path);
			}
			String PhotoPath = path + "/" + bitName + ".jpg";
			System.out.println(PhotoPath);
			// 将图片压缩到流中
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Bitmap bitmap2 = getimage(imgpath);
			// Quality is fixed at 100, so the file size depends on the downsampled dimensions from
			// getimage.
			bitmap2.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 设置JPEG的质量
			byte[] b = baos.toByteArray();
			System.out.println(b.length / 1024);
			// 在.jpg的路径下创建文件
			try (BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(new File(PhotoPath)))) {
				bos.write(b, 0, b.length);
				bos.close();
				System.out.println("图片创建成功");
				i = 1;
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			System.out.println("no sd card");
		}
		return i;
	}

	// 图片压缩
	private static Bitmap getimage(String srcPath) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);// 此时返回bm为空
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		System.out.println(w);
		System.out.println(h);
		// 缩放倍数
		int ww = m_Width;// 目标宽度480
		int hh = m_Height;// 目标高度800
		System.out.println(ww);
		System.out.println(hh);
		// 缩放的比例
		int be = 1;// be=1表示不缩放
		// Square images and images within the target keep be=1. Integer division also keeps small
		// overshoots unscaled: a width of 700 gives 700/480=1.
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = w / ww;
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = h / hh;
		}
		if (be <= 0)
			be = 1;
		System.out.println(be);
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}

	/**
	 * Does the same downsampling on an in-memory bitmap. The image is first encoded to JPEG bytes
	 * so that both decode passes can read it as a stream. The float ratio is truncated, so a width
	 * of 1000 gives 2.
	 */
	private static Bitmap comp(Bitmap image) {

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 开始读入图片，此时把options.inJustDecodeBounds 设为true了
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		System.out.println(w);
		System.out.println(h);
		// 缩放的比例
		float hh = m_Height;// 设置高度为800f
		float ww = m_Width;// 设置宽度为480f
		// 缩放的比例
		int be = 1;// be=1表示不缩放
		if (w > h && w > ww) {// 如果宽度大的话根据宽度固定大小缩放
			be = (int) (w / ww);
		} else if (w < h && h > hh) {// 如果高度高的话根据高度固定大小缩放
			be = (int) (h / hh);
		}
		if (be <= 0)
			be = 1;
		newOpts.inSampleSize = be;// 设置缩放比例
		// 重新读入图片，注意此时已经把options.inJustDecodeBounds 设回false了；第一次读取已耗尽流，需重新创建
		isBm = new ByteArrayInputStream(baos.toByteArray());
		bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
		return bitmap;
	}

	/**
	 * Target width in pixels for downsampling in getimage and comp, used together with m_Height.
	 */
	private static int m_Width = 480;
	// 拍照图片压缩的目标高度
	private static int m_Height = 800;

}
