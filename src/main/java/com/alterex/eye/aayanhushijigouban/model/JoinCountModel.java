package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class JoinCountModel {
    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
