/*
 * Signals a failed crypto operation, passing its error code and message unchanged to the
 * CryptoAutopassJException constructor.
 */
package com.hp.autopassj.exception.crypto;

import com.hp.autopassj.exception.CryptoAutopassJException;

/**
 * Exception of the crypto operations.
 */
public class CryptoException extends CryptoAutopassJException {

    private static final long serialVersionUID = 1L;

    public CryptoException(int errorCode, String message) {
        super(errorCode, message);
    }
}
