// Stand-in for TuSDK's camera check (not served here): asks Android whether the device has a camera.
package org.lasque.tusdk.core.utils.hardware;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

public class CameraHelper {
	public static boolean showAlertIfNotSupportCamera(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY))
			return false;
		new AlertDialog.Builder(context).setTitle("相机不可用").setMessage("此设备没有相机")
				.setPositiveButton("确定", null).show();
		return true;
	}
}
