package com.hp.autopassj.services.crypto;

import java.io.InputStream;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds and keeps the public keys of X.509 certificates that are classpath resources
 * named after a key id or a CN: "/" + name + ".cer".
 */
public class PublicKeyCacheManager {
	private static Map<String, PublicKey> keyCache = new HashMap<String, PublicKey>();

	/**
	 * @param keyId the key id the certificate is named after
	 * @return the public key, or null where no certificate is found
	 */
	public static synchronized PublicKey getPublicKey(String keyId) {
		PublicKey publicKey = keyCache.get(keyId);
		if (publicKey == null) {
			InputStream certificate = PublicKeyCacheManager.class.getResourceAsStream("/" + keyId + ".cer");
			if (certificate != null) {
				publicKey = PublicKeyUtility.getPublicKey(certificate);
				if (publicKey != null) {
					keyCache.put(keyId, publicKey);
				}
			}
		}
		return publicKey;
	}

	/**
	 * @param cn the CN the certificate is named after
	 * @return the public key, or null where no certificate is found
	 */
	public static PublicKey getPublicKeyWithCN(String cn) {
		return getPublicKey(cn);
	}
}
