/*
 * School list response whose entries serve a picker. Each entry supplies its display text through
 * IPickerViewData and keeps its id separately.
 */
package com.alterex.eye.aayanhushijigouban.model;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * 服务器返回的 JSON（GETSCHOOLLIST 接口）
 */
public class SchoolModel {

    private String error;
    private List<DataBean> data;

    public String getError() {
        return error;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements IPickerViewData {

        private String pickerViewText;
        private String id;

        @Override
        public String getPickerViewText() {
            return pickerViewText;
        }

        public String getId() {
            return id;
        }
    }
}
