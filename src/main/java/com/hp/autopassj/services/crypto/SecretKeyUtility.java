package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.Result;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * 
 * SecretKeyUtility builds a SecretKey from a Base64 encoded value.
 */

public class SecretKeyUtility {

	/**
	 * To generate SecretKey from a base64 encoded value.
	 * @param base64EncodedKey
	 * @return SecretKey, or null if it cannot be built.
	 */
	public static SecretKey getSecretKey(String base64EncodedKey) {
		SecretKeySpec secretKey;
		try {
			byte[] encodedKey = Base64.base64ToByteArray(base64EncodedKey);
			secretKey = new SecretKeySpec(encodedKey, Result.split("\007\002\033", 102));
		} catch (Exception e) {
			return null;
		}
		return secretKey;
	}
}
