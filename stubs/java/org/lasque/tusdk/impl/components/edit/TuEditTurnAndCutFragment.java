// Stand-in for TuSDK's crop screen (not served here): shown, it crops the image's centre to the
// cut size's shape and scales it to the cut size.
package org.lasque.tusdk.impl.components.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.core.struct.TuSdkSize;
import org.lasque.tusdk.impl.activity.TuFragment;

/**
 * Crops with no screen, at once on show; a bitmap that was set is used before the album file.
 */
public class TuEditTurnAndCutFragment extends TuFragment {
	public interface TuEditTurnAndCutFragmentDelegate {
		void onTuEditTurnAndCutFragmentEdited(TuEditTurnAndCutFragment fragment, TuSdkResult result);
	}

	private final TuSdkSize cutSize;
	private final boolean autoRemoveTemp, saveToAlbum;
	private Bitmap image;
	private File tempFile, imageSqlInfo;
	private TuEditTurnAndCutFragmentDelegate delegate;

	TuEditTurnAndCutFragment(TuSdkSize cutSize, boolean autoRemoveTemp, boolean saveToAlbum) {
		this.cutSize = cutSize;
		this.autoRemoveTemp = autoRemoveTemp;
		this.saveToAlbum = saveToAlbum;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public void setTempFilePath(File tempFile) {
		this.tempFile = tempFile;
	}

	public void setImageSqlInfo(File imageSqlInfo) {
		this.imageSqlInfo = imageSqlInfo;
	}

	public void setDelegate(TuEditTurnAndCutFragmentDelegate delegate) {
		this.delegate = delegate;
	}

	@Override
	public void show() {
		Bitmap source = image != null ? image : BitmapFactory.decodeFile(imageSqlInfo.getPath());
		int w = source.getWidth(), h = source.getHeight();
		// Example: 640x480 with a 100x100 cut gives cw = min(640, 480) = 480 and ch = 480, cropped
		// from x 80, y 0, then scaled to 100x100.
		int cw = Math.min(w, h * cutSize.width / cutSize.height), ch = cw * cutSize.height / cutSize.width;
		TuSdkResult result = new TuSdkResult();
		result.image = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, cw, ch),
				cutSize.width, cutSize.height, true);
		if (saveToAlbum) {
			File album = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
			album.mkdirs();
			try (FileOutputStream out = new FileOutputStream(new File(album, System.currentTimeMillis() + ".jpg"))) {
				result.image.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (autoRemoveTemp && tempFile != null)
			tempFile.delete();
		delegate.onTuEditTurnAndCutFragmentEdited(this, result);
	}
}
