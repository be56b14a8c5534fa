/*
 * Tests that the number conversions clamp to the target type's bounds instead of wrapping.
 */
package app.math;

import static org.junit.Assert.*;

import org.junit.Test;

public class SafeNumbersTest {

    @Test
    public void conversionsStopAtTheBoundsAndTurnNanIntoZero() {
        assertEquals(42, SafeNumbers.longToInt(42L));
        assertEquals(Integer.MAX_VALUE, SafeNumbers.longToInt(Long.MAX_VALUE));
        // One below Integer.MIN_VALUE clamps to MIN_VALUE instead of wrapping to a large positive
        // value.
        assertEquals(Integer.MIN_VALUE, SafeNumbers.longToInt(Integer.MIN_VALUE - 1L));
        assertEquals(Integer.MAX_VALUE, SafeNumbers.doubleToInt(1e20));
        // NaN converts to 0. 1e30 is beyond the long range and clamps to Long.MAX_VALUE.
        assertEquals(0, SafeNumbers.floatToInt(Float.NaN));
        assertEquals(Long.MAX_VALUE, SafeNumbers.floatToLong(1e30f));
    }
}
