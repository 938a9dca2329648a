package unnamed;

/**
 * Utility methods that operate on string values which are in the ASCII range.
 */
public abstract class AsciiStrings {

  public static String toLowerCase(String in) {
    int len = in.length();
    for (int i = 0; i < len; i++) {
      if (isUpperCase(in.charAt(i))) {
        char[] strBytes = in.toCharArray();
        for (int j = i; j < len; j++) {
          if (isUpperCase(strBytes[j])) {
            strBytes[j] ^= 0x20;
          }
        }
        return new String(strBytes);
      }
    }
    return in;
  }

  public static String toUpperCase(String in) {
    int len = in.length();
    for (int i = 0; i < len; i++) {
      if (isLowerCase(in.charAt(i))) {
        char[] strBytes = in.toCharArray();
        for (int j = i; j < len; j++) {
          if (isLowerCase(strBytes[j])) {
            strBytes[j] ^= 0x20;
          }
        }
        return new String(strBytes);
      }
    }
    return in;
  }

  public static boolean isLowerCase(char ch) {
    return (ch >= 'a') && (ch <= 'z');
  }

  public static boolean isUpperCase(char ch) {
    return (ch >= 'A') && (ch <= 'Z');
  }

  /**
   * This takes an "alpha" character and returns a value between 0-25, such that A, a is 0, B, b is 1, C, c is 2 etc
   */
  private static int letterIndex(char letter) {
    letter |= 0x20; // Make lower-case
    return (char) (letter - 'a'); // Letter a is zero
  }

  /**
   * Compares two sequences, ignoring case for ASCII letters.
   */
  public static boolean equalsIgnoreCase(CharSequence first, CharSequence second) {
    int length = first.length();
    if (first == second) {
      return true;
    }
    if (length != second.length()) {
      return false;
    }
    for (int i = 0; i < length; i++) {
      char charA = first.charAt(i);
      char charB = second.charAt(i);
      if (charA == charB) {
        continue;
      }

      // first check which might be a non-alpha character
      int charAValue = letterIndex(charA);
      if (charAValue >= 26 ||
              charAValue != letterIndex(charB)) {
        return false;
      }
    }
    return true;
  }

}
