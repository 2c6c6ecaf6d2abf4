/*
 * Pins Tool's stream-id conversions: toTypeObject makes "42" a Long and keeps an int, but turns
 * true into "true" and throws on "12a". objectToString truncates 3.9 to "3".
 */
package com.pelvador.vhallrtc.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class ToolTest {

    @Test
    public void streamIdsBecomeNumbersWhereTheyCan() {
        assertEquals(42L, Tool.toTypeObject("42"));
        assertEquals(7, Tool.toTypeObject(7));
        assertEquals("true", Tool.toTypeObject(true));
        try {
            Tool.toTypeObject("12a");
            fail("a non-numeric string id is no stream id");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void streamIdsAsTextDropFractions() {
        assertEquals("abc", Tool.objectToString("abc"));
        assertEquals("3", Tool.objectToString(3.9));
        assertEquals("true", Tool.objectToString(true));
    }
}
