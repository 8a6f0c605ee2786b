// Stand-in for the WeChat SDK's api (a billing service, not served here).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
	boolean sendReq(PayReq req);
}
