package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class JsonBean {

    private List<CityListBean> cityList;
    private String name;
    private String pickerViewText;

    public List<CityListBean> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return pickerViewText;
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
