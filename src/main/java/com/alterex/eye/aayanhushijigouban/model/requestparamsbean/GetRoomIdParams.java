/*
 * Pairs a doctor_id with a patient_id; the snake_case field names are the JSON keys, and they are
 * set only through setters.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class GetRoomIdParams {

    private String doctor_id;
    private String patient_id;

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }
}
