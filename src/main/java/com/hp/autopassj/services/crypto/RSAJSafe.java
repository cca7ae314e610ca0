package com.hp.autopassj.services.crypto;

import com.rsa.jsafe.crypto.FIPS140Context;
import com.rsa.jsafe.provider.JsafeJCE;

import java.security.Provider;

/**
 * Gives access to an instance of the JsafeJCE provider.
 */

public class RSAJSafe {
    private static Provider provider = null;

    /**
     * Creates a new JsafeJCE provider and keeps it as the current one.
     * @return JsafeJCEProvider provider.
     */
    public static Provider getJsafeJCEProvider(){
        try{
            FIPS140Context fc = new FIPS140Context(0);
            provider = new JsafeJCE(fc);
        } catch (RSAJSafeException e) {
            return null;
        }
        return provider;
    }
}
