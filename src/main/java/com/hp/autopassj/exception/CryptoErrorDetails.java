package com.hp.autopassj.exception;

/**
 * The error details of an exception of the crypto module.
 */
public class CryptoErrorDetails extends ErrorDetails {

    public CryptoErrorDetails(int errorCode, String errorMessage, String customMessage) {
        super(errorCode, errorMessage, customMessage);
    }
}
