package com.hp.autopassj.services.crypto;

/**
 * Runtime exception caught around code that throws nothing checked.
 */
public class SecurityProviderException extends RuntimeException {

}
