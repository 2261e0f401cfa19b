/*
 * Holds up to 30 bitmaps keyed by URL in a LinkedHashMap of soft references, so the garbage
 * collector may reclaim any bitmap under memory pressure while its key stays. Eviction follows
 * insertion order: the put that makes the size 31 drops the earliest inserted entry. clear
 * recycles every bitmap still reachable before emptying the map, so bitmaps obtained earlier must
 * not be used afterwards.
 */
package quatavo.kyzh.com.util;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 功能:缓存 使用LinkedHashMap,超出容量时移除最早放入的条目
 */

public class MemoryCache {
    private static final int MAX_CACHE_CAPACITY = 30; // 30img

    private HashMap<String, SoftReference<Bitmap>> cacheMap = new LinkedHashMap<String, SoftReference<Bitmap>>() {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
            // LinkedHashMap calls this after each insertion, and returning true removes the eldest
            // entry.
            return size() > MAX_CACHE_CAPACITY;
        }
    };

    public MemoryCache() {
    }

    public void clear() {
        try {
            for (Map.Entry<String, SoftReference<Bitmap>> entry : cacheMap.entrySet()) {
                //清理掉所有实例
                SoftReference<Bitmap> reference = entry.getValue();
                if (reference != null) {
                    Bitmap bitmap = reference.get();
                    if (bitmap != null) {
                        // Recycling frees the pixel memory; the bitmap cannot be drawn afterwards.
                        bitmap.recycle();
                    }
                }
            }
            cacheMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Bitmap get(String photoURL) {
        // Returns null both for an unknown URL and for an entry whose bitmap was reclaimed; such a
        // key stays in the map.
        return !cacheMap.containsKey(photoURL) ? null : cacheMap.get(photoURL).get();
    }

    //LinkedHashMap有accessOrder方法，我们构造MemoryCache时函数内并没有调用如下函数：
    //LinkedHashMap(int initialCapacity, float loadFactor,boolean accessOrder )
    //所以Entry的排序是采用put方法，即当新元素需要缓存时，我们就将最老元素去除
    //这也是为什么重载removeEldestEntry(Map.Entry eldest)的原因。
    public void put(String photoURL, Bitmap bitmap) {
        // Putting an existing URL again replaces its bitmap but keeps its original place in the
        // eviction order.
        cacheMap.put(photoURL, new SoftReference<>(bitmap));
    }

}
