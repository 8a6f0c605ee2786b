/*
 * Each line read is passed to JniHelper.RunJavaFunctionWithReturn and its answer is printed. The
 * main looper is then pumped for about half a second. After that, every intent started and any new
 * toast are printed. The game's callbacks appear because log output goes straight to standard
 * output.
 */
package com.yichujingcai;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Toast;

import com.evdelio.libtools.JniHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// 启动：以游戏的身份启动AppActivity，从标准输入逐行读取桥接调用
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void run() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// All log entries, including the "cocos2dcpp" callbacks, go to standard output as they are
		// written.
		ShadowLog.stream = System.out;
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		Toast shown = null;
		// The loop runs until standard input reaches end of file.
		for (String line; (line = in.readLine()) != null;) {
			System.out.println("返回：" + JniHelper.RunJavaFunctionWithReturn(line));
			// 其他线程的回调稍后才到
			for (int i = 0; i < 10; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			// This drains every intent started since the last line.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null;)
				System.out.println("启动：" + started.toUri(0));
			// Toasts are compared by identity, so the same toast is not printed twice. If several
			// toasts appear during one line, only the latest is printed.
			if (ShadowToast.getLatestToast() != shown) {
				shown = ShadowToast.getLatestToast();
				System.out.println("提示：" + ShadowToast.getTextOfLatestToast());
			}
		}
	}
}
