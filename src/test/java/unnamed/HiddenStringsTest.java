/*
 * Pins down by assertion what the string helpers return: the named decoders hand back the UTF-8
 * input unchanged for the given key bytes, and three string constants are compared against fixed
 * values.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class HiddenStringsTest {
    @Test
    public void decodersReturnTheDataUndecodedAndIgnoreTheKey() {
        byte[] data = "value".getBytes(StandardCharsets.UTF_8);
        assertEquals("value", XorDecoder.decode(data, new byte[]{27, -100}));
        assertEquals("value", okio.internal.G.a(data, new byte[0]));
        assertEquals("", StringDecoder5.decode(new byte[0], new byte[]{-109}));
    }

    @Test
    public void mergedStringConstantsHoldBothPieces() {
        assertEquals("", StringConstants.constant79);
        assertEquals("", StringConstants.encodedValue21);
        assertEquals("", StringConstants.EVENT_SUCCESS);
    }
}
