// Stand-in for ShareSDK's platform database (not served here): the sign-in kept in the
// SharedPreferences named after the platform.
package cn.sharesdk.framework;

import android.content.SharedPreferences;

public class PlatformDb {
	private final SharedPreferences prefs;

	PlatformDb(SharedPreferences prefs) {
		this.prefs = prefs;
	}

	public String getUserId() {
		return prefs.getString("userID", null);
	}

	public String getToken() {
		return prefs.getString("token", null);
	}

	public long getExpiresTime() {
		return prefs.getLong("expiresTime", 0);
	}

	public String getUserName() {
		return prefs.getString("nickname", null);
	}

	public String getUserIcon() {
		return prefs.getString("icon", null);
	}
}
