package com.hp.autopassj.exception;

/**
 * The details of an error: its code, its message and the message given where it arose.
 */
public class ErrorDetails {

    private final int errorCode;

    private final String errorMessage;

    private final String customMessage;

    public ErrorDetails(int errorCode, String errorMessage, String customMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.customMessage = customMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getCustomMessage() {
        return customMessage;
    }
}
