// Stand-in for the maker's UI framework (esac.archive.absi.interfaces.cl.uiskeleton): written from the project's calls.
package esac.archive.absi.interfaces.cl.uiskeleton.helper;

import com.whirlycott.cache.CacheException;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The application-wide result cache: a map that drops its least recently used entry beyond
 * {@link #MAX_SIZE} entries. (The whirlycache 1.0.1 jar on Maven Central lacks its message bundle
 * and needs further libraries to run, so only its exception type is used.)
 */
public class CacheHandler {

    private static final int MAX_SIZE = 200;

    private static final Map<String, Object> CACHE = new LinkedHashMap<String, Object>(16, 0.75f, true) {
        private static final long serialVersionUID = 1L;

        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Object> eldest) {
            return size() > MAX_SIZE;
        }
    };

    /** The cached value, or null when the key is absent. */
    public static Object get(String key) throws CacheException {
        checkKey(key);
        synchronized (CACHE) {
            return CACHE.get(key);
        }
    }

    public static void put(String key, Object value) throws CacheException {
        checkKey(key);
        synchronized (CACHE) {
            CACHE.put(key, value);
        }
    }

    public static void clear() {
        synchronized (CACHE) {
            CACHE.clear();
        }
    }

    private static void checkKey(String key) throws CacheException {
        if (key == null) {
            throw new CacheException("null cache key");
        }
    }
}
