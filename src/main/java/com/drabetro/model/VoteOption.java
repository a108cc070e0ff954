package com.drabetro.model;

/**
 * One option of a vote or download list, with its progress as text.
 */
public class VoteOption {
	private int id;
	private String title;
	private String progress;

	public VoteOption(int id, String title, String progress) {
		this.id = id;
		this.title = title;
		this.progress = progress;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getProgress() {
		return progress;
	}
}
