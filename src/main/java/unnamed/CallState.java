/*
 * Holds the data of one call as an Event, written through plain setters into package-private
 * fields that other classes in this package can read directly; only the result also has a public
 * getter.
 */
package unnamed;

public class CallState extends Event {
    RequestData request;
    String url;
    String tag;
    Object[] args;
    ResultData result;
    String statusText;
    Throwable error;
    long duration;

    public ResultData getResult() {
        return result;
    }

    public void setUrl(String value) {
        url = value;
    }

    /**
     * Stores the caller's array itself rather than a copy, so later changes to that array show
     * through args.
     */
    public void setArgs(Object[] value) {
        args = value;
    }

    public void onSignal(Listener listener){

    }

    public void setRequest(RequestData value) {
        request = value;
    }

    public void setResult(ResultData result) {
        this.result = result;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTag(String value) {
        tag = value;
    }

    public void setError(Throwable error) {
        this.error = error;
    }
}
