/*
 * Reads a channel name from the installed APK by scanning its zip entries for a name containing
 * META-INF/author_ and taking the rest of that name. A non-empty result is cached in the static
 * channel field, so later calls skip the scan. An empty result is not cached, so every call
 * rescans until a match is found. getUmengChannel simply delegates to getChannel.
 */
package quatavo.kyzh.com.util;

import android.app.Activity;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

//简单调用获取渠道号：ManifestUtil.getUmengChannel(this);
public class ManifestUtil {
    // 用于缓存渠道号
    public static String channel;

    public static String getUmengChannel(Activity activity) {
        return getChannel(activity);
    }

    public static String getChannel(Activity activity) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        String result = "";
        String metaDir = "META-INF";
        String channelPrefix = "author_";
        // sourceDir is the path of the base APK file that is opened as a zip.
        String sourceDir = activity.getApplicationInfo().sourceDir;

        //APK文件中如果存在META-INF/author_xxx，那么渠道就是xxx
        //先解析apk文件，把所有内容传进来
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                String entryName = entry.getName();
                // Matches anywhere in the entry name, and replaceAll strips every occurrence of
                // the prefix; for example "META-INF/author_abc" yields "abc".
                if (entryName.contains(metaDir + "/" + channelPrefix)) {
                    channel = entryName.replaceAll(metaDir + "/" + channelPrefix, "");
                    result = channel;
                    break;
                }
            }
        } catch (IOException e) {
            // On a read error the scan stops and the empty result is returned without caching.
            e.printStackTrace();
        } finally {
            // Closing in finally releases the file after a match, a full scan or an error alike.
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
