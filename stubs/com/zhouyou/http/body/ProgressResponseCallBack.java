/* Stand-in for RxEasyHttp's ProgressResponseCallBack (com.zhouyou:rxeasyhttp is not served): upload progress
   of a file part, called on the main thread. */
package com.zhouyou.http.body;

public interface ProgressResponseCallBack {
    void onResponseProgress(long bytesWritten, long contentLength, boolean done);
}
