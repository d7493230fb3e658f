/*
 * Holds one result record as plain properties: twenty-nine measurement fields for the right eye,
 * the same twenty-nine under an L prefix for the left eye, seven record-level identifiers and a
 * list of strings. Every measurement is kept as text, so the bean does no parsing, rounding or
 * range checks; whoever fills it supplies strings and whoever reads them converts. Each field has
 * one getter and one setter that only read or write that field, with no state shared between them,
 * so calls can come in any order and unset fields stay null.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

/**
 * No field has an initializer and no constructor is declared, so the implicit no-argument
 * constructor leaves every field null, and a reader must expect null for any value the source left
 * out.
 */
public class Sw7000ResultBean {
    //右眼
    private String RFixLamp;
    private String RTotalArea;
    private String RMeasuredArea;
    private String RCells;
    private String RSEM;
    private String RAreaAvg;
    private String RAreaSD;
    private String RDensity;
    private String RCV;
    private String REx;
    private String RCCT;
    /**
     * RMax and RMin are separate strings and nothing checks that one is not below the other;
     * compared as text, "10" sorts before "9", so they must be converted to numbers before
     * comparing.
     */
    private String RMax;
    private String RMin;
    /**
     * There are six Pleo fields, numbered 4 to 9, with no Pleo1 to Pleo3; the suffix is part of
     * the accessor name (getRPleo4 through getRPleo9), so code that builds accessor names from a
     * loop index has to start at 4.
     */
    private String RPleo4;
    private String RPleo5;
    private String RPleo6;
    private String RPleo7;
    private String RPleo8;
    private String RPleo9;
    /**
     * There are ten Poly fields, numbered 1 to 10; unlike the Pleo run this numbering starts at 1,
     * so the two runs cannot share one index range (4 to 9 versus 1 to 10).
     */
    private String RPoly1;
    private String RPoly2;
    private String RPoly3;
    private String RPoly4;
    private String RPoly5;
    private String RPoly6;
    private String RPoly7;
    private String RPoly8;
    private String RPoly9;
    private String RPoly10;

    /**
     * The left-eye block has one field for each right-eye field, in the same order; no R accessor
     * reads an L field or the reverse, so filling only one side leaves every field of the other
     * side null.
     */
    private String LFixLamp;
    private String LTotalArea;
    private String LMeasuredArea;
    private String LCells;
    private String LSEM;
    private String LAreaAvg;
    private String LAreaSD;
    private String LDensity;
    private String LCV;
    private String LEx;
    private String LCCT;
    private String LMax;
    private String LMin;
    private String LPleo4;
    private String LPleo5;
    private String LPleo6;
    private String LPleo7;
    private String LPleo8;
    private String LPleo9;
    private String LPoly1;
    private String LPoly2;
    private String LPoly3;
    private String LPoly4;
    private String LPoly5;
    private String LPoly6;
    private String LPoly7;
    private String LPoly8;
    private String LPoly9;
    private String LPoly10;
    /**
     * These identifiers follow the two eye blocks and belong to the whole record rather than to
     * either side; all are strings, so ids compare as text, and "07" and "7" are different values.
     */
    private String RecordId;
    private String PatientId;
    private String ScreeningId;
    private String ExamType;
    /**
     * EyeType sits beside both full eye blocks, and nothing in this class links its value to which
     * block is filled, so it does not clear or guard the other side.
     */
    private String EyeType;
    /**
     * CreationTime is kept as the raw string; no date parsing happens here, so its format is
     * whatever the setter received.
     */
    private String CreationTime;
    private String Id;
    /**
     * picsExt is the only collection field; it stays null until setPicsExt is called and is never
     * replaced by an empty list.
     */
    private List<String> picsExt;


    /**
     * Returns the very list object that was stored, so adding to or clearing the result changes
     * the bean's contents too.
     */
    public List<String> getPicsExt() {
        return picsExt;
    }

    /**
     * Stores the caller's list reference without copying it, so later changes the caller makes to
     * that list show through getPicsExt; passing null puts the field back in its unset state.
     */
    public void setPicsExt(List<String> picsExt) {
        this.picsExt = picsExt;
    }

    /**
     * Every getter in the class returns its field unchanged, including null when the matching
     * setter was never called; none falls back to an empty string or a default.
     */
    public String getRFixLamp() {
        return RFixLamp;
    }

    /**
     * Every setter assigns its argument as given and accepts null, empty or non-numeric text; the
     * parameter shares the field's name, so the this. prefix is what makes the assignment reach
     * the field instead of the parameter.
     */
    public void setRFixLamp(String RFixLamp) {
        this.RFixLamp = RFixLamp;
    }

    public String getRTotalArea() {
        return RTotalArea;
    }

    public void setRTotalArea(String RTotalArea) {
        this.RTotalArea = RTotalArea;
    }

    public String getRMeasuredArea() {
        return RMeasuredArea;
    }

    public void setRMeasuredArea(String RMeasuredArea) {
        this.RMeasuredArea = RMeasuredArea;
    }

    public String getRCells() {
        return RCells;
    }

    public void setRCells(String RCells) {
        this.RCells = RCells;
    }

    public String getRSEM() {
        return RSEM;
    }

    public void setRSEM(String RSEM) {
        this.RSEM = RSEM;
    }

    public String getRAreaAvg() {
        return RAreaAvg;
    }

    public void setRAreaAvg(String RAreaAvg) {
        this.RAreaAvg = RAreaAvg;
    }

    public String getRAreaSD() {
        return RAreaSD;
    }

    public void setRAreaSD(String RAreaSD) {
        this.RAreaSD = RAreaSD;
    }

    public String getRDensity() {
        return RDensity;
    }

    public void setRDensity(String RDensity) {
        this.RDensity = RDensity;
    }

    public String getRCV() {
        return RCV;
    }

    public void setRCV(String RCV) {
        this.RCV = RCV;
    }

    public String getREx() {
        return REx;
    }

    public void setREx(String REx) {
        this.REx = REx;
    }

    public String getRCCT() {
        return RCCT;
    }

    public void setRCCT(String RCCT) {
        this.RCCT = RCCT;
    }

    public String getRMax() {
        return RMax;
    }

    public void setRMax(String RMax) {
        this.RMax = RMax;
    }

    public String getRMin() {
        return RMin;
    }

    public void setRMin(String RMin) {
        this.RMin = RMin;
    }

    public String getRPleo4() {
        return RPleo4;
    }

    public void setRPleo4(String RPleo4) {
        this.RPleo4 = RPleo4;
    }

    public String getRPleo5() {
        return RPleo5;
    }

    public void setRPleo5(String RPleo5) {
        this.RPleo5 = RPleo5;
    }

    public String getRPleo6() {
        return RPleo6;
    }

    public void setRPleo6(String RPleo6) {
        this.RPleo6 = RPleo6;
    }

    public String getRPleo7() {
        return RPleo7;
    }

    public void setRPleo7(String RPleo7) {
        this.RPleo7 = RPleo7;
    }

    public String getRPleo8() {
        return RPleo8;
    }

    public void setRPleo8(String RPleo8) {
        this.RPleo8 = RPleo8;
    }

    public String getRPleo9() {
        return RPleo9;
    }

    public void setRPleo9(String RPleo9) {
        this.RPleo9 = RPleo9;
    }

    public String getRPoly1() {
        return RPoly1;
    }

    public void setRPoly1(String RPoly1) {
        this.RPoly1 = RPoly1;
    }

    public String getRPoly2() {
        return RPoly2;
    }

    public void setRPoly2(String RPoly2) {
        this.RPoly2 = RPoly2;
    }

    public String getRPoly3() {
        return RPoly3;
    }

    public void setRPoly3(String RPoly3) {
        this.RPoly3 = RPoly3;
    }

    public String getRPoly4() {
        return RPoly4;
    }

    public void setRPoly4(String RPoly4) {
        this.RPoly4 = RPoly4;
    }

    public String getRPoly5() {
        return RPoly5;
    }

    public void setRPoly5(String RPoly5) {
        this.RPoly5 = RPoly5;
    }

    public String getRPoly6() {
        return RPoly6;
    }

    public void setRPoly6(String RPoly6) {
        this.RPoly6 = RPoly6;
    }

    public String getRPoly7() {
        return RPoly7;
    }

    public void setRPoly7(String RPoly7) {
        this.RPoly7 = RPoly7;
    }

    public String getRPoly8() {
        return RPoly8;
    }

    public void setRPoly8(String RPoly8) {
        this.RPoly8 = RPoly8;
    }

    public String getRPoly9() {
        return RPoly9;
    }

    public void setRPoly9(String RPoly9) {
        this.RPoly9 = RPoly9;
    }

    public String getRPoly10() {
        return RPoly10;
    }

    public void setRPoly10(String RPoly10) {
        this.RPoly10 = RPoly10;
    }

    /**
     * The left-eye accessors start here and follow the same order as the right-eye ones above,
     * from getLFixLamp through setLPoly10.
     */
    public String getLFixLamp() {
        return LFixLamp;
    }

    public void setLFixLamp(String LFixLamp) {
        this.LFixLamp = LFixLamp;
    }

    public String getLTotalArea() {
        return LTotalArea;
    }

    public void setLTotalArea(String LTotalArea) {
        this.LTotalArea = LTotalArea;
    }

    public String getLMeasuredArea() {
        return LMeasuredArea;
    }

    public void setLMeasuredArea(String LMeasuredArea) {
        this.LMeasuredArea = LMeasuredArea;
    }

    public String getLCells() {
        return LCells;
    }

    public void setLCells(String LCells) {
        this.LCells = LCells;
    }

    public String getLSEM() {
        return LSEM;
    }

    public void setLSEM(String LSEM) {
        this.LSEM = LSEM;
    }

    public String getLAreaAvg() {
        return LAreaAvg;
    }

    public void setLAreaAvg(String LAreaAvg) {
        this.LAreaAvg = LAreaAvg;
    }

    public String getLAreaSD() {
        return LAreaSD;
    }

    public void setLAreaSD(String LAreaSD) {
        this.LAreaSD = LAreaSD;
    }

    public String getLDensity() {
        return LDensity;
    }

    public void setLDensity(String LDensity) {
        this.LDensity = LDensity;
    }

    public String getLCV() {
        return LCV;
    }

    public void setLCV(String LCV) {
        this.LCV = LCV;
    }

    public String getLEx() {
        return LEx;
    }

    public void setLEx(String LEx) {
        this.LEx = LEx;
    }

    public String getLCCT() {
        return LCCT;
    }

    public void setLCCT(String LCCT) {
        this.LCCT = LCCT;
    }

    public String getLMax() {
        return LMax;
    }

    public void setLMax(String LMax) {
        this.LMax = LMax;
    }

    public String getLMin() {
        return LMin;
    }

    public void setLMin(String LMin) {
        this.LMin = LMin;
    }

    public String getLPleo4() {
        return LPleo4;
    }

    public void setLPleo4(String LPleo4) {
        this.LPleo4 = LPleo4;
    }

    public String getLPleo5() {
        return LPleo5;
    }

    public void setLPleo5(String LPleo5) {
        this.LPleo5 = LPleo5;
    }

    public String getLPleo6() {
        return LPleo6;
    }

    public void setLPleo6(String LPleo6) {
        this.LPleo6 = LPleo6;
    }

    public String getLPleo7() {
        return LPleo7;
    }

    public void setLPleo7(String LPleo7) {
        this.LPleo7 = LPleo7;
    }

    public String getLPleo8() {
        return LPleo8;
    }

    public void setLPleo8(String LPleo8) {
        this.LPleo8 = LPleo8;
    }

    public String getLPleo9() {
        return LPleo9;
    }

    public void setLPleo9(String LPleo9) {
        this.LPleo9 = LPleo9;
    }

    public String getLPoly1() {
        return LPoly1;
    }

    public void setLPoly1(String LPoly1) {
        this.LPoly1 = LPoly1;
    }

    public String getLPoly2() {
        return LPoly2;
    }

    public void setLPoly2(String LPoly2) {
        this.LPoly2 = LPoly2;
    }

    public String getLPoly3() {
        return LPoly3;
    }

    public void setLPoly3(String LPoly3) {
        this.LPoly3 = LPoly3;
    }

    public String getLPoly4() {
        return LPoly4;
    }

    public void setLPoly4(String LPoly4) {
        this.LPoly4 = LPoly4;
    }

    public String getLPoly5() {
        return LPoly5;
    }

    public void setLPoly5(String LPoly5) {
        this.LPoly5 = LPoly5;
    }

    public String getLPoly6() {
        return LPoly6;
    }

    public void setLPoly6(String LPoly6) {
        this.LPoly6 = LPoly6;
    }

    public String getLPoly7() {
        return LPoly7;
    }

    public void setLPoly7(String LPoly7) {
        this.LPoly7 = LPoly7;
    }

    public String getLPoly8() {
        return LPoly8;
    }

    public void setLPoly8(String LPoly8) {
        this.LPoly8 = LPoly8;
    }

    public String getLPoly9() {
        return LPoly9;
    }

    public void setLPoly9(String LPoly9) {
        this.LPoly9 = LPoly9;
    }

    public String getLPoly10() {
        return LPoly10;
    }

    public void setLPoly10(String LPoly10) {
        this.LPoly10 = LPoly10;
    }

    /**
     * The identifier accessors, like the measurement ones, take and return strings with no format
     * checks.
     */
    public String getRecordId() {
        return RecordId;
    }

    public void setRecordId(String RecordId) {
        this.RecordId = RecordId;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String PatientId) {
        this.PatientId = PatientId;
    }

    public String getScreeningId() {
        return ScreeningId;
    }

    public void setScreeningId(String ScreeningId) {
        this.ScreeningId = ScreeningId;
    }

    public String getExamType() {
        return ExamType;
    }

    public void setExamType(String ExamType) {
        this.ExamType = ExamType;
    }

    public String getEyeType() {
        return EyeType;
    }

    public void setEyeType(String EyeType) {
        this.EyeType = EyeType;
    }

    public String getCreationTime() {
        return CreationTime;
    }

    public void setCreationTime(String CreationTime) {
        this.CreationTime = CreationTime;
    }

    /**
     * getId and setId touch only Id; RecordId, PatientId and ScreeningId are separate fields with
     * their own accessors, so setting one id never fills another.
     */
    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }
}
