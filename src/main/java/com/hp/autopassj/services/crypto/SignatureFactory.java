/*
 * Hands each thread its own Signature object, created lazily on that thread's first call to
 * getSignature. Creation asks SecurityProvider for a provider and uses it when one is present,
 * falling back to the platform's default provider lookup otherwise. An unknown algorithm is
 * recorded in a static field shared by all threads and rethrown to callers.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Signature;

import unnamed.BundleRegistry;
import unnamed.LoggerWrapper;
import unnamed.MessageBundle;

/**
 * SignatureFactory supplies a per-thread Signature instance, using the provider from
 * SecurityProvider when one is available.
 */
public class SignatureFactory {

	//static Signature variables
	private static MessageBundle messages;
	private static Package classPackage;
	private static String className;
	private static LoggerWrapper log;
	private static ThreadLocal<Signature> signature;
	/**
	 * Set by any thread whose creation failed, and read by getSignature on every thread.
	 */
	private static NoSuchAlgorithmException initFailure = null;
	
	static {
		try {
			classPackage = SignatureFactory.class.getPackage();
			className = SignatureFactory.class.getName();
			log = LoggerWrapper.create(className);
			messages = BundleRegistry.getBundle(classPackage);
			signature = new ThreadLocal<Signature>() {
				@Override
				public Signature initialValue() {
					Signature returnedSignature = null;	
					try {
						Provider provider = SecurityProvider.getProvider();
						if (provider != null) {
							returnedSignature =Signature.getInstance(Result.split("\020\014\004tr~>#?$\037\035\016", 99), provider);
						} else {
							returnedSignature =Signature.getInstance(Result.split("L\010\000pvr2/3 \033\031\012", 63));
						}
					} catch (NoSuchAlgorithmException e) { 
						log.warn(messages.getString(Result.split("", 24)), e.getMessage());
						// The thread's value stays null, and ThreadLocal keeps that null, so every
						// later get on this thread also returns null.
						initFailure = e;
					}
					
					if (returnedSignature != null) {
						log.info(messages.getString(Result.split("", 16)), messages.format(Result.split("", 70),returnedSignature.getProvider().getName()));
					}
					
					return returnedSignature;
				}
			};
		} catch (SignatureFactoryException ex) {
		}
	}
	
	/**
	 * Gets the Signature instance of the current thread.
	 * @return Signature instance
	 * @throws NoSuchAlgorithmException if creating a Signature instance has failed
	 */
	public static Signature getSignature() throws NoSuchAlgorithmException 
	{
		Signature returnedSignature;
		try {
			returnedSignature = signature.get();
			// A null instance is reported by rethrowing the recorded exception rather than
			// returning null.
			if (returnedSignature == null && initFailure != null) {
				throw initFailure;
			}
		} catch (SignatureFactoryException e) {
			return null;
		}
		return returnedSignature;
	}
}
