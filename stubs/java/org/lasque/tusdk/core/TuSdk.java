// Stand-in for TuSDK (camera, album and crop; not served here): opens the album.
package org.lasque.tusdk.core;

import android.app.Activity;

import org.lasque.tusdk.impl.components.base.TuSdkComponent;

public class TuSdk {
	public static TuSdkComponent albumCommponent(Activity activity, TuSdkComponent.TuSdkComponentDelegate delegate) {
		return new TuSdkComponent(delegate);
	}
}
