package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.core.Result;

import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import unnamed.LoggerWrapper;

/**
 * 
 * The class will cache generated SecretKey.
 */

public class SecretKeyCacheManager {
	private static Map<String, SecretKey> keyCache = new HashMap<String, SecretKey>();
	private static Map<String, String> hashCache = new HashMap<String, String>();
	private static byte[] emptyBytes = new byte[16];
	private static String encodedKey = Result.split("", 94);
	private static SecretKey currentKey = null;
	private static final String className;
	private static final LoggerWrapper log;
	private static final Package classPackage;

	static {
		className = SecretKeyCacheManager.class.getName();
		classPackage = SecretKeyCacheManager.class.getPackage();
		log = LoggerWrapper.create(className);
		try {
			String hash = SignatureCalculator.signature(encodedKey);
			byte[] key = Base64.base64ToByteArray(encodedKey);
			currentKey = new SecretKeySpec(emptyBytes, Result.split("\000\007\020", 97));
			if (!hashCache.containsKey(encodedKey))
				hashCache.put(encodedKey, hash);
			if (!keyCache.containsKey(hash))
				keyCache.put(hash, currentKey);
		} catch ( NoSuchAlgorithmException e) {
		}
	}

  /**
   * Add a secretkey to a map to be retrieved on decryption or encryption.
   * 
   * @param secretKeyValue
   * 					the secret key value represented as a String.
   * 
   * @return
   * 			the same secret key after updating the cache.
   */
	public static String addSecretkey(final String secretKeyValue) {
		final String logMethod =className + Result.split("", 98);
		final String signatureError = Result.split("", 106);
		String hash = null;
		try {
			hash = SignatureCalculator.signature(secretKeyValue);
			byte[] key = Base64.base64ToByteArray(secretKeyValue);
			currentKey = new SecretKeySpec(key, Result.split("\023\026\007", 114));
			if (!hashCache.containsKey(secretKeyValue))
				hashCache.put(secretKeyValue, hash);
			if (!keyCache.containsKey(hash))
				keyCache.put(hash, currentKey);
			return secretKeyValue;
		} catch (NoSuchAlgorithmException e) {
			log.error(logMethod, e.getMessage());
			throw new IllegalArgumentException(signatureError + e.getMessage());
		} catch (Exception ex) {
			log.error(logMethod, ex.getMessage());
			throw new IllegalArgumentException(signatureError+ ex.getMessage());
		}
	}

	/**
	 * Method to get SecretKey from the map.
	 * 
	 * @param key
	 * 			Hash representation of ProductDef secretKey.
	 * 
	 * @return
	 * 		SecretKey
	 */
	public static SecretKey getSecretkey(String key) {
		SecretKey secretkey;
		try {
			secretkey = keyCache.get(key);
		} catch (SecretKeyCacheManagerException e) {
			return null;
		}
		return secretkey;
	}
	
	
	/**
	 * Method to get hash representation for secret key value.
	 * 
	 * @param key
	 * 			String representation of ProductDef secretKey.
	 * 
	 * @return
	 * 		hash representation of the secret key
	 */
	public static String getSecretKeyHashValue(String key) {
		String hash;
		try {
		hash = hashCache.get(key);
		} catch (SecretKeyCacheManagerException e) {
			return null;
		}
		return hash;
	}
	
	
	  /**
	   * Method to get SecretKey based on key value.
	   * 
	   * @param secretKey
	   * 			String representation of ProductDef secretKey.
	   * 
	   * @return
	   * 		SecretKey
	   */
	 public static SecretKey getSecretKeyBasedOnKeyId(String secretKey) {
		 SecretKey secretkey;
		 try {
		  String keyId = getSecretKeyHashValue(secretKey);
		  secretkey = getSecretkey(keyId);
		 } catch (SecretKeyCacheManagerException e) {
			 return null;
		 }
		return secretkey;
	}
}
