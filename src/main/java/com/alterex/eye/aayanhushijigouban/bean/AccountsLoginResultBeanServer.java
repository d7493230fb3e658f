/*
 * Holds the response listing accounts that can be switched to. error and msg are text and data is
 * a list of accounts with six text fields each. There are only getters, so values come from
 * whatever fills the private fields, and this class is read rather than built in code.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

/**
 * 服务器返回的 JSON（domainName+"/newdeparture/eye/hospital/account/listSwitchLoginAccount" 接口）
 */
public class AccountsLoginResultBeanServer {

    private String error;
    /**
     * The list can be null or empty, for example when the call reports an error, so check it
     * before iterating.
     */
    private List<DataDTO> data;
    private String msg;

    public String getError() {
        return error;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * One switchable account. These are the same fields as AccountsLoginResultBean.DataDTO, but
     * there is no pageData and no setters.
     */
    public static class DataDTO {

        private String id;
        private String hospital;
        private String name;
        private String phone;
        private String username;
        private String hospitalRole;

        public String getId() {
            return id;
        }

        public String getHospital() {
            return hospital;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public String getUsername() {
            return username;
        }

        public String getHospitalRole() {
            return hospitalRole;
        }
    }
}
