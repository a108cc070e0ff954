package cn.sharesdk.wechat.utils;

/**
 * A plain stand-in for ShareSDK's WeChat message: the media object it carries.
 */
public class WXMediaMessage {
	public IMediaObject mediaObject;

	/** The media a message carries. */
	public interface IMediaObject {
	}
}
