package quatavo.kyzh.com.util;

import android.content.Context;

/**
 * Loads images through the memory and file caches it is given.
 */
public class AsyncImageLoader {
    private final Context context;
    private final MemoryCache memoryCache;
    private final FileCache fileCache;

    /**
     * The caches are passed in rather than made here, so several loaders can share one
     * MemoryCache.
     */
    public AsyncImageLoader(Context context, MemoryCache memoryCache, FileCache fileCache) {
        this.context = context;
        this.memoryCache = memoryCache;
        this.fileCache = fileCache;
    }
}
