/*
 * Factory for the app's HTTP requests that picks each call's response envelope and Authentication
 * header. For accountType 3, get and post build Guozi requests with a token from GetTokenUtil. For
 * any other type they use JGBUtilKt's token when it is non-null. getjgb uses only the JGBUtilKt
 * token. eyeGet and eyePost return Eye requests without a header.
 */
package com.alterex.eye.aayanhushijigouban.net;

import com.alterex.eye.aayanhushijigouban.jgb.JGBUtilKt;
import com.alterex.eye.aayanhushijigouban.utils.GetTokenUtil;
import com.alterex.eye.aayanhushijigouban.utils.SPUtil;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

public class HttpManager {

    public static GetRequest get(String url) {
        // accountType defaults to 0 when unset, which leads to the JGBUtilKt branch.
        if (Integer.valueOf(SPUtil.getInt("accountType", 0)) == 3) {
            String token = GetTokenUtil.getToken();
            // For accountType 3 the JGBUtilKt token is never consulted, even when one exists.
            return new GuoziGetRequest(url).headers("Authentication", token);
        }else {
           // For example, accountType 0 with a JGBUtilKt token of "abc" gives a header
           // Authentication: abc. With no token, the plain request at the end is returned.
           if (JGBUtilKt.getToken()!=null){
               String token = JGBUtilKt.getToken();
               return new GuoziGetRequest(url).headers("Authentication", token);
           }
        }
        return new GuoziGetRequest(url);
    }

    public static PostRequest post(String url) {
        if (Integer.valueOf(SPUtil.getInt("accountType", 0)) == 3) {
            String token = GetTokenUtil.getToken();
            return new GuoziPostRequest(url).headers("Authentication", token);
        }else {
            // Same fallback as in get: a non-null JGBUtilKt token becomes the Authentication
            // header, and otherwise no header is set.
            if (JGBUtilKt.getToken()!=null){
                String token = JGBUtilKt.getToken();
                return new GuoziPostRequest(url).headers("Authentication", token);
            }
        }
        return new GuoziPostRequest(url);
    }

    public static GetRequest eyeGet(String url) {
        // Carries no Authentication header and decodes the EyeNurseBaseModel envelope, where
        // success is rtnCode 2000.
        return new EyeGetRequest(url);
    }

    public static PostRequest eyePost(String url) {
        return new EyePostRequest(url);
    }

    public static GetRequest getjgb(String url) {
            // Unlike get, this ignores accountType completely and never calls GetTokenUtil.
            if (JGBUtilKt.getToken()!=null){
                String token = JGBUtilKt.getToken();
                return new GuoziGetRequest(url).headers("Authentication", token);
            }
        return new GuoziGetRequest(url);
    }


}
