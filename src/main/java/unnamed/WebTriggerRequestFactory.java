/*
 * Static helper that creates an Android ad-services WebTriggerRegistrationRequest builder from a
 * list of trigger parameters and a registration Uri.
 */
package unnamed;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public abstract class WebTriggerRequestFactory {

  public static WebTriggerRegistrationRequest.Builder createBuilder(
      List webTriggerParamsList, Uri registrationUri) {
    return new WebTriggerRegistrationRequest.Builder(webTriggerParamsList, registrationUri);
  }
}
