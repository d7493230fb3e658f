/*
 * Holds one message passed between parts of the app as a flat set of String fields, read and
 * written through getters and setters that return or replace a field and do nothing else. There is
 * only the default constructor, so every field starts as null. A sender fills only the fields its
 * message needs and leaves the rest null. No method trims, checks or copies a value, so a getter
 * returns exactly what was last stored, null included. Nothing is synchronized, so one thread
 * should not change an instance while another reads it.
 */
package com.alterex.eye.aayanhushijigouban.model;

public class EventBusJMessageBean {

    /**
     * Every field is a String with no default value, so a reader must handle null for any field
     * the sender did not set.
     */
    private String message;
    private String eyeType;
    private String name;
    private String noticeId;
    private String headimg;
    private String contentText;
    private String id;
    private String roomid;
    private String goodsName;
    /**
     * The three inquiry fields are independent: setting inquiryMessage never changes
     * inquiryMessageOpposite or inquiryType, so a sender that needs all three must set each one.
     */
    private String inquiryMessage;
    private String inquiryType;
    private String inquiryMessageOpposite;
    private String generalId;
    /**
     * registerCount, price, pirceFake and payedNum are kept as text, so arithmetic needs parsing
     * first. For example, Double.parseDouble("12.50") gives 12.5, while a null value throws
     * NullPointerException and "" throws NumberFormatException. price, pirceFake and payedNum have
     * getters but no setters in this class.
     */
    private String registerCount;
    private String price;
    private String pirceFake;
    private String payedNum;
    private String from;
    private String infoSummary;
    private String infoDetail;
    private String infoUpdateTime;
    /**
     * shop_name and text have getters only, so inside this class they stay null unless something
     * outside fills them.
     */
    private String shop_name;
    private String goodsPtype;
    private String text;
    private String sno;
    private String sex;
    /**
     * age is a String, so numeric checks need Integer.parseInt first. For example, "7" becomes 7,
     * and a null age would make that call throw.
     */
    private String age;
    private String doctorTitle;
    private String professional;
    private String orgType;
    private String goodsId;
    private String goodsImgUrl;
    /**
     * goodsPrice and goodsPriceFake are separate strings with no link between them, so one can be
     * set without the other and no ordering between them is enforced.
     */
    private String goodsPrice;
    private String goodsHos;
    private String goodsPriceFake;
    private String goodsPayedNum;
    /**
     * The order fields have only getters, so nothing here assigns them. A total has to be computed
     * by parsing: orderGoodsNum "2" and orderGoodsPrice "9.90" give 2 × 9.9 = 19.8.
     */
    private String orderId;
    private String orderNum;
    private String orderGoodsPic;
    private String orderGoodsPtype;
    private String orderGoodsName;
    private String orderGoodsNum;
    private String orderGoodsPrice;
    private String orderGoodsCtime;

    public String getMessage() {
        return message;
    }

    /**
     * Setters store the argument as given, including null or an empty string, and calling one
     * again simply overwrites the earlier value.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getEyeType() {
        return eyeType;
    }

    public void setEyeType(String eyeType) {
        this.eyeType = eyeType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNoticeId() {
        return noticeId;
    }

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getInquiryMessage() {
        return inquiryMessage;
    }

    public void setInquiryMessage(String inquiryMessage) {
        this.inquiryMessage = inquiryMessage;
    }

    public String getInquiryType() {
        return inquiryType;
    }

    public void setInquiryType(String inquiryType) {
        this.inquiryType = inquiryType;
    }

    public String getInquiryMessageOpposite() {
        return inquiryMessageOpposite;
    }

    public void setInquiryMessageOpposite(String inquiryMessageOpposite) {
        this.inquiryMessageOpposite = inquiryMessageOpposite;
    }

    public String getGeneralId() {
        return generalId;
    }

    public void setGeneralId(String generalId) {
        this.generalId = generalId;
    }

    public String getRegisterCount() {
        return registerCount;
    }

    public void setRegisterCount(String registerCount) {
        this.registerCount = registerCount;
    }

    public String getPrice() {
        return price;
    }

    public String getPirceFake() {
        return pirceFake;
    }

    public String getPayedNum() {
        return payedNum;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getInfoSummary() {
        return infoSummary;
    }

    public void setInfoSummary(String infoSummary) {
        this.infoSummary = infoSummary;
    }

    public String getInfoDetail() {
        return infoDetail;
    }

    public void setInfoDetail(String infoDetail) {
        this.infoDetail = infoDetail;
    }

    public String getInfoUpdateTime() {
        return infoUpdateTime;
    }

    public void setInfoUpdateTime(String infoUpdateTime) {
        this.infoUpdateTime = infoUpdateTime;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getGoodsPtype() {
        return goodsPtype;
    }

    public void setGoodsPtype(String goodsPtype) {
        this.goodsPtype = goodsPtype;
    }

    public String getText() {
        return text;
    }

    public void setSno(String sno) {
        this.sno = sno;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getProfessional() {
        return professional;
    }

    public void setProfessional(String professional) {
        this.professional = professional;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsImgUrl() {
        return goodsImgUrl;
    }

    public void setGoodsImgUrl(String goodsImgUrl) {
        this.goodsImgUrl = goodsImgUrl;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsHos() {
        return goodsHos;
    }

    public void setGoodsHos(String goodsHos) {
        this.goodsHos = goodsHos;
    }

    public String getGoodsPriceFake() {
        return goodsPriceFake;
    }

    public void setGoodsPriceFake(String goodsPriceFake) {
        this.goodsPriceFake = goodsPriceFake;
    }

    public String getGoodsPayedNum() {
        return goodsPayedNum;
    }

    public void setGoodsPayedNum(String goodsPayedNum) {
        this.goodsPayedNum = goodsPayedNum;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public String getOrderGoodsPic() {
        return orderGoodsPic;
    }

    public String getOrderGoodsPtype() {
        return orderGoodsPtype;
    }

    public String getOrderGoodsName() {
        return orderGoodsName;
    }

    public String getOrderGoodsNum() {
        return orderGoodsNum;
    }

    public String getOrderGoodsPrice() {
        return orderGoodsPrice;
    }

    public String getOrderGoodsCtime() {
        return orderGoodsCtime;
    }
}
