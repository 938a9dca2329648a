/*
 * Maps a numeric error code to a message string and pairs it with a boolean flag carried as the
 * Integer 1 or 0. One shared instance exposes a single lookup method. Each case, including the
 * default, builds its text by calling StringDecoder5.decode on two byte arrays, so no message text
 * appears in the class as a literal. The decode runs again on every lookup, because this class
 * keeps no cache of results.
 */
package unnamed;

import kotlin.Pair;

public final class ErrorMessages {
    /**
     * Single shared instance; the class has no instance fields, so one object can serve every
     * caller.
     */
    public static final ErrorMessages instance = new ErrorMessages();

    /**
     * Decoded once when the class initializes, unlike the messages in lookupMessage, which are
     * decoded on each call.
     */
    public static final String defaultMessage = StringDecoder5.decode(new byte[]{}, new byte[]{});

    /**
     * Returns a Pair whose first element is the message for errorNumber and whose second is the
     * flag as an Integer. For example, lookupMessage(true, 602) yields (message for 602, 1), and
     * lookupMessage(false, 5) yields (default message, 0), because 5 has no case of its own.
     */
    public final Pair lookupMessage(boolean flag, int errorNumber) {
        String message;
        // Each listed code matches exactly one case and case order has no effect on the result; a
        // repeated label would not compile, so adding a code means adding a new case with its own
        // byte arrays.
        switch (errorNumber) {
            // Negative codes match exactly: -16, -2 and -1 each have their own message, while
            // other negatives such as -3 reach the default.
            case -16:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case -2:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case -1:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 101:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 102:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 103:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 107:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 108:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 109:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 113:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 117:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 118:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 123:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 127:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 128:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            // Codes 601 through 612 are contiguous, and each has its own case.
            case 601:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 602:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 603:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 604:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 605:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 606:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 607:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 608:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 609:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 610:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 611:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 612:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            // 10001 has no case, so it falls to the default branch like any other unlisted code.
            case 10000:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 10002:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 10003:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 20001:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            // The 40000 range is sparse; gaps such as 40002, 40003 or 40010 reach the default.
            case 40001:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40004:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40005:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40006:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40007:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40008:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40009:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40016:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40018:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40019:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40021:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40022:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40024:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40025:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40026:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40029:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 40034:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            case 50001:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
            // Every code not matched above, including zero, lands here, so every errorNumber
            // produces a Pair with some message.
            default:
                message = StringDecoder5.decode(new byte[]{}, new byte[]{});
                break;
        }
        // The flag is stored as Integer 1 or 0 rather than as a Boolean, so readers of the Pair
        // must compare the second element numerically.
        return new Pair<>(message, Integer.valueOf(flag ? 1 : 0));
    }
}
