/*
 * Reads the author from JSON with opt getters. An absent avatar or nickname gives an empty string,
 * and an absent or non-numeric verified value gives 0.
 */
package com.drabetro.model;

import org.json.JSONObject;

/**
 * The author of a weibo post.
 */
public class WeiboUser {
	private String avatar;
	private String nickname;
	private int verified;

	public WeiboUser(JSONObject json) {
		avatar = json.optString("avatar");
		nickname = json.optString("nickname");
		verified = json.optInt("verified");
	}

	public String getAvatar() {
		return avatar;
	}

	public String getNickname() {
		return nickname;
	}

	public int getVerified() {
		return verified;
	}
}
