/*
 * Gathers hospital and patient ids, patient name, channel, symptom, describe, allergy, anamnesis
 * and photos for a consultation request. Fields are private with only setters, so their names form
 * the JSON keys and unset ones stay null.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class CreateConsultParams {

    private String hospitalId;
    private String patientId;
    private String patientName;
    private String channel;
    private String symptom;
    private String describe;
    private String allergy;
    private String anamnesis;
    /**
     * photos is a single String, so the caller must join several images into one value before
     * setting it.
     */
    private String photos;

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setAllergy(String allergy) {
        this.allergy = allergy;
    }

    public void setAnamnesis(String anamnesis) {
        this.anamnesis = anamnesis;
    }

    public void setPhotos(String photos) {
        this.photos = photos;
    }
}
