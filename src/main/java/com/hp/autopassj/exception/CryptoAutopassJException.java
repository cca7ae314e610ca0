package com.hp.autopassj.exception;

import com.hp.autopassj.core.Result;

import unnamed.LoggerWrapper;

/**
 * Exception that carries error details specific to the AutopassJ crypto module.
 */

public class CryptoAutopassJException extends Exception {

    private static final long serialVersionUID = 1L;

    private static final String className = CryptoAutopassJException.class.getName();

    /**
     * The logger instance for this class.
     */
    private static final LoggerWrapper logger = LoggerWrapper.create(className);

    /**
     * The error details object that stores all exception related information.
     */

    private CryptoErrorDetails errorDetails;

    /**
     * Creates the exception with its error details.
     *
     * @param errorCode The error code.
     * @param message The error message; the custom message is left empty.
     */
    public CryptoAutopassJException(int errorCode, String message) {

            super(message);
            errorDetails = new CryptoErrorDetails(errorCode, message, "");

    }

    /**
     * Get the error details object for the module.
     *
     * @return The exception error details object.
     */
    public CryptoErrorDetails getAutopassJErrorDetails() {

            return errorDetails;

    }

    /**
     * Builds a string from the error code, error message and custom message of the error details.
     * 
     * @return String representation of the class.
     */

    @Override
    public String toString() {

            final StringBuffer buffer = new StringBuffer(Result.split("", 14));
            buffer.append(errorDetails.getErrorCode());
            buffer.append(Result.split("", 1));
            buffer.append(errorDetails.getErrorMessage());
            buffer.append(Result.split("", 11));
            buffer.append(errorDetails.getCustomMessage());

            return buffer.toString();

    }
}
