// Stand-in for TuSDK's camera options (not served here).
package org.lasque.tusdk.impl.components.camera;

public class TuCameraOption {
	public void setEnableLongTouchCapture(boolean enable) {
	}

	public TuCameraFragment fragment() {
		return new TuCameraFragment();
	}
}
