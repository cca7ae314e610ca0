/*
 * Decrypts Base64 text into a String with a symmetric key, using HPSymmetricEncryption.
 * decryptData takes its key from the caller, while decrypt passes the single class-wide key built
 * in the static initializer. Each call decodes the Base64 text to bytes, decrypts those bytes and
 * reads the result with a named charset. Null or empty input is refused with code 5999. Decryption
 * and charset failures are logged and raised as code 7019, with message text drawn from the
 * package's message bundle.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.exception.crypto.CryptoException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import unnamed.CryptoInputException;
import unnamed.LoggerWrapper;
import unnamed.BundleRegistry;
import unnamed.MessageBundle;

public class HPLicenseSymmetricDecryptor {
    
    private static final String className
         = HPLicenseSymmetricDecryptor.class.getName();
    private static final Package pkg 
         = HPLicenseSymmetricDecryptor.class.getPackage();
    /**
     * Shared by every decrypt call on every instance; it is assigned once, in the static block
     * below.
     */
    private static SecretKey secretKey = null;
    // Placeholder key material; the real key must be supplied
    private static byte[] keyBytes = new byte[16];
    
    private static final LoggerWrapper logger
         = LoggerWrapper.create(className);
    private static final MessageBundle messages = BundleRegistry.getBundle(pkg);

    static {
        // Static initializers run in textual order, so keyBytes is already allocated when the key
        // spec is built here.
        secretKey = new SecretKeySpec(keyBytes, Result.split("PW@", 17));
    }

    public String decryptData(String cipherData, SecretKey key) throws CryptoException {
        // Identifies this method in the error log entries written by the catch blocks below.
        final String METHOD_NAME
             = className + Result.split("%hhm}iaf;:;8>", 43);
        String retValue = "";
        
        // Reject null and empty input
        if (cipherData == null || cipherData.isEmpty()) {
            // The message joins a bundle lookup, a separator and a formatted bundle entry, and is
            // thrown with code 5999 before any decoding is tried; text made only of spaces is not
            // caught here and goes on to Base64 decoding.
            String message = messages.getString(Result.split("<++/1#07/%519>$b(<=?#|::{:>;<4(9s::cs{splii", 93))
                                + Result.split("wby", 87)
                                + messages.format(Result.split("+!/('(*a1#5&908#v6<u($.:n(1m*0*+f&8e) >;)", 72),
                                                  Result.split("{pjsyoJzxu", 24),
                                                  Result.split("Xx\u007fgaw", 43)); 
            throw new CryptoInputException(5999, message);
        }
        
        byte[] bytes = null;
        byte[] decryptedBytes = null;
        
        try { 
            // The order is fixed: the Base64 text must become raw bytes before decryption, and
            // only the decrypted bytes are read with the charset.
            bytes = Base64.base64ToByteArray(cipherData);
            HPSymmetricEncryption hpSymmetricEncryption = new HPSymmetricEncryption (key);
            decryptedBytes = hpSymmetricEncryption.decrypt (bytes);
            retValue = new String(decryptedBytes, Result.split("R\\O'3", 39));
        }
        catch (GeneralSecurityException gse) {
            String message = messages.getString(Result.split("'2<&:*?>$,\"(\"';{3%*6(u53p3)\"'-7 h#-*82<9' >", 70))
                            + Result.split("e|g", 101)
                            + messages.getString(Result.split("p|pu|}}4~d~{o4(--j6#$=;#?5c+!3#+# {\"2 -t==42:$", 51)); 
            // Only the exception's message is logged, and the thrown CryptoInputException is built
            // from the code and message text alone, without gse.
            logger.error(METHOD_NAME, gse.getMessage());
            throw new CryptoInputException(7019, message);
        }
        catch (UnsupportedEncodingException uee) {
            // The String constructor raises this when the charset name is not supported; it shares
            // code 7019 with the security failure above.
            String message = messages.getString(Result.split("4##7);(/7=-yqvl*`tug{$bb#bfst|`q;rr{kckhtqq", 117))
                            + Result.split("f}h", 102)
                            + messages.getString(Result.split("icinejt?wkwpfcqvt5ox}j2(6:j ($:0:?b9+7$\u007f42=933", 42)); 
            logger.error(METHOD_NAME, uee.getMessage());
            throw new CryptoInputException(7019, message);
        }
        
        return retValue;
    }
    /**
     * Being final, this cannot be overridden, so it always delegates to decryptData with the
     * shared secretKey.
     */
    public final String decrypt(String cipherData) throws CryptoException 
    {
        return decryptData(cipherData, secretKey);
    }
}
