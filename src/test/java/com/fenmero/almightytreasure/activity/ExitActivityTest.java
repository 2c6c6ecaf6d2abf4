/*
 * Opens the exit screen twice over a cache that holds a gesture password. Cancelling finishes the
 * screen and leaves the entry. Confirming finishes it and removes the entry.
 */
package com.fenmero.almightytreasure.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenmero.almightytreasure.Host;
import com.fenmero.almightytreasure.R;
import com.fenmero.almightytreasure.utils.cache.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    private static ExitActivity open() {
        // Each call builds a new activity; setup takes it through create, start and resume before
        // it is returned.
        return Robolectric.buildActivity(ExitActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExitActivity.class)).setup().get();
    }

    @Test
    public void cancelKeepsTheCacheAndConfirmEmptiesIt() {
        ACache cache = ACache.get(RuntimeEnvironment.getApplication());
        // Stored as a string so getAsString can read the same value back after the cancel.
        cache.put("GesturePassword", "1236");
        ExitActivity exit = open();
        Host.click(exit, R.id.cancel_tv);
        assertTrue(exit.isFinishing());
        assertEquals("1236", cache.getAsString("GesturePassword"));

        exit = open();
        Host.click(exit, R.id.exit_tv);
        assertTrue(exit.isFinishing());
        assertNull(cache.getAsString("GesturePassword"));
    }
}
