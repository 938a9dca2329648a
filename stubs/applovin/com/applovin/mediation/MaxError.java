// Stand-in for AppLovin MAX's MaxError (plain, records nothing): a load or show error.
package com.applovin.mediation;

public class MaxError {
    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() { return code; }

    public String getMessage() { return message; }

    /**
     * Returns MAX's own code here; the SDK gives the mediated network's separate code.
     */
    public int getMediatedNetworkErrorCode() { return code; }

    public String getMediatedNetworkErrorMessage() { return message; }
}
