// Stand-in for TuSDK's helper (not served here): shows a fragment.
package org.lasque.tusdk.impl.components.base;

import android.app.Activity;

import org.lasque.tusdk.impl.activity.TuFragment;

public class TuSdkHelperComponent {
	public TuSdkHelperComponent(Activity activity) {
	}

	public void presentModalNavigationActivity(TuFragment fragment) {
		fragment.show();
	}

	public void presentModalNavigationActivity(TuFragment fragment, boolean filpModalTransition) {
		fragment.show();
	}
}
