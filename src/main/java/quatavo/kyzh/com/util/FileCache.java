package quatavo.kyzh.com.util;

import java.io.File;

/**
 * A folder that holds cached image files.
 */
public class FileCache {
    private final File cacheDir;

    public FileCache(File cacheDir) {
        this.cacheDir = cacheDir;
        // Creates the folder and any missing parents; a folder that already exists is left as it
        // is.
        cacheDir.mkdirs();
    }
}
