// Stand-in for ShareSDK's platform (a sign-in service, not served here): no platform app or server
// can sign anyone in here, so it signs in the account kept in its PlatformDb, on its own thread.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {
	public static final int ACTION_USER_INFOR = 8;
	private final String name;
	private final PlatformDb db;
	private PlatformActionListener listener;

	Platform(String name, Context context) {
		this.name = name;
		db = new PlatformDb(context.getSharedPreferences(name, Context.MODE_PRIVATE));
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void showUser(String account) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (db.getToken() == null) {
					listener.onError(Platform.this, ACTION_USER_INFOR, new Throwable(name + "未授权"));
					return;
				}
				HashMap<String, Object> res = new HashMap<String, Object>();
				res.put("id", db.getUserId());
				res.put("nickname", db.getUserName());
				res.put("icon", db.getUserIcon());
				listener.onComplete(Platform.this, ACTION_USER_INFOR, res);
			}
		}).start();
	}
}
