package com.galneria.app.widget.citypicker;

import java.util.ArrayList;

/**
 * One province of the city data file: its id, name and cities.
 */
public class ProvinceEntity {
	private String id;
	private String name;
	private ArrayList<CityEntity> citys;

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

	public ArrayList<CityEntity> getCitys() {
		return citys;
	}

	public void setCitys(ArrayList<CityEntity> citys) {
		this.citys = citys;
	}
}
