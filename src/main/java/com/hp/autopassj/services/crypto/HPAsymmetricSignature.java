package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;

import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.Certificate;

import unnamed.BundleRegistry;
import unnamed.MessageBundle;

public class HPAsymmetricSignature {
    /**
     *
     * This member represents the package information for this class.
     */
    private static final Package packageInfo = HPAsymmetricSignature.class.getPackage();

    /**
     *
     * The store of the bundle that is used for the package for retrieving messages.
     */
    private static final MessageBundle messages = BundleRegistry.getBundle(packageInfo);

    /**
     *
     * Initializes a new instance of this class.
     *
     * @throws NoSuchAlgorithmException
     */
    public HPAsymmetricSignature() throws NoSuchAlgorithmException {
    }

    /**
     * Verify the signature for data with Certificate public key.
     *
     * @param certificate
     *            certificate object which provides public key used for verification.
     * @param signature
     *            signature value linked to the data provided.
     * @param data
     *            byte array data on which signature is applied.
     * 
     * @return true if the signed data is verified with certificate public key false otherwise.
     *
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws InvalidKeyException
     */

    public boolean verify(Certificate certificate, byte[] signature, byte[] data)
            throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {


            if (certificate == null) {
                throw new InvalidParameterException(messages.getString(Result.split("", 83)));
            }

            if (signature == null) {
                throw new InvalidParameterException(messages.getString(Result.split("", 114)));
            }

            if (data == null) {
                throw new InvalidParameterException(messages.getString(Result.split("", 81)));
            }

            // verify the signature
            return verify(certificate.getPublicKey(), signature, data);

    }

    /**
     * Verify the signature for data with KeyPair public key.
     *
     * @param keyPair
     *            KeyPair object which provides public key used for verification.
     * @param signature
     *            signature value linked to the data provided.
     * @param data
     *            byte array data on which signature is applied.
     * 
     * @return true if the signed data is verified with keypair public key false otherwise.
     *
     * @throws Exception
     */

    public boolean verify(KeyPair keyPair, byte[] signature, byte[] data)
            throws Exception {

       if (keyPair == null) {
            throw new InvalidParameterException(messages.getString(Result.split("", 7)));
        }

        if (signature == null) {
            throw new InvalidParameterException(messages.getString(Result.split("", 94)));
        }

        if (data == null) {
            throw new InvalidParameterException(messages.getString(Result.split("", 23)));
        }

        // verify the signature
        return verify(keyPair.getPublic(), signature, data);

    }

    /**
     * Verify the signature for data with PublicKey public key.
     *
     * @param key
     *            PublicKey object used for verification.
     * @param signature
     *            signature value linked to the data provided.
     * @param data
     *            byte array data on which signature is applied.
     * 
     * @return true if the signed data is verified with public is valid false otherwise.
     *
     * @throws NoSuchAlgorithmException
     * @throws SignatureException
     * @throws InvalidKeyException
     */

    public boolean verify(PublicKey key, byte[] signature, byte[] data)
            throws InvalidKeyException, SignatureException, NoSuchAlgorithmException {


            final Signature sig = SignatureFactory.getSignature();

            // initialize Signature object for verification

            sig.initVerify(key);

            // update signature with data to be signed

            sig.update(data);

            // verify the signature
            return sig.verify(signature, 0, signature.length);

    }

}
