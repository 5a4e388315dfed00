package crypto.app.proto;

/**
 * References to resources, such as layouts and strings.
 */
public final class R {

  private R() {
  }
}
