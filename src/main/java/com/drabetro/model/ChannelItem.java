package com.drabetro.model;

/**
 * One channel of the home tabs; the city channel has id 0. Order and side are the positions in the
 * home's two lists, and only the id and name are read.
 */
public class ChannelItem {
	private int id;
	private String name;

	/**
	 * Only id and name are kept; the other arguments are accepted and dropped.
	 */
	public ChannelItem(int id, int modelId, String name, String cityId, String weatherId,
			int orderId, int parentId, int fixed, int selected) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
