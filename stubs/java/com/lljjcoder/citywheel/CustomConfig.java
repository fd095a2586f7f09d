/*
 * Stand-in for the CityPicker library (not served by any registry here): what the picker shows:
 * its title, the places, and the item layout with the id of the text view that names a place.
 */
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.List;

public class CustomConfig {
    private final String title;
    private final int itemLayout;
    private final int itemTextViewId;
    private final List<CustomCityData> cityData;

    private CustomConfig(Builder builder) {
        title = builder.title;
        itemLayout = builder.itemLayout;
        itemTextViewId = builder.itemTextViewId;
        cityData = builder.cityData;
    }

    public String getTitle() {
        return title;
    }

    public int getCustomItemLayout() {
        return itemLayout;
    }

    public int getCustomItemTextViewId() {
        return itemTextViewId;
    }

    public List<CustomCityData> getCityData() {
        return cityData;
    }

    public static class Builder {
        private String title;
        private int itemLayout;
        private int itemTextViewId;
        private List<CustomCityData> cityData;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomItemLayout(int itemLayout) {
            this.itemLayout = itemLayout;
            return this;
        }

        public Builder setCustomItemTextViewId(int itemTextViewId) {
            this.itemTextViewId = itemTextViewId;
            return this;
        }

        public Builder setCityData(List<CustomCityData> cityData) {
            this.cityData = cityData;
            return this;
        }

        /** The picker's lists do not wrap around, whatever is asked here. */
        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}
