/*
 * Creates a WebSourceRegistrationRequest.Builder from the source params and a Uri, leaving any
 * further settings and the build to the caller.
 */
package unnamed;

import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.net.Uri;

import java.util.List;

public abstract class WebSourceRequests {

    public static WebSourceRegistrationRequest.Builder createBuilder(List<WebSourceParams> params, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(params, uri);
    }
}
