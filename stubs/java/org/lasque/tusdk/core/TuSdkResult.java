// Stand-in for TuSDK's result (not served here); imageSqlInfo is the album entry, here its file.
package org.lasque.tusdk.core;

import android.graphics.Bitmap;

import java.io.File;

public class TuSdkResult {
	public Bitmap image;
	public File imageFile;
	public File imageSqlInfo;
}
