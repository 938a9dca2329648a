/*
 * Pins down small numeric, list, iterable and text helpers by feeding edge cases with the expected
 * result beside each. The rounding and parsing checks cover every rounding mode and the boundaries
 * of the long range. The list checks cover nested sub-lists, copies and immutability.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;

public class GuavaPiecesTest {

  /**
   * Passes only if the call throws ArithmeticException; a normal return fails with the value and
   * mode as the message.
   */
  private static void assertRoundingFails(double x, RoundingMode mode) {
    try {
      DoubleMath.roundToLong(x, mode);
      fail(x + " " + mode);
    } catch (ArithmeticException expected) {
    }
  }

  @Test
  public void roundToLongFollowsEachRoundingModeAndRejectsWhatDoesNotFit() {
    assertEquals(-2L, DoubleMath.roundToLong(-1.5, RoundingMode.FLOOR));
    assertEquals(2L, DoubleMath.roundToLong(1.2, RoundingMode.CEILING));
    // DOWN and UP round toward and away from zero, so -1.9 DOWN gives -1 and -1.1 UP gives -2,
    // unlike FLOOR and CEILING.
    assertEquals(-1L, DoubleMath.roundToLong(-1.9, RoundingMode.DOWN));
    assertEquals(-2L, DoubleMath.roundToLong(-1.1, RoundingMode.UP));
    // Ties: HALF_UP goes away from zero for both signs and HALF_DOWN toward it. HALF_EVEN goes to
    // the even neighbour, so 2.5 gives 2 and 3.5 gives 4.
    assertEquals(3L, DoubleMath.roundToLong(2.5, RoundingMode.HALF_UP));
    assertEquals(-3L, DoubleMath.roundToLong(-2.5, RoundingMode.HALF_UP));
    assertEquals(2L, DoubleMath.roundToLong(2.5, RoundingMode.HALF_DOWN));
    assertEquals(2L, DoubleMath.roundToLong(2.5, RoundingMode.HALF_EVEN));
    assertEquals(4L, DoubleMath.roundToLong(3.5, RoundingMode.HALF_EVEN));
    assertEquals(2L, DoubleMath.roundToLong(2.0, RoundingMode.UNNECESSARY));
    // -9.223372036854776E18 is exactly -2^63 as a double, so it still fits and gives
    // Long.MIN_VALUE.
    assertEquals(Long.MIN_VALUE, DoubleMath.roundToLong(-9.223372036854776E18, RoundingMode.FLOOR));

    // Rejected: 2.5 is not whole under UNNECESSARY, 9.3e18 is above Long.MAX_VALUE, and NaN and
    // infinity have no long value.
    assertRoundingFails(2.5, RoundingMode.UNNECESSARY);
    assertRoundingFails(9.3e18, RoundingMode.FLOOR);
    assertRoundingFails(Double.NaN, RoundingMode.HALF_UP);
    assertRoundingFails(Double.POSITIVE_INFINITY, RoundingMode.DOWN);
  }

  @Test
  public void tryParseLongReadsSignedDigitsOfTheRadixAndReturnsNullOnOverflowOrJunk() {
    assertEquals(Long.valueOf(123), Longs.tryParseLong("123", 10));
    // A leading minus is accepted and the digits are read in the radix, so "-ff" in base 16 is
    // -255.
    assertEquals(Long.valueOf(-255), Longs.tryParseLong("-ff", 16));
    assertEquals(Long.valueOf(Long.MIN_VALUE), Longs.tryParseLong("-9223372036854775808", 10));
    assertEquals(Long.valueOf(Long.MAX_VALUE), Longs.tryParseLong("9223372036854775807", 10));
    // One past Long.MAX_VALUE overflows and gives null rather than wrapping.
    assertNull(Longs.tryParseLong("9223372036854775808", 10));
    assertNull(Longs.tryParseLong("", 10));
    assertNull(Longs.tryParseLong("-", 10));
    assertNull(Longs.tryParseLong("12a", 10));
    // '9' is not an octal digit, so "19" in radix 8 gives null.
    assertNull(Longs.tryParseLong("19", 8));
    try {
      // Radix 37 is outside the accepted range and throws rather than returning null.
      Longs.tryParseLong("1", 37);
      fail();
    } catch (IllegalArgumentException expected) {
    }
    assertEquals(9L, Longs.max(3L, 9L, -1L));
    assertEquals(-1L, Longs.min(3L, 9L, -1L));
  }

  @Test
  public void immutableListSlicesCopiesAndComparesLikeAList() {
    ImmutableList<String> list = ImmutableList.<String>builder().add("a").add("b")
        .addAll(Arrays.asList("c", "d")).addVarargs("e", "f").build();
    assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f"), list);
    assertEquals(Arrays.asList("a", "b", "c", "d", "e", "f").hashCode(), list.hashCode());

    // Sub-list offsets compose: middle is b through e, and its range 1 to 3 is c, d. indexOf
    // counts from the sub-list's own start.
    ImmutableList<String> middle = list.subList(1, 5);
    ImmutableList<String> inner = middle.subList(1, 3);
    assertEquals(Arrays.asList("c", "d"), inner);
    assertEquals(2, list.indexOf("c"));
    assertEquals(-1, inner.indexOf("a"));
    // A sub-list spanning the whole list returns the same instance.
    assertSame(list, list.subList(0, 6));
    assertTrue(list.subList(2, 2).isEmpty());

    ImmutableList<String> copy = ImmutableList.copyOf(inner);
    assertEquals(Arrays.asList("c", "d"), copy);
    // Copying an ImmutableList that is already a copy returns the same instance.
    assertSame(copy, ImmutableList.copyOf(copy));
    // The iterator starts before index 1, so next gives "d".
    assertEquals("d", copy.listIterator(1).next());

    assertEquals(Arrays.asList("x", "y", "z"),
        ImmutableList.sortedCopyOf(Comparator.<String>naturalOrder(), Arrays.asList("z", "x", "y")));
    try {
      ImmutableList.ofPair("a", null);
      fail();
    } catch (NullPointerException expected) {
    }
    try {
      list.remove(0);
      fail();
    } catch (UnsupportedOperationException expected) {
    }
  }

  @Test
  public void iterableHelpersRemoveInPlaceAndInsistOnOneElement() {
    List<Object> numbers = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6));
    // Removes in place and returns whether anything was removed: the evens go, leaving 1, 3, 5. A
    // predicate that never matches returns false.
    assertTrue(IterableUtil.removeMatching(numbers, n -> ((Integer) n) % 2 == 0));
    assertEquals(Arrays.asList(1, 3, 5), numbers);
    assertFalse(IterableUtil.removeMatching(numbers, n -> false));
    assertEquals(5, IterableUtil.getLast(numbers));
    assertEquals("none", IterableUtil.getLastOrDefault(new ArrayList<>(), "none"));
    assertEquals(1, IterableUtil.getFirstOrDefault(numbers, "none"));
    assertTrue(IterableUtil.all(numbers, n -> ((Integer) n) % 2 == 1));
    assertEquals(7, IterableUtil.getOnly(Arrays.asList(7)));
    try {
      // Three elements where exactly one is required throws IllegalArgumentException.
      IterableUtil.getOnly(numbers);
      fail();
    } catch (IllegalArgumentException expected) {
    }
  }

  @Test
  public void toStringHelperPrintsValuesInOrderAndArraysByContent() {
    // Output is the simple class name with the values in braces, null printed as null and arrays
    // printed by their content.
    String text = ObjectUtils.builder(new GuavaPiecesTest()).append(1).append(null)
        .append(new int[] {2, 3}).append(new String[] {"x"}).toString();
    assertEquals("GuavaPiecesTest{1, null, [2, 3], [x]}", text);
    assertEquals("b", ObjectUtils.firstNonNull(null, "b"));

    // The second comparator only breaks ties of the first. Length 1 gives a, c in natural order,
    // then length 2 gives ab, bb.
    CompoundOrdering byLengthThenText = new CompoundOrdering(
        Comparator.comparingInt(s -> ((String) s).length()), Comparator.naturalOrder());
    String[] words = {"bb", "a", "ab", "c"};
    Arrays.sort(words, byLengthThenText);
    assertArrayEquals(new String[] {"a", "c", "ab", "bb"}, words);
  }
}
