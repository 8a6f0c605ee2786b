// Stand-in for the WeChat SDK (a billing service, not served here): WeChat is not installed, so
// each request is logged and nothing is paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean sendReq(PayReq req) {
				Log.w("MicroMsg.SDK", "sendReq appId=" + req.appId + " partnerId=" + req.partnerId + " prepayId="
						+ req.prepayId + " extData=" + req.extData + ": 微信未安装");
				return false;
			}
		};
	}
}
