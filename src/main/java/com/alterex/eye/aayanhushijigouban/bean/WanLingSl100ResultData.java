/*
 * Wraps a list of measurement records in one holder: the outer class keeps only the Items list,
 * and the nested ItemsDTO holds one record's device, batch, time and per-eye values as strings.
 * Callers reach a record through getItems and then read its accessors. No method computes anything
 * or checks one field against another.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

public class WanLingSl100ResultData {

    /**
     * Stays null until setItems is called, so a holder that was never filled gives null here while
     * one filled with no records gives an empty list.
     */
    private List<ItemsDTO> Items;

    public List<ItemsDTO> getItems() {
        return Items;
    }

    /**
     * The parameter is lowercase items and the field is Items, so the bare assignment reaches the
     * field; the list reference is stored without copying.
     */
    public void setItems(List<ItemsDTO> items) {
        Items = items;
    }

    /**
     * This is a static nested class, so a record can be created as new
     * WanLingSl100ResultData.ItemsDTO() without an outer instance.
     */
    public static class ItemsDTO {
        private String DevType;//设备类型
        private String DevCode;//设备系列号
        private String BatchNo;//批次号
        private String RecordID;//记录ID值
        private String AgeRange;//年龄段数值
        private String ClientNum;
        private String Barcode;
        private String Time;//测量时间
        /**
         * PD is a single value for both eyes; after it come six left-eye fields (Pupil, SE, DS,
         * DC, Axis, Vision) and then the same six for the right side, in the same order.
         */
        private String PD;//瞳距
        private String LPupil;//左眼瞳孔
        private String LSE;
        private String LDS;
        private String LDC;//左散光度数
        private String LAxis;//左散光轴位
        private String LVision;//左眼视力
        private String RPupil;//右侧值
        private String RSE;
        private String RDS;
        private String RDC;
        private String RAxis;
        private String RVision;
        /**
         * UserName comes after the right-eye fields and is kept apart from ClientNum and Barcode;
         * none of the three is derived from another.
         */
        private String UserName;

        public String getDevType() {
            return DevType;
        }

        /**
         * Setters whose parameter differs from the field only by case (devType versus DevType)
         * assign without this., while those whose parameter matches exactly, such as setPD, need
         * this.PD; renaming a parameter to match its field without adding this. would leave the
         * field unchanged.
         */
        public void setDevType(String devType) {
            DevType = devType;
        }

        public String getDevCode() {
            return DevCode;
        }

        public void setDevCode(String devCode) {
            DevCode = devCode;
        }

        public String getBatchNo() {
            return BatchNo;
        }

        public void setBatchNo(String batchNo) {
            BatchNo = batchNo;
        }

        public String getRecordID() {
            return RecordID;
        }

        public void setRecordID(String recordID) {
            RecordID = recordID;
        }

        public String getAgeRange() {
            return AgeRange;
        }

        public void setAgeRange(String ageRange) {
            AgeRange = ageRange;
        }

        public String getClientNum() {
            return ClientNum;
        }

        public void setClientNum(String clientNum) {
            ClientNum = clientNum;
        }

        public String getBarcode() {
            return Barcode;
        }

        public void setBarcode(String barcode) {
            Barcode = barcode;
        }

        /**
         * Time is returned as the raw string received; no date parsing or time zone handling
         * happens here.
         */
        public String getTime() {
            return Time;
        }

        public void setTime(String time) {
            Time = time;
        }

        public String getPD() {
            return PD;
        }

        public void setPD(String PD) {
            this.PD = PD;
        }

        public String getLPupil() {
            return LPupil;
        }

        public void setLPupil(String LPupil) {
            this.LPupil = LPupil;
        }

        public String getLSE() {
            return LSE;
        }

        public void setLSE(String LSE) {
            this.LSE = LSE;
        }

        public String getLDS() {
            return LDS;
        }

        public void setLDS(String LDS) {
            this.LDS = LDS;
        }

        public String getLDC() {
            return LDC;
        }

        public void setLDC(String LDC) {
            this.LDC = LDC;
        }

        public String getLAxis() {
            return LAxis;
        }

        public void setLAxis(String LAxis) {
            this.LAxis = LAxis;
        }

        public String getLVision() {
            return LVision;
        }

        public void setLVision(String LVision) {
            this.LVision = LVision;
        }

        public String getRPupil() {
            return RPupil;
        }

        public void setRPupil(String RPupil) {
            this.RPupil = RPupil;
        }

        public String getRSE() {
            return RSE;
        }

        public void setRSE(String RSE) {
            this.RSE = RSE;
        }

        public String getRDS() {
            return RDS;
        }

        public void setRDS(String RDS) {
            this.RDS = RDS;
        }

        public String getRDC() {
            return RDC;
        }

        public void setRDC(String RDC) {
            this.RDC = RDC;
        }

        public String getRAxis() {
            return RAxis;
        }

        public void setRAxis(String RAxis) {
            this.RAxis = RAxis;
        }

        public String getRVision() {
            return RVision;
        }

        public void setRVision(String RVision) {
            this.RVision = RVision;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String userName) {
            UserName = userName;
        }
    }
}
