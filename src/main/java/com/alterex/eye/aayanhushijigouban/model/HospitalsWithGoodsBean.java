/*
 * Reads a page of hospitals in which each row also carries its own goodsList, so data runs from
 * the response to data, then to pageData rows, then to goods entries. Keys here are camelCase
 * (isAdd, hospitalHeadimg, buyCount), and each field name has to match its key for the value to
 * arrive. Any level is null when its key is missing, so callers walk the chain with checks.
 */
package com.alterex.eye.aayanhushijigouban.model;

import java.util.List;
import java.math.BigDecimal;

/**
 * 服务器返回的 JSON（getHospitalInfoRight 接口）
 */
public class HospitalsWithGoodsBean {

    private int error;
    private DataBean data;

    public int getError() {
        return error;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<PageDataBean> pageData;

        public List<PageDataBean> getPageData() {
            return pageData;
        }

        public static class PageDataBean {

            private String isAdd;
            /**
             * Boxed, so a missing type reads as null rather than 0; unboxing it into an int
             * without a check throws NullPointerException.
             */
            private Integer type;
            private BigDecimal distance;
            private String address;
            private String hospitalHeadimg;
            private String hospital;
            /**
             * A count kept as text; any arithmetic needs parsing first.
             */
            private String buyCount;
            private List<GoodsListBean> goodsList;
            private String id;

            public String getIsAdd() {
                return isAdd;
            }

            public Integer getType() {
                return type;
            }

            public BigDecimal getDistance() {
                return distance;
            }

            public String getAddress() {
                return address;
            }

            public String getHospitalHeadimg() {
                return hospitalHeadimg;
            }

            public String getHospital() {
                return hospital;
            }

            public String getBuyCount() {
                return buyCount;
            }

            public List<GoodsListBean> getGoodsList() {
                return goodsList;
            }

            public String getId() {
                return id;
            }

            public static class GoodsListBean {

                /**
                 * Price stays a string, so formatting and sums are left to the caller.
                 */
                private String price;
                private String name;
                private String id;

                public String getPrice() {
                    return price;
                }

                public String getName() {
                    return name;
                }

                public String getId() {
                    return id;
                }
            }
        }
    }
}
