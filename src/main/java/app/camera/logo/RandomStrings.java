/*
 * Produces random lowercase strings from a shared SecureRandom.
 */
package app.camera.logo;

import java.security.SecureRandom;

public class RandomStrings {
    public static char[] alphanumericChars;
    public static char[] digitChars;
    public static char[] lowercaseLetters;
    public static SecureRandom random = new SecureRandom();

    static {
        String lowercase = "abcdefghijklmnopqrstuvwxyz";
        lowercaseLetters = lowercase.toCharArray();
        alphanumericChars = (lowercase + "ABCDEFGHIJKLMNOPQRSTUVWXZY0123456789").toCharArray();
        digitChars = "0123456789".toCharArray();
    }

    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder();
        // Each of the length characters is drawn uniformly from the 26 lowercase letters; a length
        // of zero or less yields an empty string.
        for (int i = 0; i < length; i++) {
            char[] letters = lowercaseLetters;
            sb.append(letters[random.nextInt(letters.length)]);
        }
        return sb.toString();
    }
}
