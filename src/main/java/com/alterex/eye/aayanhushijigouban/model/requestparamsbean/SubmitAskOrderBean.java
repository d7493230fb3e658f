/*
 * Gathers an ask-order submission: liveId, version, id, doctor_uid, inquiryTimeId,
 * appointmentDate, type, title, price and vip_price, plus symptom, describe, allergy, anamnesis
 * and photos. Every field is a private String with only a setter. The field names, snake_case ones
 * included, are therefore the JSON keys, and unset fields stay null.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class SubmitAskOrderBean {

    private String liveId;
    private String version;
    private String id;
    private String doctor_uid;
    private String inquiryTimeId;
    private String appointmentDate;
    private String type;
    private String title;
    /**
     * price and vip_price are separate Strings; this class chooses neither, and both are sent as
     * set.
     */
    private String price;
    private String vip_price;
    private String symptom;
    private String describe;
    private String allergy;
    private String anamnesis;
    /**
     * photos is one String, so the caller must combine several images into one value before
     * setting it.
     */
    private String photos;

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setDoctor_uid(String doctor_uid) {
        this.doctor_uid = doctor_uid;
    }

    public void setInquiryTimeId(String inquiryTimeId) {
        this.inquiryTimeId = inquiryTimeId;
    }

    public void setAppointmentDate(String appointmentDate) {
        this.appointmentDate = appointmentDate;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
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
