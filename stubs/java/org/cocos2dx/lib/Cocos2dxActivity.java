// Stand-in for the Cocos2d-x engine's activity (an engine, not rebuilt here): it loads the game's library.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	static {
		System.loadLibrary("cocos2dcpp");
	}
}
