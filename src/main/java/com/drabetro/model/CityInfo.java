package com.drabetro.model;

/**
 * A city with its id and the id its weather is looked up by.
 */
public class CityInfo {
	private String cityId;
	private String cityName;
	private String weatherId;

	/**
	 * The city id may be empty, as WeatherUpdateThread passes it.
	 */
	public CityInfo(String cityId, String cityName, String weatherId) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.weatherId = weatherId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getWeatherId() {
		return weatherId;
	}
}
