package com.hp.autopassj.services.crypto;

import com.hp.autopassj.core.Result;

import java.security.Provider;

import unnamed.BundleRegistry;
import unnamed.LoggerWrapper;
import unnamed.MessageBundle;

/**
 * This class supplies the security provider. When the default provider is enabled, a JsafeJCE
 * provider is requested from RSAJSafe; if that fails, the provider is null.
 */
public class SecurityProvider {
	private static Provider provider = null;
	private static LoggerWrapper log;
	private static MessageBundle messages;
	private static Package classPackage;
	private static String className;
	private static boolean useDefaultProvider = true;
	static {
		try {
			classPackage = SecurityProvider.class.getPackage();
			className = SecurityProvider.class.getName();
			log = LoggerWrapper.create(className);
			messages = BundleRegistry.getBundle(classPackage);
		} catch (SecurityProviderException ex) {
		}
	}

	/**
	 * Returns the current provider, first requesting a JsafeJCE provider when the default provider is enabled.
	 */
	public static synchronized Provider getProvider() {
		if (useDefaultProvider) {
			try {
				provider = RSAJSafe.getJsafeJCEProvider();
			} catch (NoClassDefFoundError e) {
				log.warn(messages.getString(Result.split("", 126)),
						 messages.format(Result.split("", 35), Result.split("", 67), Result.split("", 29)+e.getMessage()));
				provider = null; 
			} catch (Exception e) {
				log.warn(messages.getString(Result.split("", 40)), 
						 messages.format(Result.split("", 41), Result.split("", 13), e.getMessage()));
				provider = null;
			}
		}
		return provider;
	}

	public static void setCryptoProvider (Provider newProvider) {
		provider = newProvider;
	}

	public static void setDefaultProvider (boolean isDefaultProvider) {
		useDefaultProvider = isDefaultProvider;
	}
}
