/*
 * Fixed ResponseError values with codes 1001 to 1005, each pairing a numeric code with a
 * snake_case name and an empty ByteString as its third field. They are shared static constants, so
 * callers reuse one instance per error.
 */
package app.api.endpoint;

import crypto.app.proto.ResponseError;
import okio.ByteString;

public final class ResponseErrors {
    public static final ResponseErrors INSTANCE = null;
    public static final ResponseError missingSignatureError = new ResponseError(1001, "missing_server_signature", ByteString.EMPTY);
    public static final ResponseError missingResponseBodyError = new ResponseError(1002, "missing_response_body", ByteString.EMPTY);
    public static final ResponseError signatureVerificationError = new ResponseError(1003, "server_signature_verification_error", ByteString.EMPTY);
    public static final ResponseError eaccessError = new ResponseError(1004, "eaccess", ByteString.EMPTY);
    public static final ResponseError pinFingerprintMismatchError = new ResponseError(1005, "x_biocoded_pin_fp_mismatch", ByteString.EMPTY);
}
