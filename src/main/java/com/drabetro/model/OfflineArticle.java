package com.drabetro.model;

/**
 * An article saved for offline reading: its folder and the JSON file inside it.
 */
public class OfflineArticle {
	private int contentId;
	private String localPath;
	private String jsonFile;

	public OfflineArticle(int contentId, String localPath, String jsonFile) {
		this.contentId = contentId;
		this.localPath = localPath;
		this.jsonFile = jsonFile;
	}

	public int getContentId() {
		return contentId;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getJsonFile() {
		return jsonFile;
	}
}
