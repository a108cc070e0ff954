package cn.sharesdk.wechat.utils;

/**
 * A plain stand-in for ShareSDK's WeChat message: title, description and the media object it carries.
 */
public class WXMediaMessage {
	public String title;
	public String description;
	public IMediaObject mediaObject;

	/** The media a message carries. */
	public interface IMediaObject {
	}
}
