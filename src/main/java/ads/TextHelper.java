/*
 * Passes both arguments to Strings.resolve and returns its result.
 */
package ads;

public final class TextHelper {
  public static String resolve(String a, String b) {
    return Strings.resolve(a, b);
  }
}
