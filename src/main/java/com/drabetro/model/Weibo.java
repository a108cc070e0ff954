/*
 * Builds a post from a JSON object with org.json's opt getters. A missing id, content or
 * repostcount becomes an empty string, and a missing or non-object user becomes an author built
 * from an empty object, so getUser never returns null.
 */
package com.drabetro.model;

import org.json.JSONObject;

/**
 * One weibo post with its author.
 */
public class Weibo {
	private String id;
	private String content;
	private String repostCount;
	private WeiboUser user;

	public Weibo(JSONObject json) {
		id = json.optString("id");
		content = json.optString("content");
		repostCount = json.optString("repostcount");
		JSONObject author = json.optJSONObject("user");
		user = new WeiboUser(author != null ? author : new JSONObject());
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getRepostCount() {
		return repostCount;
	}

	public WeiboUser getUser() {
		return user;
	}
}
