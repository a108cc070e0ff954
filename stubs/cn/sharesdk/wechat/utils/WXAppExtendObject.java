package cn.sharesdk.wechat.utils;

/**
 * A plain stand-in for ShareSDK's WeChat app-extend media object.
 */
public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
	public String extInfo;
}
