/*
 * Holds three strings, encryption, encryption1 and encryption2, each with a plain getter and
 * setter that do no checks. Each value stays null until it is set.
 */
package com.alterex.eye.aayanhushijigouban.bean;

public class AesStrParams {
    private String encryption;
    private String encryption1;
    private String encryption2;

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getEncryption1() {
        return encryption1;
    }

    public void setEncryption1(String encryption1) {
        this.encryption1 = encryption1;
    }

    public String getEncryption2() {
        return encryption2;
    }

    public void setEncryption2(String encryption2) {
        this.encryption2 = encryption2;
    }
}
