/*
 * Holds OCR output as an untyped List<Object>, so each element must be cast before use.
 */
package com.alterex.eye.aayanhushijigouban.bean;

import java.util.List;

/**
 * 身份证 OCR 结果：data 为识别出的各行，每行是一个列表，第 2 项为该行文字（编码后）
 */
public class OcrForFreeResultBean {

    /**
     * Null when the response has no data. An element that is not a list fails its cast.
     */
    private List<Object> data;

    public List<Object> getData() {
        return data;
    }
}
