/*
 * Parses a stream held by the instance into rows of cells. read consumes and closes the stream, so
 * each CSVFile can be read only once, and an I/O error surfaces as a RuntimeException.
 */
package com.alterex.eye.aayanhushijigouban.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取生物测量仪导出的 csv：每行按逗号拆成一组单元格。按平台默认编码读，调用方再清理掉多余字符
 */
public class CSVFile {

    private final InputStream inputStream;

    public CSVFile(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    /**
     * 读完整个流并关闭
     */
    public List<String[]> read() {
        List<String[]> resultList = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // String.split drops trailing empty cells, so "a,b,," gives two cells and rows may
                // differ in length.
                resultList.add(line.split(","));
            }
        } catch (IOException e) {
            throw new RuntimeException("Error in reading CSV file: " + e);
        }
        return resultList;
    }
}
