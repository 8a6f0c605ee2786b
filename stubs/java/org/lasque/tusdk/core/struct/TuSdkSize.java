// Stand-in for TuSDK's size (not served here).
package org.lasque.tusdk.core.struct;

public class TuSdkSize {
	public final int width, height;

	public TuSdkSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
