/*
 * Reads a card's fields from JSON at construction and keeps only those fields, not the JSON.
 * DataService builds one card for each item of a cards or feeds answer.
 */
package com.drabetro.model;

import org.json.JSONObject;

/**
 * One news or feed item as shown in a card list.
 */
public class Card {
	private int id;
	private int modelId;
	private String title;
	private String summary;
	private String image;
	private int followCount;
	private int unreadCount;

	public Card(JSONObject json) {
		// Missing numbers read as 0 and missing strings as "", so a partial item still yields a
		// Card.
		id = json.optInt("id");
		modelId = json.optInt("modelid");
		title = json.optString("title");
		summary = json.optString("summary");
		image = json.optString("image");
		followCount = json.optInt("followcount");
		unreadCount = json.optInt("unreadcount");
	}

	public int getId() {
		return id;
	}

	public int getModelId() {
		return modelId;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImage() {
		return image;
	}

	public int getFollowCount() {
		return followCount;
	}

	public int getUnreadCount() {
		return unreadCount;
	}
}
