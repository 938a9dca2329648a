/*
 * Checks that ErrorReport.buildErrorArgs flattens an exception into alternating key and value
 * entries, and adds the error code pair only when a code supplier is passed.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MiscErrorReportTest {

    @Test
    public void errorArgsAlternateKeysAndValuesAndTheCodeComesOnlyWithAnApiError() {
        IllegalStateException error = new IllegalStateException("boom");

        Object[] withCode = ErrorReport.buildErrorArgs(error, () -> 403);
        // Eight entries: the name, message and stack trace pairs, then the error_code pair whose
        // value comes from the supplier.
        assertEquals(8, withCode.length);
        assertArrayEquals(
                new Object[]{"exception_name", "IllegalStateException", "description", "boom", "stack_trace"},
                Arrays.copyOf(withCode, 5));
        // The stack trace holds frames that depend on where the test runs, so only its opening
        // line is checked.
        assertTrue(((String) withCode[5]).contains("IllegalStateException: boom"));
        assertEquals("error_code", withCode[6]);
        assertEquals(403, withCode[7]);

        Object[] withoutCode = ErrorReport.buildErrorArgs(error, null);
        // With a null supplier the array stops after the stack trace value, giving six entries
        // that match the first six above.
        assertArrayEquals(Arrays.copyOf(withCode, 6), withoutCode);
    }
}
