/*
 * Wraps a list of entries, each with a single number field kept as a string that needs parsing
 * before use.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class JoinCountModel {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {

        private String number;

        public String getNumber() {
            return number;
        }
    }
}
