package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class JsonBean {
    private List<String> cityList;
    private String name;
    private String pickerViewText;

    public List<String> getCityList() {
        return cityList;
    }

    public String getName() {
        return name;
    }

    public String getPickerViewText() {
        return pickerViewText;
    }
}
