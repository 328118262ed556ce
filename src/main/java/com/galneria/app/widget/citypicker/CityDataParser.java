/*
 * Reads the city data file into a string and turns its JSON into a list of provinces, each holding
 * its own cities. It expects a root object with a "provinces" array. Each entry there carries
 * "id", "name" and a "citys" array of objects that map a city id to its name.
 */
package com.galneria.app.widget.citypicker;

import com.galneria.app.utils.MFileUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.commons.io.FileUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CityDataParser {

	/**
	 * 解析省市的JSON数据
	 */

	public static ArrayList<ProvinceEntity> getProvinces() {
		ArrayList<ProvinceEntity> provincesEntities = new ArrayList<ProvinceEntity>();
		try {
            String fileStr = FileUtils.readFileToString(MFileUtils.getCityDataFile());
            // An empty file yields null rather than an empty list, so callers must check for both.
            if (fileStr == null || fileStr.length() == 0) {
                provincesEntities = null;
            } else {
                JSONObject root = new JSONObject(fileStr);
		        JSONArray arrayProvinces = root.getJSONArray("provinces");
		        for (int i = 0; i < arrayProvinces.length(); i++) {
                    JSONObject jsonProvinces = arrayProvinces.getJSONObject(i);
                    ProvinceEntity provincesEntity = new ProvinceEntity();
                    provincesEntity.setId(jsonProvinces.getString("id"));
                    provincesEntity.setName(jsonProvinces.getString("name"));
                    ArrayList<CityEntity> cityEntities = new ArrayList<CityEntity>();
                    JSONArray arrayCitys = jsonProvinces.getJSONArray("citys");
                    for (int j = 0; j< arrayCitys.length(); j++) {
                        JSONObject jsonCitys = arrayCitys.getJSONObject(j);
                        CityEntity cityEntity = new CityEntity();
                        // Each key of the city object becomes the id and its value becomes the
                        // name; if an object held several keys, each pass overwrites the previous
                        // one, so only one pair survives.
                        Iterator<String> iter = jsonCitys.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            cityEntity.setId(key);
                            cityEntity.setName(jsonCitys.getString(key));
                        }
                        cityEntities.add(cityEntity);
		            }
                    provincesEntity.setCitys(cityEntities);
                    provincesEntities.add(provincesEntity);
		        }
            }
		} catch (JSONException e) {
			// A missing key or malformed text throws away everything parsed so far and returns
			// null. A read failure happens before any province is added, so that path returns the
			// still-empty list instead.
			provincesEntities = null;
			e.printStackTrace();
		} catch (IOException e) {
            e.printStackTrace();
        }
		return provincesEntities;
	}

}
