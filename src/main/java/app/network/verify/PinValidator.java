/*
 * Single-method contract that reports, through isValid, whether a pin check passed.
 */
package app.network.verify;

public interface PinValidator {
    public boolean isValid();
}
