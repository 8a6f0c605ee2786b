// Stand-in for TuSDK's camera (a device, not served here): shown, it captures one plain frame.
package org.lasque.tusdk.impl.components.camera;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

/**
 * Showing delivers at once a fixed 640 by 480 grey bitmap, with no file, instead of a camera
 * photo.
 */
public class TuCameraFragment extends TuFragment {
	public interface TuCameraFragmentDelegate {
		void onTuCameraFragmentCaptured(TuCameraFragment fragment, TuSdkResult result);
	}

	private TuCameraFragmentDelegate delegate;

	public void setDelegate(TuCameraFragmentDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void show() {
		TuSdkResult result = new TuSdkResult();
		result.image = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		result.image.eraseColor(Color.GRAY);
		delegate.onTuCameraFragmentCaptured(this, result);
	}
}
