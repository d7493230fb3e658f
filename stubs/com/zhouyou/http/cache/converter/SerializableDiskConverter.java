/* Stand-in for RxEasyHttp's SerializableDiskConverter (com.zhouyou:rxeasyhttp is not served): the disk cache
   converter handed to EasyHttp; with CacheMode.NO_CACHE nothing is ever written through it. */
package com.zhouyou.http.cache.converter;

/**
 * Empty in this stub; RxEasyHttp's converter reads and writes cache entries.
 */
public class SerializableDiskConverter {
}
