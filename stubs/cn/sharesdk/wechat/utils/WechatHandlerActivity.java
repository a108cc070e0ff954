package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * A plain stand-in for ShareSDK's WeChat handler activity: hands the message of the intent it is
 * started (or re-delivered) with to onGetMessageFromWXReq ("get") or onShowMessageFromWXReq ("show";
 * without a message type it passes null there).
 */
public class WechatHandlerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		handleIntent(intent);
	}

	public void onGetMessageFromWXReq(WXMediaMessage msg) {
	}

	public void onShowMessageFromWXReq(WXMediaMessage msg) {
	}

	private void handleIntent(Intent intent) {
		String type = intent.getStringExtra("_wxobject_message_type");
		WXMediaMessage msg = null;
		if (type != null) {
			msg = new WXMediaMessage();
			if (intent.hasExtra("_wxappextendobject_extInfo")) {
				WXAppExtendObject obj = new WXAppExtendObject();
				obj.extInfo = intent.getStringExtra("_wxappextendobject_extInfo");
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
