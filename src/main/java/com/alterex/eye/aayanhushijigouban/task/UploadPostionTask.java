/*
 * Declares a static uploadPosition that accepts a body string and does nothing with it.
 */
package com.alterex.eye.aayanhushijigouban.task;

public class UploadPostionTask {

    public static void uploadPosition(String body){
    }
    }
