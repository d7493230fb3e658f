/* Stand-in for RxEasyHttp's HttpHeaders (com.zhouyou:rxeasyhttp is not served): the app only makes an empty
   one and never fills or sends it; requests take their headers through headers(key, value). */
package com.zhouyou.http.model;

/**
 * Empty in this stub; RxEasyHttp's HttpHeaders has put methods.
 */
public class HttpHeaders {
}
