/*
 * Shares one zero-length String array so callers can reuse it instead of allocating new ones.
 */
package app.common;

public final class EmptyStrings {

  public final static String[] empty = new String[0];

}
