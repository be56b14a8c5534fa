// Stand-in for the com.zipoapps SDK's RateHelper (the SDK is not served): only its RateMode enum.
package rateui;

public class RateHelper {

    public enum RateMode {
        STARS
    }
}
