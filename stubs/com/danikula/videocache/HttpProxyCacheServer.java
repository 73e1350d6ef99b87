/*
 * Stand-in for the AndroidVideoCache library (com.danikula.videocache), which no registry serves:
 * only the builder that MyApplication calls; the app plays videos without the proxy.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public static final class Builder {

        public Builder(Context context) {
        }

        public Builder maxCacheFilesCount(int count) {
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer();
        }
    }
}
