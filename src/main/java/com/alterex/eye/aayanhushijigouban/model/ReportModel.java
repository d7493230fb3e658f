/*
 * Holds usage figures for an eye report, made of a list of usesum values and one maxuse, all
 * floats.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;

public class ReportModel {

    private EyeDataBean eyeData;

    public EyeDataBean getEyeData() {
        return eyeData;
    }

    public static class EyeDataBean {

        private List<DatasBean> datas;
        /**
         * maxuse is a primitive float, so an absent value reads 0f rather than null, and usesum /
         * 0f then gives Infinity, or NaN for 0/0.
         */
        private float maxuse;

        public List<DatasBean> getDatas() {
            return datas;
        }

        public float getMaxuse() {
            return maxuse;
        }

        public static class DatasBean {

            private float usesum;

            public float getUsesum() {
                return usesum;
            }
        }
    }
}
