/*
 * Checks that WXEntryActivity, started with a type and an extInfo extra, toasts only the extInfo
 * of a show message and prints get messages to standard output.
 */
package com.raltetix.news.zhaoqingrb.wxapi;

import static org.junit.Assert.*;

import android.content.Intent;

import java.io.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
	private Intent msg(String type) {
		return new Intent().putExtra("type", type);
	}

	private void start(Intent i) {
		Robolectric.buildActivity(WXEntryActivity.class, i).setup();
	}

	@Test
	public void showsAppExtendInfoAndPrintsGetMessages() {
		// No type, and show without extInfo, give no toast.
		start(new Intent());
		start(msg("show"));
		assertEquals(0, ShadowToast.shownToastCount());
		start(msg("show").putExtra("extInfo", "zq://news/4"));
		assertEquals("zq://news/4", ShadowToast.getTextOfLatestToast());
		PrintStream out = System.out;
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Output goes into a buffer and is restored in finally, so a failing start does not leave
		// it redirected.
		System.setOut(new PrintStream(b));
		try {
			start(msg("get").putExtra("extInfo", "x"));
		} finally {
			System.setOut(out);
		}
		// The printed line is "msg", two spaces, then the message's default toString.
		assertTrue(b.toString().startsWith("msg  cn.sharesdk.wechat.utils.WXMediaMessage@"));
		assertEquals(1, ShadowToast.shownToastCount());
	}
}
