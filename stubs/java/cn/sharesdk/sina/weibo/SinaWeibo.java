// Stand-in for ShareSDK's SinaWeibo platform (not served here): its name.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
	public static final String NAME = "SinaWeibo";
}
