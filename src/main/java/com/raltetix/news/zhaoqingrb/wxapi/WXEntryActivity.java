/*
 * Receives messages from WeChat through ShareSDK's handler activity. A get-message request is only
 * printed to standard output. A show request whose media object is a WXAppExtendObject displays
 * that object's extInfo in a short toast.
 */
package com.raltetix.news.zhaoqingrb.wxapi;

import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {
	@Override
	public void onGetMessageFromWXReq(WXMediaMessage msg) 
	{
		System.out.println("msg  " + msg);
		
	}
	
	@Override
	public void onShowMessageFromWXReq(WXMediaMessage msg) 
	{
		if(msg != null && msg.mediaObject != null && (msg.mediaObject instanceof WXAppExtendObject)) 
		{
			WXAppExtendObject obj = (WXAppExtendObject) msg.mediaObject;
			Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
			
		}
	}
}
