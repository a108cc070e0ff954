/*
 * Reads an article's fields from a JSON object once, at construction, and keeps the object so
 * toJson can return it as text, including fields not read here.
 */
package com.drabetro.model;

import org.json.JSONObject;

/**
 * One news article read from its JSON. Keeps the JSON it was built from.
 */
public class Article {
	private JSONObject json;
	private int id;
	private String title;
	private String subtitle;
	private String image;
	private String content;
	private int commentCount;

	public Article(JSONObject json, String localPath) {
		this.json = json;
		// The opt calls give 0 or "" for a missing key, so an absent field does not stop
		// construction.
		id = json.optInt("id");
		title = json.optString("title");
		subtitle = json.optString("subtitle");
		image = json.optString("image");
		content = json.optString("content");
		commentCount = json.optInt("commentcount");
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public boolean hasSubtitle() {
		return subtitle.length() > 0;
	}

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public String toJson() {
		// CollectDao stores this text and parses it back into an Article.
		return json.toString();
	}
}
