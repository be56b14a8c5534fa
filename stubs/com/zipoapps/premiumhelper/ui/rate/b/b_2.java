// Stand-in for the com.zipoapps SDK's rate-dialog type enum (the SDK is not served).
package com.zipoapps.premiumhelper.ui.rate.b;

public enum b_2 {
    VALIDATE_INTENT
}
