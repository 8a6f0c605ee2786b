// Stand-in for the Alipay SDK (a billing service): Alipay can't be reached here, so every order
// is logged and answered unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo) {
		Log.w("PayTask", "pay " + orderInfo);
		return "resultStatus={4000};memo={订单支付失败};result={}";
	}
}
