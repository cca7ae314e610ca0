/*
 * Builds and hands out one Cipher per thread, creating it lazily through a ThreadLocal. Creation
 * uses the provider from SecurityProvider when one is returned and otherwise falls back to the
 * default provider lookup. Creation failures are kept in shared static fields, and getCipher
 * rethrows them when the calling thread has no cipher. cleanUP drops the calling thread's cipher,
 * so the next getCipher builds a new one.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import unnamed.BundleRegistry;
import unnamed.LoggerWrapper;
import unnamed.MessageBundle;

public class CipherFactory {

    private static final Package packageInfo = CipherFactory.class.getPackage();

    private static final String className = CipherFactory.class.getName();

    private static final LoggerWrapper logger = LoggerWrapper.create(className);

    private static final MessageBundle messages = BundleRegistry.getBundle(packageInfo);

    /**
     * A Cipher instance is not safe to share between threads, so each thread gets its own.
     * initialValue runs once per thread until remove is called, and a null result is kept for that
     * thread.
     */
    private static ThreadLocal<Cipher> cipherHolder = new ThreadLocal<Cipher>() {
        @Override
        public Cipher initialValue() {
            Cipher cipher = null;

            try {

                Provider provider = SecurityProvider.getProvider();

                if (provider != null) {
                    cipher = Cipher.getInstance(Result.split("\017\012\003~\027\020\026z\006\034\033\012o\013=9:6.&", 78), provider);
                } else {
                    cipher = Cipher.getInstance(Result.split("PW@;PUU7IQXO(N~dekmc", 17));
                }

            } catch (NoSuchAlgorithmException e) {
                logger.warn(messages.getString(Result.split("", 41)), e.getMessage());

                // These fields are static, so one thread's failure is visible to every thread
                // whose cipher is null.
                algorithmError = e;

            } catch (NoSuchPaddingException e) {
                logger.warn(messages.getString(Result.split("", 49)), e.getMessage());

                paddingError = e;
            }

            // Cipher is still null here when either exception was caught, so the provider name is
            // logged only on success.
            if (cipher != null) {
                logger.info(messages.getString(Result.split("", 109)),
                        messages.format(Result.split("", 79),
                                cipher.getProvider().getName()));
            }

            return cipher;
        }
    };

    private static NoSuchAlgorithmException algorithmError = null;
    private static NoSuchPaddingException paddingError = null;

    public static Cipher getCipher() throws NoSuchAlgorithmException, NoSuchPaddingException {

            Cipher cipher = cipherHolder.get();

            // The algorithm error is checked first, so it is thrown when both errors are recorded.
            // With no recorded error, a null cipher is returned as is.
            if (cipher == null && algorithmError != null) {
                throw algorithmError;
            }

            if (cipher == null && paddingError != null) {
                throw paddingError;
            }

            return cipher;
    }

    public static void cleanUP() {

        // Calling get here runs initialValue if this thread had no cipher yet.
        if (cipherHolder.get() != null) {
            cipherHolder.remove();
        }

    }

}
