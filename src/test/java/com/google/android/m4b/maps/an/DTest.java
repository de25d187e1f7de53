/*
 * Robolectric tests pinning the expected results of d.a for int and double arguments.
 */
package com.google.android.m4b.maps.an;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DTest {

    @Test
    public void premultipliesEachChannelByItsAlpha() {
        // Expected channels are scaled by 128/255: 255 to 128, 64 to 32, 32 to 16.
        assertEquals(Color.argb(0x80, 128, 32, 16), d.a(Color.argb(0x80, 255, 64, 32)));
        assertEquals(0xFF123456, d.a(0xFF123456));
        assertEquals(0, d.a(0x00FFFFFF));
    }

    @Test
    public void roundsDegreesToMicrodegrees() {
        assertEquals(12500000, d.a(12.5));
        assertEquals(-27470000, d.a(-27.47));
        // 0.1234567 times a million is 123456.7, which is expected rounded up to 123457.
        assertEquals(123457, d.a(0.1234567));
    }
}
