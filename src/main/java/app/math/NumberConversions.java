/*
 * longToInt clamps with explicit comparisons, while the three floating-point methods rely on the
 * cast alone.
 */
package app.math;

/**
 * Narrowing conversions that stop at the target type's bounds instead of wrapping around. NaN
 * gives 0.
 */
public class NumberConversions {

    public static int longToInt(long val) {
        // A plain (int) cast would keep the low 32 bits: 3000000000L would become -1294967296,
        // while this returns 2147483647.
        if (val > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (val < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) val;
    }

    public static int doubleToInt(double value) {
        // A Java cast from double already saturates at the int bounds and turns NaN into 0.
        return (int) value;
    }

    public static int floatToInt(float value) {
        // Same rule as doubleToInt.
        return (int) value;
    }

    public static long floatToLong(float value) {
        // Same rule, at the long bounds.
        return (long) value;
    }
}
