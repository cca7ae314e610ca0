package com.hp.autopassj.cp;

import com.hp.autopassj.common.HexUtility;
import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.common.util.ZipUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.crypto.PublicKeyCacheManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Collection;
import java.util.Map;

import unnamed.ProtocolException;

/**
 * This class contains methods that are used to encrypt data and decrypt data using AutoPass version specific APIs. 
 *
 */
public final class CommProtocolHelper {

	/**
	 * Get ComminicationProtocol instance that can be used to encrypt/decrypt data according to given data version.
	 * 
	 * @param data the data that may encrypted/decrypted later using CommunicationProtocol instance to be returned.
	 * @return CommunicationProtocol instance, or null if not data provided is invalid
	 * @throws UnsupportedEncodingException if given data version is not recognized.
	 */
	public static CommunicationProtocol getMatchingCommunicationProtocol(String data) throws UnsupportedEncodingException {
		try {
			return CommProtocolHelper.getMatchingCommunicationProtocol(data.getBytes());
		} catch (ProtocolException e) { return null; }
	}

	/**
	 * Get ComminicationProtocol instance that can be used to encrypt/decrypt data according to given data version.
	 * 
	 * @param data the data that may encrypted/decrypted later using CommunicationProtocol instance to be returned.
	 * @return CommunicationProtocol instance, or null if not data provided is invalid
	 * @throws UnsupportedEncodingException if given data version is not recognized.
	 */
	public static CommunicationProtocol getMatchingCommunicationProtocol(byte[] data) throws UnsupportedEncodingException {
		try {
			// Find encoded version
			Version dataVersion = CommProtocolHelper.getVersion(data);
	
			// Find CommunicationProtocol instance matching encoded version
			CommunicationProtocol communicationProtocol = CommunicationProtocolFactory.getCommunicationProtocol(dataVersion);
	
			return communicationProtocol;
		} catch (ProtocolException e) { return null; }
	}

	/**
	 * Decrypts given data to String.
	 * @param data the data to decrypt - NOTE: must contain encoded version information!
	 * @return data in plain text
	 * @throws IOException
	 */
	public static String decrpytToString(String data) throws IOException {
		try {
			return new String(decrpyt(data.getBytes(), false));
		} catch (ProtocolException e) { return null; }
	}
	
	
	/**
	 * Decrypts given data to String.
	 * @param data the data to decrypt - NOTE: must contain encoded version information!
	 * @param isUsePublicKey set to true if public key should be used for decryption.
	 * @return data in plain text
	 * @throws IOException
	 */
	public static String decrpytToString(String data, boolean isUsePublicKey) throws IOException {
		try {
			return new String(decrpyt(data.getBytes(), isUsePublicKey));
		} catch (ProtocolException e) { return null; }
	}
	
	/**
	 * Decrypts given data to byte array.
	 * 
	 * @param data the data to decrypt - NOTE: must contain encoded version information!
	 * @return data in plain text
	 * @throws IOException
	 */
	public static byte[] decrpyt(String data) throws IOException {
		try {
			return decrpyt(data.getBytes(), false);
		} catch (ProtocolException e) { return null; }
	}
	
	/**
	 * Decrypts given data to byte array.
	 * 
	 * @param data the data to decrypt - NOTE: must contain encoded version information!
	 * @param isUsePublicKey set to true if public key should be used for decryption.
	 * @return data in plain text
	 * @throws IOException
	 */
	public static byte[] decrpyt(String data, boolean isUsePublicKey) throws IOException {
		try {
			return decrpyt(data.getBytes(), isUsePublicKey);
		} catch (ProtocolException e) { return null; }
	}

	/**
	 * Decrypts version-prefixed hex data and unzips the result.
	 * 
	 * @param data the data to decrypt - NOTE: must contain encoded version information!
	 * @param isUsePublicKey set to true if public key should be used for decryption.
	 * @return data in plain text
	 * @throws IOException
	 */
	public static byte[] decrpyt(byte[] data, boolean isUsePublicKey) throws IOException {
		CommunicationProtocol cp = CommunicationProtocolFactory.getCommunicationProtocol(getVersion(data));
		Crypto decryptor = cp.getCrypto(2);
		byte[] encrypted = HexUtility.hexStrTobyteArray(getBodyAfterVersion(data));
		
		// get the public key.
		PublicKey publicKey = PublicKeyCacheManager.getPublicKeyWithCN(cp.getPublicKeyId());
		byte[] decrypted;
		if (isUsePublicKey && publicKey != null) {
			decrypted = decryptor.decrypt(encrypted, publicKey);
		} else {
			decrypted = decryptor.decrypt(encrypted);
		}
		return ZipUtils.gUnzip(decrypted);
	}

	/**
	 * Encrypts given data using client preferred protocol.
	 * 
	 * @param data A text to encrypt.
	 * @param clientPreferredProtocols a list of client preferred encryption protocol names; the first supported one is used.
	 * @return encrypted data encoded with Version string for decryption at a later time.
	 * @throws IOException
	 */
	public static String encrypt(String data, Collection<String> clientPreferredProtocols) throws IOException {
		try {
			return encrypt(data.getBytes(), clientPreferredProtocols, null);
		} catch (ProtocolException e) { return null; }
	}

	/**
	 * Encrypts given data using client preferred protocol.
	 * 
	 * @param data A text to encrypt.
	 * @param clientPreferredProtocols a list of client preferred encryption protocol names; the first supported one is used.
	 * @param privateKeys private keys by encryption name. Can be null.
	 * @return encrypted data encoded with Version string for decryption at a later time.
	 * @throws IOException
	 */
	public static String encrypt(String data, Collection<String> clientPreferredProtocols, Map<String, PrivateKey> privateKeys) throws IOException {
		try {
			return encrypt(data.getBytes(), clientPreferredProtocols, privateKeys);
		} catch (ProtocolException e) { return null; }
	}

	/**
	 * Encrypts given data using client preferred protocol.
	 * 
	 * @param data A binary data.
	 * @param clientPreferredProtocols a list of client preferred encryption protocol names; the first supported one is used.
	 * @param privateKeys private keys by encryption name. Can be null.
	 * @return encrypted data encoded with Version string for decryption at a later time.
	 * @throws IOException
	 */
	public static String encrypt(byte[] data, Collection<String> clientPreferredProtocols, Map<String, PrivateKey> privateKeys) throws IOException {
		CommunicationProtocol cp = getClientPreferredProtocol(clientPreferredProtocols);
		Crypto encryptor = cp.getCrypto(1);
		byte[] zippedData = ZipUtils.gZip(data);
		byte[] encrypted;

		PrivateKey privateKey = null;
		if (privateKeys != null) {
			privateKey = privateKeys.get(cp.getEncryptionName());
		}

		if (privateKey != null) {
			encrypted = encryptor.encrypt(zippedData, privateKey);
		} else {
			encrypted = encryptor.encrypt(zippedData);
		}

		Version verInfo = cp.getVersion();
		StringBuilder ret = new StringBuilder(verInfo.getMajorVersion());
		ret.append(verInfo.getMinorVersion());
		ret.append('.');
		ret.append(HexUtility.byteArrayToHexStr(encrypted));
		
		return ret.toString();
	}

	/**
	 * Get communication protocol preferred by the client, falling back to the server preferred one.
	 * 
	 * @param clientPreferredProtocols a list of client preferred encryption protocol names.
	 * @return CommunicationProtocol to use.
	 */
	public static CommunicationProtocol getClientPreferredProtocol(Collection<String> clientPreferredProtocols) {

		// Default to protocol preferred by server application.
		CommunicationProtocol ret = CommunicationProtocolFactory.getPreferredCommunicationProtocol();

		if (clientPreferredProtocols != null) {
			for (String clientProtocolName : clientPreferredProtocols) {
				try {
					ret = CommunicationProtocolFactory.getCommunicationProtocol(clientProtocolName);
					break;
				} catch (UnsupportedEncodingException e) {
					// Ignore
				}
			}
		}
		return ret;
	}

	/**
	 * Returns the major version of the client preferred protocol.
	 * 
	 * @param clientPreferredProtocols a list of client preferred encryption protocol names.
	 * @return major version string
	 */
	public static String getVersion(Collection<String> clientPreferredProtocols) {
		try {
			return getClientPreferredProtocol(clientPreferredProtocols).getVersion().getMajorVersion();
		} catch (ProtocolException e) { return null; }
	}

	/**
	 * Get CommunicationProtocol instance version string.
	 * 
	 * @param data the encoded data.
	 * @return CommunicationProtocol version string for instance that was used to encode this data.
	 */
	public static Version getVersion(byte [] data) {
		try {
			char [] charArray = new char[4];
			int endIndex = -1;
			
			for (int i = 0; i < 5; i++) {
				if (data[i] == '.') {
					endIndex = i;
					break;
				}
				charArray[i] = (char)data[i];
			}
			
			return new Version(new String(charArray, 0, endIndex - 1), String.valueOf(charArray[endIndex-1]));
		}catch(ProtocolException | IndexOutOfBoundsException e){ return null; }
	}

	private static String getBodyAfterVersion(byte [] data) {
		try{
			int endIndex = -1;
			
			for (int i = 0; i < 5; i++) {
				if (data[i] == '.') {
					endIndex = i;
					break;
				}
			}
			
			return new String(data, endIndex + 1, data.length - endIndex - 1);
		} catch(ProtocolException e){ return null; }
	}
	
	/**
	 * @param args the command line arguments
	 * @throws IOException
	 */
	public static void main(String[] args) throws IOException {
		try{
			String test = Result.split("",101);
			long startTime = System.currentTimeMillis();
			Collection<String> pref = CommunicationProtocolFactory.getPreferredCommunicationProtocolsNames();
			String enc = encrypt(test, pref);
			long endTime = System.currentTimeMillis();
			System.out.println(Result.split("",91) + (endTime - startTime));
			System.out.println(Result.split("",87) + enc.length());
			System.out.println(Result.split("",49) + enc);
	
			startTime = System.currentTimeMillis();
			String dec = decrpytToString(enc);
			endTime = System.currentTimeMillis();
			System.out.println(Result.split("",41) + test.equals(dec));
			System.out.println(Result.split("",87) + dec);
			System.out.println(Result.split("",91) + (endTime - startTime));
			
			startTime = System.currentTimeMillis();
			enc = encrypt(test, pref);
			endTime = System.currentTimeMillis();
			System.out.println(Result.split("",90) + (endTime - startTime));
			System.out.println(Result.split("",86) + enc.length());
			
			startTime = System.currentTimeMillis();
			for(int i = 0; i < 10000; i++){
				enc = encrypt(test, pref);
			}
			endTime = System.currentTimeMillis();
			System.out.println(Result.split("",30) + (endTime - startTime));
	
			startTime = System.currentTimeMillis();
			for(int i = 0; i < 10000; i++){
				dec = decrpytToString(enc);
			}
			endTime = System.currentTimeMillis();
			System.out.println(Result.split("",98) + (endTime - startTime));
		} catch(ProtocolException e){	}
	}
}
