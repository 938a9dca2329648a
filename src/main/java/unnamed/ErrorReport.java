/*
 * Builds a flat array of alternating keys and values that describes a throwable. The simple class
 * name and the message are always added, the printed stack trace only when it is non-empty, and an
 * error code only when an ApiError is passed.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public abstract class ErrorReport {
      public static Object[] buildErrorArgs(Throwable error, ApiError googleApiError) {
            List<Pair> args = new ArrayList<>(3);
            args.add(new Pair("exception_name", error.getClass().getSimpleName()));
            // getMessage may return null, and the pair is still added with a null value.
            args.add(new Pair("description", error.getMessage()));
            StringWriter stringWriter = new StringWriter();
            // Printing into a StringWriter captures the full stack trace as text.
            error.printStackTrace(new PrintWriter(stringWriter));
            String stackTrace = stringWriter.getBuffer().toString();
            if (!TextUtils.isEmpty(stackTrace)) {
                  args.add(new Pair("stack_trace", stackTrace));
            }
            if (googleApiError != null) {
                  args.add(new Pair("error_code", googleApiError.getCode()));
            }
            // Flattens the pairs into alternating key and value entries.
            Object[] result = new Object[args.size() * 2];
            // i walks the key slots and j the value slots; with three pairs the array has six
            // entries, and the third pair lands in slots 4 and 5.
            int i = 0;
            int j = 1;
            for (int k = 0; k < args.size(); k++) {
                  Pair pair = args.get(k);
                  result[i] = pair.first;
                  result[j] = pair.second;
                  i += 2;
                  j += 2;
            }
            return result;
      }
}
