/*
 * Parses an X.509 certificate from a stream and extracts its public key. getPublicKey delegates to
 * getPublicCertificate and turns any failure into a null result, including a certificate that
 * could not be parsed. getPublicCertificate throws only when the certificate factory itself cannot
 * be created.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;

import java.io.IOException;
import java.io.InputStream;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import unnamed.LoggerWrapper;

/**
 * 
 * PublicKeyUtility provides service to generate Certificate and public key. 
 */

public class PublicKeyUtility {
	private static String className;
	private static LoggerWrapper log;

	static {
		try {
			className = PublicKeyCacheManager.class.getName();
			log = LoggerWrapper.create(className);
		} catch (PublicKeyUtilityException ex) {
		}
	}
  /**
   * To generate X509Certificate.
   * @param publicCertificate certificate stream, closed afterwards.
   * @return X509Certificate.
   */
	public static Certificate getPublicCertificate(InputStream publicCertificate)  {
		
		final String logMethod =  className + Result.split("", 53);
		final String errorGeneratingCertificate = Result.split("", 113);
		CertificateFactory cf;
		try {
			cf = CertificateFactory.getInstance(Result.split("\016ymic", 86));
		} catch (CertificateException e) {
			log.error(logMethod, e.getMessage());
			throw new IllegalArgumentException(errorGeneratingCertificate + e.getMessage());
		}
		
		X509Certificate  x509Certificate = null;
		try {
			// A parse failure is only logged, so the method then returns null rather than
			// throwing.
			x509Certificate=(X509Certificate)cf.generateCertificate(publicCertificate);
		} catch (CertificateException e) {
			log.error(logMethod, e.getMessage());
		}finally {
				// The stream is closed whether or not parsing succeeded; a close error is logged
				// as a warning and not rethrown.
				if (publicCertificate != null) {
					try {
						publicCertificate.close();
					} catch (IOException e) {
						log.warn(logMethod, e.getMessage());
					}
				}
		}
		return x509Certificate;
	}
	/**
	 * To generate PublicKey.
	 * @param publicCertificate
	 * @return PublicKey.
	 */
	
	public static PublicKey getPublicKey(InputStream publicCertificate) {
		PublicKey publicKey;
		X509Certificate x509Certificate = null;
		try {
			x509Certificate = (X509Certificate) getPublicCertificate(publicCertificate);
			// When getPublicCertificate returned null, this call throws NullPointerException,
			// which the catch below turns into a null key, as it does the IllegalArgumentException
			// from a missing factory.
			publicKey = x509Certificate.getPublicKey();
		} catch (Exception e) {
			return null;
		}
		
		return publicKey;
	}
}
