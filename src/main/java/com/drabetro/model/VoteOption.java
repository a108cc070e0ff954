package com.drabetro.model;

/**
 * One option of a vote or download list, with its progress as text.
 */
public class VoteOption {
	private String title;
	/**
	 * Progress stays text; nothing here reads it as a number.
	 */
	private String progress;

	public VoteOption(String title, String progress) {
		this.title = title;
		this.progress = progress;
	}

	public String getTitle() {
		return title;
	}

	public String getProgress() {
		return progress;
	}
}
