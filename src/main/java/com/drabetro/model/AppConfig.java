package com.drabetro.model;

/**
 * Push state kept in the preferences: the content a push asks to open and whether one is waiting.
 */
public class AppConfig {
	private int pushContentId;
	private int pushType;
	private boolean hasPushMessage;

	public AppConfig(int pushContentId, int pushType, boolean hasPushMessage) {
		this.pushContentId = pushContentId;
		this.pushType = pushType;
		this.hasPushMessage = hasPushMessage;
	}

	public int getPushContentId() {
		return pushContentId;
	}

	public int getPushType() {
		return pushType;
	}

	public boolean hasPushMessage() {
		return hasPushMessage;
	}
}
