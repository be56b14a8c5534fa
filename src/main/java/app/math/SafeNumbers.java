/*
 * Exposes four static numeric conversions, long or float or double to int and float to long, each
 * forwarding its argument unchanged to the same-named NumberConversions method.
 */
package app.math;

public final class SafeNumbers extends NumberConversions {

    public static int longToInt(long val) {
        return NumberConversions.longToInt(val);
    }

    public static int doubleToInt(double value) {
        return NumberConversions.doubleToInt(value);
    }

    public static int floatToInt(float value) {
        return NumberConversions.floatToInt(value);
    }

    public static long floatToLong(float value) {
        return NumberConversions.floatToLong(value);
    }
}
