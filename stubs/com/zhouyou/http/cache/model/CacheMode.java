/* Stand-in for RxEasyHttp's CacheMode (com.zhouyou:rxeasyhttp is not served): the app only sets NO_CACHE,
   and the stand-in keeps no cache. */
package com.zhouyou.http.cache.model;

/**
 * Only NO_CACHE here; RxEasyHttp's CacheMode also has caching modes.
 */
public enum CacheMode {
    NO_CACHE
}
