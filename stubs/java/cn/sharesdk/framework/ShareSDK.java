// Stand-in for ShareSDK (a sign-in and share service, not served here): hands out the platforms.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	private static Context context;

	public static void initSDK(Context context) {
		ShareSDK.context = context;
	}

	public static Platform getPlatform(String name) {
		return new Platform(name, context);
	}
}
