package com.drabetro.model;

/**
 * A request for one page of a list.
 */
public class PageRequest {
	private int page;

	public PageRequest() {
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}
}
