// Stand-in for TuSDK's crop options (not served here): only the cut size, removing the temp file
// and saving to the album change anything here.
package org.lasque.tusdk.impl.components.edit;

import org.lasque.tusdk.core.struct.TuSdkSize;

public class TuEditTurnAndCutOption {
	private TuSdkSize cutSize;
	private boolean autoRemoveTemp, saveToAlbum;

	public void setEnableFilters(boolean enable) {
	}

	public void setEnableFiltersHistory(boolean enable) {
	}

	public void setDisplayFiltersSubtitles(boolean display) {
	}

	public void setCutSize(TuSdkSize cutSize) {
		this.cutSize = cutSize;
	}

	public void setAutoRemoveTemp(boolean autoRemoveTemp) {
		this.autoRemoveTemp = autoRemoveTemp;
	}

	public void setShowResultPreview(boolean show) {
	}

	public void setSaveToAlbum(boolean saveToAlbum) {
		this.saveToAlbum = saveToAlbum;
	}

	public TuEditTurnAndCutFragment fragment() {
		return new TuEditTurnAndCutFragment(cutSize, autoRemoveTemp, saveToAlbum);
	}
}
