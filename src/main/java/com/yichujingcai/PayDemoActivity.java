/*
 * pay builds an Alipay order string, runs PayTask on a new thread, extracts resultStatus and memo
 * from the reply, and reports them through JniHelper.PayReady. That callback runs on the worker
 * thread. AppActivity.MainAct must already be set.
 */
package com.yichujingcai;

import com.alipay.sdk.app.PayTask;
import com.evdelio.libtools.JniHelper;

public class PayDemoActivity {
	// 支付宝支付，结果类型为1
	public static void pay(float num, String orderID, String userid, String serverindex) {
		// With num 12.5, order A1001, user u7 and server 2, body is "u7_2" and total_fee is
		// "12.5".
		final String order = "out_trade_no=\"" + orderID + "\"&subject=\"示例商店订单-" + orderID + "\"&body=\""
				+ userid + "_" + serverindex + "\"&total_fee=\"" + num + "\"";
		// PayTask.pay会阻塞，不能在UI线程调用
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(AppActivity.MainAct).pay(order);
				JniHelper.PayReady(1, Integer.parseInt(field(result, "resultStatus")), field(result, "memo"));
			}
		}).start();
	}

	// 取出 key={value} 中的value
	private static String field(String result, String key) {
		// For the reply "resultStatus={4000};memo={…}" and key "resultStatus" (12 characters),
		// start is 0 + 12 + 2 = 14, which is the '4', and the value runs to the next '}', giving
		// "4000".
		int start = result.indexOf(key + "={") + key.length() + 2;
		return result.substring(start, result.indexOf('}', start));
	}
}
