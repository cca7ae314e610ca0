/*
 * STAND-IN for com.rsa.jsafe.crypto.FIPS140Context of RSA BSAFE Crypto-J, which no package
 * registry serves. The JsafeJCE stand-in needs nothing of it, so it keeps nothing.
 */
package com.rsa.jsafe.crypto;

public class FIPS140Context {

    public FIPS140Context(int mode) {
    }
}
