package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A plain stand-in for ShareSDK's WeChat handler activity: hands the message of the intent it is
 * started with (extras "type" and "extInfo") to onGetMessageFromWXReq ("get") or
 * onShowMessageFromWXReq ("show"; without a type it passes null there).
 */
public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}

	private void handleIntent(Intent intent) {
		String type = intent.getStringExtra("type");
		WXMediaMessage msg = null;
		if (type != null) {
			msg = new WXMediaMessage();
			if (intent.hasExtra("extInfo")) {
				WXAppExtendObject obj = new WXAppExtendObject();
				obj.extInfo = intent.getStringExtra("extInfo");
				msg.mediaObject = obj;
			}
		}
		if ("get".equals(type)) {
			onGetMessageFromWXReq(msg);
		} else {
			onShowMessageFromWXReq(msg);
		}
	}
}
