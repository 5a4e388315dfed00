/*
 * Checked failure carrying a numeric code, which TransferTask's callback receives.
 */
package app.download.transfer;

public class TransferException extends Exception {

    public int code;

    public TransferException(int code) {
        this.code = code;
    }
}
