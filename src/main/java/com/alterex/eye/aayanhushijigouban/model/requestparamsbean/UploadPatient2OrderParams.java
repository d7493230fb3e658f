/*
 * Mutable holder for two String ids, consultations_id and patient_id. Each getter returns what its
 * setter stored, or null if the setter was never called.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

public class UploadPatient2OrderParams {
    private String consultations_id;
    private String patient_id;

    public String getConsultations_id() {
        return consultations_id;
    }

    public void setConsultations_id(String consultations_id) {
        this.consultations_id = consultations_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }
}
