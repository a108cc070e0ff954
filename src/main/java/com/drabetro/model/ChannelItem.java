package com.drabetro.model;

/**
 * One channel of the home tabs; the city channel has id 0 and carries the city and weather ids.
 */
public class ChannelItem {
	private int id;
	private int modelId;
	private String name;
	private String cityId;
	private String weatherId;
	private int orderId;
	private int parentId;
	private int fixed;
	private int selected;

	public ChannelItem(int id, int modelId, String name, String cityId, String weatherId,
			int orderId, int parentId, int fixed, int selected) {
		this.id = id;
		this.modelId = modelId;
		this.name = name;
		this.cityId = cityId;
		this.weatherId = weatherId;
		this.orderId = orderId;
		this.parentId = parentId;
		this.fixed = fixed;
		this.selected = selected;
	}

	public int getId() {
		return id;
	}

	public int getModelId() {
		return modelId;
	}

	public String getName() {
		return name;
	}

	public String getCityId() {
		return cityId;
	}

	public String getWeatherId() {
		return weatherId;
	}

	public int getOrderId() {
		return orderId;
	}

	public int getParentId() {
		return parentId;
	}

	public int getFixed() {
		return fixed;
	}

	public int getSelected() {
		return selected;
	}

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}
}
