/*
 * Wraps a list of name/value string pairs under rtnData.param, with no error field. To find a
 * parameter, scan the list for a matching name, because no lookup map is built.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

/**
 * 设备参数：rtnData.param 为参数名和值的列表
 */
public class DeviceData {

    private RtnDataBean rtnData;

    public RtnDataBean getRtnData() {
        return rtnData;
    }

    public static class RtnDataBean {

        /**
         * Order and duplicate names are kept exactly as they appear in the JSON list.
         */
        private List<ParamBean> param;

        public List<ParamBean> getParam() {
            return param;
        }

        public static class ParamBean {

            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
