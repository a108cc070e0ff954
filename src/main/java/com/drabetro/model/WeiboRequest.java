package com.drabetro.model;

/**
 * A weibo page request: the page flag ("" or "0" first, "1" older, "2" newer) and the last id seen.
 */
public class WeiboRequest extends PageRequest {
	private String pageFlag;
	private String lastId;

	/**
	 * Both values are stored as passed, with no check of the flag.
	 */
	public WeiboRequest(String pageFlag, String lastId) {
		this.pageFlag = pageFlag;
		this.lastId = lastId;
	}

	public String getPageFlag() {
		return pageFlag;
	}

	public String getLastId() {
		return lastId;
	}
}
