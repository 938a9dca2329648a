/*
 * The error value passed through ad callbacks: our code and message, and optionally the network's
 * code and message, with null text turned into blank.
 */
package unnamed;

/** An ad error: our code and message, plus the network's own code and message when there is one. */
public class AdError2 {
    private final int code;
    private final String error;
    private int networkCode;
    private String networkMsg = "";

    public AdError2(int code, String error) {
        this.code = code;
        this.error = error == null ? "" : error;
    }

    public AdError2(int code, String error, int networkCode, String networkMsg) {
        this(code, error);
        this.networkCode = networkCode;
        this.networkMsg = networkMsg == null ? "" : networkMsg;
    }

    public int getCode() { return code; }

    public String getError() { return error; }

    public int getNetworkCode() { return networkCode; }

    public String getNetworkMsg() { return networkMsg; }

    public static AdError2 from(sg.bigo.ads.api.AdError e) {
        // This SDK error has a single code and message, so the same values fill both our fields
        // and the network fields.
        return new AdError2(e.getCode(), e.getMessage(), e.getCode(), e.getMessage());
    }

    public static AdError2 fromMaxError(com.applovin.mediation.MaxError e) {
        // A MAX error keeps MAX's own code and message and adds the mediated network's code and
        // message.
        return new AdError2(e.getCode(), e.getMessage(), e.getMediatedNetworkErrorCode(), e.getMediatedNetworkErrorMessage());
    }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", error=" + error + ", networkCode=" + networkCode + ", networkMsg=" + networkMsg + "}";
    }
}
