/* Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache is not served): no local
   proxy. getProxyUrl gives the cached copy of a URL when there is one; otherwise it starts caching the URL
   in the background (the oldest files go once the cache passes maxCacheSize) and gives the URL itself. */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;

import com.danikula.videocache.file.FileNameGenerator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Set;

public class HttpProxyCacheServer {
    private final File cacheDir;
    private final long maxCacheSize;
    private final FileNameGenerator fileNameGenerator;
    private final Set<String> loading = new HashSet<>();

    private HttpProxyCacheServer(Builder builder) {
        this.cacheDir = new File(builder.context.getCacheDir(), "video-cache");
        this.maxCacheSize = builder.maxCacheSize;
        this.fileNameGenerator = builder.fileNameGenerator;
    }

    public String getProxyUrl(String url) {
        File file = new File(cacheDir, fileNameGenerator.generate(url));
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
            return Uri.fromFile(file).toString();
        }
        synchronized (loading) {
            if (loading.add(url)) {
                // Starts one whole-file download per URL at its first request while the caller
                // plays the remote URL; AndroidVideoCache instead caches what the player streams
                // through its local proxy.
                new Thread(() -> download(url, file), "video-cache").start();
            }
        }
        return url;
    }

    private void download(String url, File file) {
        File tmp = new File(file.getPath() + ".download");
        try {
            cacheDir.mkdirs();
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            if (tmp.renameTo(file)) {
                trim();
            }
        } catch (Exception e) {
            tmp.delete();
        } finally {
            synchronized (loading) {
                loading.remove(url);
            }
        }
    }

    private void trim() {
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        for (int i = 0; i < files.length && total > maxCacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public static final class Builder {
        private final Context context;
        private long maxCacheSize = 512 * 1024 * 1024;
        /**
         * Names are the bare MD5 here; AndroidVideoCache's default Md5FileNameGenerator adds the
         * URL's extension.
         */
        private FileNameGenerator fileNameGenerator = ProxyCacheUtils::computeMD5;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder maxCacheSize(long maxSize) {
            this.maxCacheSize = maxSize;
            return this;
        }

        public Builder fileNameGenerator(FileNameGenerator generator) {
            this.fileNameGenerator = generator;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
