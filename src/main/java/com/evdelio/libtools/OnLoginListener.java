/*
 * LoginApi calls both methods on the main thread and ignores onRegister's result.
 */
package com.evdelio.libtools;

import java.util.HashMap;

public interface OnLoginListener {
	// 登录成功，返回true时接着注册
	boolean onLogin(String platform, HashMap<String, Object> res);

	boolean onRegister(UserInfo info);
}
