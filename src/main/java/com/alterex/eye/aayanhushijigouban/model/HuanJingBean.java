/*
 * Keeps only the integer found under the response's data key.
 */
package com.alterex.eye.aayanhushijigouban.model;

/**
 * 服务器返回的 JSON（gxBaseUrl+"getHospitalEnvQuestionnaireId" 接口）
 */
public class HuanJingBean {

    // HomeNewActivitySC 存入 SPUtil 后用 getInt("HUAN_JING") 读取（-1 为关闭），所以是 int；Gson 也能读 "12" 这样的字符串
    private int data;

    /**
     * Returns 0 if data was absent, since the primitive keeps its default.
     */
    public int getData() {
        return data;
    }
}
