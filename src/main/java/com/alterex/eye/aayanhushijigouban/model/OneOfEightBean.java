package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class OneOfEightBean {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
