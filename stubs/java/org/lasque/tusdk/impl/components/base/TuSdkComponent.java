// Stand-in for TuSDK's album (not served here): picks the newest image in the device's album.
package org.lasque.tusdk.impl.components.base;

import android.os.Environment;

import java.io.File;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

/**
 * Unlike an album picker, scans only files directly in DCIM, not its subfolders, for the newest
 * jpg, jpeg or png; with none it passes a null result and an Error.
 */
public class TuSdkComponent {
	public interface TuSdkComponentDelegate {
		void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
	}

	private final TuSdkComponentDelegate delegate;

	public TuSdkComponent(TuSdkComponentDelegate delegate) {
		this.delegate = delegate;
	}

	public void showComponent() {
		File newest = null;
		File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
		for (File file : files == null ? new File[0] : files)
			if (file.getName().matches("(?i).+\\.(jpe?g|png)") && (newest == null || file.lastModified() > newest.lastModified()))
				newest = file;
		if (newest == null) {
			delegate.onComponentFinished(null, new Error("相册中没有图片"), null);
			return;
		}
		TuSdkResult result = new TuSdkResult();
		result.imageSqlInfo = newest;
		delegate.onComponentFinished(result, null, null);
	}
}
