/*
 * Parses province, city and district JSON arrays into small holder objects and filters them by
 * parent id. Each element's fields are read through ParseJsonHelper, so a missing key becomes ""
 * or 0 instead of stopping the loop. getCityFormPro and getAreaFromCity parse the whole array,
 * then drop entries whose parent id differs. The new* methods build entries with a prompt label
 * and id 0.
 */
package com.prirarix.obleto.utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseCityJson implements Serializable {

	/**
	 * Transient, so it is not serialized; an instance restored by deserialization has it null.
	 */
	transient ParseJsonHelper helper = new ParseJsonHelper();
	
	/**
	 * Inner classes: each instance keeps a reference to its enclosing ParseCityJson, so one is
	 * created through an outer instance, and serializing it writes that outer object too.
	 */
	public class City implements Serializable {
		private static final long serialVersionUID = 8431829590105207559L;
		public int cityId;
		public int proId;
		public String cityName;
		
	}

	public class Province implements Serializable {
		private static final long serialVersionUID = -7266434343405034169L;
		public int proId;
		public String proName;
	}

	public class Area implements Serializable {
		private static final long serialVersionUID = -3774161818791100116L;
		public int cityId;
		public int areaId;
		public String areaName;
	}


	public List<Province> getProvinceData(String proStr) {

		List<Province> list = new ArrayList<Province>();

		try {
			// A malformed string throws JSONException, which is caught below, so the result holds
			// the provinces parsed before the error, possibly none.
			JSONArray jsonArray = new JSONArray(proStr);
			if (jsonArray == null || jsonArray.length() <= 0) {
				return list;
			}

			for (int i = 0; i < jsonArray.length(); i++) {

				Province province = new Province();

				JSONObject provinceObj = jsonArray.getJSONObject(i);

				
				String proName = helper.getString(provinceObj, "ProName");
				int proId = helper.getInt(provinceObj, "ProID");
				
				province.proName = proName;
				province.proId = proId;

				list.add(province);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return list;
	}

	
	
	public List<City> getCityFormPro(String cityStr, int proId){
		List<City> list = getCityData(cityStr);
		
		if (list != null && list.size() > 0) {
			// Walks backwards so remove(i) never shifts an index still to be visited; e.g. proIds
			// [1, 2, 1] with proId 1 keeps entries 0 and 2.
			for (int i = list.size() - 1; i >= 0; i--) {
				City c = list.get(i);
				if (c.proId != proId) {
					list.remove(i);
				}
			}
		}
		
		return list;
	}
	
	
	private List<City> getCityData(String cityStr) {

		List<City> list = new ArrayList<City>();

		try {
			JSONArray cityArray = new JSONArray(cityStr);
			if (cityArray == null || cityArray.length() <= 0) {
				return list;
			}

			for (int i = 0; i < cityArray.length(); i++) {

				City city = new City();

				JSONObject object = cityArray.getJSONObject(i);
				String cityName = helper.getString(object, "CityName");

				int cityId = helper.getInt(object, "CityID");
				int proId = helper.getInt(object, "ProID");

				city.cityId = cityId;
				city.cityName = cityName;
				city.proId = proId;

				list.add(city);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}

		return list;
	}

	
	public List<Area> getAreaFromCity(String areaStr, int cityId){
		List<Area> list = getAreaData(areaStr);
		
		if (list != null && list.size() > 0) {
			// Same backward removal as getCityFormPro, keyed on cityId.
			for (int i = list.size() - 1; i >= 0; i--) {
				Area a = list.get(i);
				if (a.cityId != cityId) {
					list.remove(i);
				}
			}
		}
		
		return list;
	}
	

	private List<Area> getAreaData(String areaStr) {

		List<Area> list = new ArrayList<Area>();

		try {
			JSONArray areaArray = new JSONArray(areaStr);

			if (areaArray == null || areaArray.length() <= 0) {
				return list;
			}

			for (int i = 0; i < areaArray.length(); i++) {

				Area area = new Area();

				JSONObject object = areaArray.getJSONObject(i);
				String name = helper.getString(object, "DisName");

				int areaId = helper.getInt(object, "Id");
				int cityId = helper.getInt(object, "CityID");

				area.areaName = name;
				area.areaId = areaId;
				area.cityId = cityId;

				list.add(area);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public Area newArea() {
		Area a = new Area();
		a.areaId = 0;
		a.areaName = "---请选择区---";
		a.cityId = 0;
		return a;
	}
	
	/**
	 * Only the label is set; both ids stay 0, as in newArea, and a parsed area whose Id or CityID
	 * key is missing also gets 0.
	 */
	public Area newNullArea() {
		Area a = new Area();
		a.areaName = "无";
		return a;
	}

	public Province newProvince() {
		Province pro = new Province();
		pro.proId = 0;
		pro.proName = "---请选择省---";
		return pro;
	}

	public City newCity() {
		City c = new City();
		c.cityId = 0;
		c.cityName = "---请选择市---";
		c.proId = 0;
		return c;
	}
}
