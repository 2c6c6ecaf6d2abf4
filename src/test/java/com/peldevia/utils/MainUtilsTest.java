/*
 * Checks that MainUtils.encode under a system code decodes back under the same code, that codes 5
 * and 1 give different output, and that code 104 is refused with the message asserted below.
 */
package com.peldevia.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.net.URLDecoder;

public class MainUtilsTest {

    @Test
    public void anEncodedParameterDecodesBackUnderItsSystemCode() throws Exception {
        String live = MainUtils.encode("203.0.113.1", 5);
        // encode's output is URL-encoded, so it is URL-decoded before decode.
        assertEquals("203.0.113.1", MainUtils.decode(URLDecoder.decode(live, "UTF-8"), 5));
        assertNotEquals(live, MainUtils.encode("203.0.113.1", 1));
        try {
            MainUtils.encode("203.0.113.1", 104);
            fail("104 names no system");
        } catch (Exception refused) {
            assertEquals("无效系统代码", refused.getMessage());
        }
    }
}
