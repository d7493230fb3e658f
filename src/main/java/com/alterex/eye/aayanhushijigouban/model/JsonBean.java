/*
 * Models a three-level picker tree: each top item has a name and a cityList, and each city has a
 * name plus an area list of plain strings.
 */
package com.alterex.eye.aayanhushijigouban.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class JsonBean implements IPickerViewData {

    private List<CityListBean> cityList;
    private String name;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    /**
     * The picker library calls this for the item's label, so it shows name; CityListBean does not
     * implement the interface.
     */
    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityListBean {

        private List<String> area;
        private String name;

        public List<String> getArea() {
            return area;
        }

        public String getName() {
            return name;
        }
    }
}
