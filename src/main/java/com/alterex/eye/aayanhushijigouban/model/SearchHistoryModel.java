/*
 * A search-history row kept by LitePal, whose LitePalSupport base supplies persistence. Only a
 * setter exists for name.
 */
package com.alterex.eye.aayanhushijigouban.model;

import org.litepal.crud.LitePalSupport;

/**
 * 问诊搜索历史（LitePal 表）
 */
public class SearchHistoryModel extends LitePalSupport {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
