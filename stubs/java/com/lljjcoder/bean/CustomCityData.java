/*
 * Stand-in for the CityPicker library (not served by any registry here): one place of the picker's
 * data (a province, a city or a district), with the places inside it; Gson fills it from JSON such
 * as the asset BRCity.json: [{"name": "...", "list": [...]}].
 */
package com.lljjcoder.bean;

import java.util.List;

public class CustomCityData {
    private String name;
    private List<CustomCityData> list;

    public String getName() {
        return name;
    }

    public List<CustomCityData> getList() {
        return list;
    }
}
