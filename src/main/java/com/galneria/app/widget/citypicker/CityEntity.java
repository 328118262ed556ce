package com.galneria.app.widget.citypicker;

/**
 * One city of the city data file: its id and name.
 */
public class CityEntity {
	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
