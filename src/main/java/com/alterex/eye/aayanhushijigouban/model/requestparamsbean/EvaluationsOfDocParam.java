/*
 * Pages through a doctor's evaluations; the field name orderTpye, spelling included, is the JSON
 * key sent.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class EvaluationsOfDocParam {

    private String doctorId;
    private String orderTpye;
    /**
     * pageNum and pageSize are ints and read 0 when unset, unlike the String fields, which stay
     * null.
     */
    private int pageNum;
    private int pageSize;

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setOrderTpye(String orderTpye) {
        this.orderTpye = orderTpye;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
