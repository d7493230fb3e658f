/*
 * Carries one test record as Strings behind get/set pairs: a person's details, left, right and
 * both-eye values, and per-eye S, C and Thea readings. Getters return each field exactly as
 * stored, so every value is null until its setter runs, and a null stays null. Nothing is
 * validated or converted, the fields share no state, and no call order is needed.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class BWFBean2 {
    /**
     * Field names begin with a capital letter, unlike key, while the accessors use getName-style
     * names. Hospitle is spelled as it stands, and renaming a field or an accessor changes the
     * names this class exposes.
     */
    private String Name;
    private String Phone;
    private String IdCard;
    private String DeviceNo;
    private String Gender;
    private String Age;
    private String TestTime;
    private String Doctor;
    private String Hospitle;
    private String LeftEyeValue;
    private String RightEyeValue;
    /**
     * DoubleEyeValueLeft and DoubleEyeValue are two distinct fields with separate accessors, so
     * setting one leaves the other unchanged.
     */
    private String DoubleEyeValueLeft;
    private String DoubleEyeValue;
    /**
     * Each eye's readings are three separate Strings, so recording both eyes takes all six
     * setters; any reading left unset returns null.
     */
    private String LeftObjS;
    private String LeftObjC;
    private String LeftObjThea;
    private String RightObjS;
    private String RightObjC;
    private String RightObjThea;
    private String key;

    public String getKey() {
        return key;
    }

    /**
     * The final parameter only prevents reassignment inside the setter body; it neither copies nor
     * checks the value.
     */
    public void setKey(final String key) {
        this.key = key;
    }

    public String getName() {
        return Name;
    }

    public void setName(final String s) {
        Name = s;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(final String s) {
        Phone = s;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(final String s) {
        IdCard = s;
    }

    public String getDeviceNo() {
        return DeviceNo;
    }

    public void setDeviceNo(final String s) {
        DeviceNo = s;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(final String s) {
        Gender = s;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(final String s) {
        Age = s;
    }

    public String getTestTime() {
        return TestTime;
    }

    public void setTestTime(final String s) {
        TestTime = s;
    }

    public String getDoctor() {
        return Doctor;
    }

    public void setDoctor(final String s) {
        Doctor = s;
    }

    public String getHospitle() {
        return Hospitle;
    }

    public void setHospitle(final String s) {
        Hospitle = s;
    }

    public String getLeftEyeValue() {
        return LeftEyeValue;
    }

    public void setLeftEyeValue(final String s) {
        LeftEyeValue = s;
    }

    public String getRightEyeValue() {
        return RightEyeValue;
    }

    public void setRightEyeValue(final String s) {
        RightEyeValue = s;
    }

    public String getDoubleEyeValueLeft() {
        return DoubleEyeValueLeft;
    }

    public void setDoubleEyeValueLeft(final String s) {
        DoubleEyeValueLeft = s;
    }

    public String getDoubleEyeValue() {
        return DoubleEyeValue;
    }

    public void setDoubleEyeValue(final String s) {
        DoubleEyeValue = s;
    }

    public String getLeftObjS() {
        return LeftObjS;
    }

    public void setLeftObjS(final String s) {
        LeftObjS = s;
    }

    public String getLeftObjC() {
        return LeftObjC;
    }

    public void setLeftObjC(final String s) {
        LeftObjC = s;
    }

    public String getLeftObjThea() {
        return LeftObjThea;
    }

    public void setLeftObjThea(final String s) {
        LeftObjThea = s;
    }

    public String getRightObjS() {
        return RightObjS;
    }

    public void setRightObjS(final String s) {
        RightObjS = s;
    }

    public String getRightObjC() {
        return RightObjC;
    }

    public void setRightObjC(final String s) {
        RightObjC = s;
    }

    public String getRightObjThea() {
        return RightObjThea;
    }

    public void setRightObjThea(final String s) {
        RightObjThea = s;
    }
}
