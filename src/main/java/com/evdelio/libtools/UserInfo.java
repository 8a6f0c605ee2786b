/*
 * LoginApi builds this immutable pair from PlatformDb; toString prints a null field as "null".
 */
package com.evdelio.libtools;

// 第三方平台用户的昵称与头像
public class UserInfo {
	private final String nickname;
	private final String icon;

	public UserInfo(String nickname, String icon) {
		this.nickname = nickname;
		this.icon = icon;
	}

	@Override
	public String toString() {
		return "昵称：" + nickname + "，头像：" + icon;
	}
}
