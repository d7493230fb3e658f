/*
 * Holds bitmaps in a process-wide LRU cache whose capacity is measured in bytes. When adding a
 * bitmap exceeds the limit, the least recently used bitmaps are evicted.
 */
package com.alterex.eye.aayanhushijigouban.utils.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 图片内存缓存，最多占可用内存的八分之一
 */
public class MemoryCache {

    private static MemoryCache instance;
    private final LruCache<String, Bitmap> mLruCache;

    private MemoryCache() {
        // For example, a 256 MB heap limit gives 32 MB of cache.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
        mLruCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measures each entry in bytes, so entries share units with maxSize.
                return value.getByteCount();
            }
        };
    }

    public static synchronized MemoryCache getInstance() {
        if (instance == null) {
            instance = new MemoryCache();
        }
        return instance;
    }

    public void putBitmapToMemoryCache(String key, Bitmap bitmap) {
        // LruCache.put throws on a null key or value, so those are ignored.
        if (key != null && bitmap != null) {
            mLruCache.put(key, bitmap);
        }
    }
}
