package quatavo.kyzh.com.util;

import android.content.Context;

import java.io.File;

/**
 * The caches of the gift list's images: one in memory, one on disk in the app's cache folder.
 */
public class ImageCacheManager {
    private final Context context;
    /**
     * One memory cache per manager; every getMemoryCache call returns this same object.
     */
    private final MemoryCache memoryCache = new MemoryCache();

    public ImageCacheManager(Context context) {
        this.context = context;
    }

    public MemoryCache getMemoryCache() {
        return memoryCache;
    }

    public FileCache getPlacardFileCache() {
        // Each call returns a new FileCache over the same placard folder.
        return new FileCache(new File(context.getCacheDir(), "placard"));
    }
}
