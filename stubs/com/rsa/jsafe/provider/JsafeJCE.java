/*
 * STAND-IN for com.rsa.jsafe.provider.JsafeJCE, the JCE provider of RSA BSAFE Crypto-J, which no
 * package registry serves. It is a provider named "JsafeJCE" that hands every service it is asked
 * for on to BouncyCastle's provider.
 */
package com.rsa.jsafe.provider;

import com.rsa.jsafe.crypto.FIPS140Context;

import java.security.Provider;
import java.util.Set;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class JsafeJCE extends Provider {

    private static final long serialVersionUID = 1L;

    private static final Provider DELEGATE = new BouncyCastleProvider();

    public JsafeJCE(FIPS140Context context) {
        super("JsafeJCE", "1.0", "Stand-in for RSA BSAFE JsafeJCE, backed by BouncyCastle");
    }

    @Override
    public Service getService(String type, String algorithm) {
        return DELEGATE.getService(type, algorithm);
    }

    @Override
    public Set<Service> getServices() {
        return DELEGATE.getServices();
    }
}
