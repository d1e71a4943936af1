package com.brivitra.sdkpay.mybank.exception;

/** A call to the bank failed: no connection, a bad signature, or the bank's F answer. */
public class MybankApiException extends Exception {
    public MybankApiException(String message) {
        super(message);
    }

    public MybankApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
