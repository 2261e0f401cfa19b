/*
 * Checks that JsonUtil.parseJsonObject flattens one level. Plain values become strings, nested
 * objects and arrays come back as JSON text for a second parse, and a JSON null gives null.
 */
package quatavo.kyzh.com.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Map;

public class JsonUtilTest {

    @Test
    public void nestedObjectsAndArraysComeBackAsJsonTextForTheCallerToParseAgain() {
        Map<String, String> map = JsonUtil.parseJsonObject(
                "{\"code\":\"1\",\"n\":7,\"data\":{\"uid\":\"42\"},\"list\":[{\"uid\":\"43\"}],\"none\":null}");

        assertEquals("1", map.get("code"));
        assertEquals("7", map.get("n"));
        assertEquals("42", JsonUtil.<String>parseJsonObject(map.get("data")).get("uid"));
        assertEquals("[{\"uid\":\"43\"}]", map.get("list"));
        assertNull(map.get("none"));
    }
}
