package com.drabetro.model;

/**
 * An article saved for offline reading: its folder and the JSON file inside it.
 */
public class OfflineArticle {
	private String localPath;
	private String jsonFile;

	/**
	 * Both paths are kept as stored in the offline table.
	 */
	public OfflineArticle(String localPath, String jsonFile) {
		this.localPath = localPath;
		this.jsonFile = jsonFile;
	}

	public String getLocalPath() {
		return localPath;
	}

	public String getJsonFile() {
		return jsonFile;
	}
}
