package com.hp.autopassj.exception.license;

import com.hp.autopassj.exception.CryptoAutopassJException;

/**
 * Thrown when licence data cannot be read as a valid licence.
 */
public class InvalidLicenseException extends CryptoAutopassJException {

    private static final long serialVersionUID = 1L;

    public InvalidLicenseException(int errorCode, String message) {
        super(errorCode, message);
    }
}
