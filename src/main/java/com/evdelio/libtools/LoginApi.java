/*
 * login looks up the ShareSDK platform named by setPlatform, attaches a listener, and asks for the
 * user with showUser. A successful result is posted to the main thread, where callback.onLogin
 * decides whether to go on to onRegister with the name and icon stored in the platform's
 * PlatformDb. Failures are only logged. setPlatform and setOnLoginListener must both be called
 * before login.
 */
package com.evdelio.libtools;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;

import java.util.HashMap;

// 第三方平台登录，结果回到主线程
public class LoginApi {
	private String platform;
	private OnLoginListener callback;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setOnLoginListener(OnLoginListener callback) {
		this.callback = callback;
	}

	public void login(Context context) {
		// The Handler is bound to the main looper, so the callbacks run on the UI thread whatever
		// thread ShareSDK reports from.
		final Handler handler = new Handler(context.getMainLooper());
		Platform plat = ShareSDK.getPlatform(platform);
		plat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(final Platform plat, int action, final HashMap<String, Object> res) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (callback.onLogin(plat.getName(), res)) {
							PlatformDb db = plat.getDb();
							callback.onRegister(new UserInfo(db.getUserName(), db.getUserIcon()));
						}
					}
				});
			}

			@Override
			public void onError(Platform plat, int action, Throwable t) {
				Log.e("LoginApi", plat.getName() + "登录失败", t);
			}
		});
		// The listener is set first because showUser delivers its result through it.
		plat.showUser(null);
	}
}
