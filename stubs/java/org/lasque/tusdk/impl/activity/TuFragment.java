// Stand-in for TuSDK's fragment (not served here): a screen that does its work when shown.
package org.lasque.tusdk.impl.activity;

public class TuFragment {
	public void show() {
	}

	public void pushFragment(TuFragment fragment) {
		fragment.show();
	}

	public void wantFullScreen(boolean fullScreen) {
	}
}
