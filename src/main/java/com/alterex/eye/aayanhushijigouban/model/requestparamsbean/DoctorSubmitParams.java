/*
 * Gathers a doctor's profile for submission: head image, name, hospital, hospital_id, title,
 * professional, specialty, main, phone, idcard, certification image, province, city and district.
 * Every field is a private String with only a setter. The field names, including the snake_case
 * doctor_id, img_certification and hospital_id, are therefore the exact JSON keys, and renaming a
 * field changes the request.
 */
package com.alterex.eye.aayanhushijigouban.model.requestparamsbean;

/**
 * 请求参数（转成 JSON 提交）
 */
public class DoctorSubmitParams {

    private String headimg;
    private String name;
    /**
     * hospital and hospital_id are set independently, and nothing in this class keeps them in
     * step.
     */
    private String hospital;
    private String title;
    private String professional;
    private String doctor_id;
    private String phone;
    private String specialty;
    private String main;
    private String idcard;
    private String img_certification;
    /**
     * province, city and district are three separate Strings, with no check that they agree.
     */
    private String province;
    private String city;
    private String district;
    private String hospital_id;

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSpecialty(String specialty) {
        this.specialty = specialty;
    }

    public void setMain(String main) {
        this.main = main;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setImg_certification(String img_certification) {
        this.img_certification = img_certification;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setHospital_id(String hospital_id) {
        this.hospital_id = hospital_id;
    }
}
