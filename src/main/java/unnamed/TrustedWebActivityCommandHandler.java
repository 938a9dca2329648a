/*
 * Handles a named extra command with an argument Bundle and a TrustedWebActivityCallbackRemote,
 * and returns a Bundle.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import androidx.browser.trusted.TrustedWebActivityCallbackRemote;

public interface TrustedWebActivityCommandHandler {
    Bundle sendExtraCommand(Context context, String commandName, Bundle args, TrustedWebActivityCallbackRemote callback);
}
