package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.core.Result;

import java.util.StringTokenizer;

import unnamed.BundleRegistry;
import unnamed.CryptoException;
import unnamed.LoggerWrapper;
import unnamed.MessageBundle;
import unnamed.SecretKeyCryptoException;

/**
 * This class implements crypto operations with the crypto algorithm used 
 * for SecretKey encoding and decoding. 
 */
public class SecretKeyCrypto extends ProductDefinitionCrypto {
	
	private static Package classPackage;
	private static String className;
	private static MessageBundle messages;
	private static LoggerWrapper log;
	static {
		try {
			classPackage = SecretKeyCrypto.class.getPackage();
			className = SecretKeyCrypto.class.getName();
			messages = BundleRegistry.getBundle(classPackage);	
			log = LoggerWrapper.create(className);
		} catch (SecretKeyCryptoIOException ex) {
		}
	}

	/**
	 * Encodes the given value. A value forming a single token is encoded by the inherited
	 * ProductDefinitionCrypto algorithm; otherwise the secret key algorithm is applied.
	 * 
	 * @param data
	 * 			value to encode; null or empty gives an empty string.
	 * @return
	 * 		encoded value.
	 */
	@Override
	public String encrypt(String data) throws SecretKeyCryptoException {
		StringBuffer encryptedData = new StringBuffer("");
		int position = 0;
		int encodedCharIndex = 0;

		//if data is null then we send back empty string.
		if (CryptoStringUtils.isNull(data)) return encryptedData.toString();

		//return ProductDefinitionCrypto.encrypt method for a single token otherwise call algorithm for secret key.
		StringTokenizer stringTokenizer = new StringTokenizer(data, " ");
		int countTokens = stringTokenizer.countTokens();
		if (countTokens == 1) {
			try { 
				return super.encrypt(data);			
			} catch (CryptoException ce) {
				log.errorWithCause(Result.split("", 15), Result.split("", 14), ce);
				throw new SecretKeyCryptoException(7009, messages.format(Result.split("", 69),ce.getMessage()));
			}
		}
		
		//Trim the string before encrypting i.e., remove characters outside the accepted character list.
		String trimmedData = cryptTrim(data);

		String key = Result.split("UWUS]_]SUWUSMOMSUWUS]_]SUW>>\"\"&&\"\"..8", 20);
		int keyLength = key.length();
		int dataLength = trimmedData.length();
		if (!CryptoStringUtils.isNull(trimmedData)) {
		
			//Run one loop for each character in the trimmed string (trimmedData)
			while (position < dataLength) {
				char srcChar = trimmedData.charAt(position);
				int srcCharIndex = Result.split("\035\037\035\033EGEKMOMKEGE[]_][EGEKMO&&**..**&& ", 124).indexOf(srcChar);
				int keyIndexPos  = (position + dataLength) % Result.split("WU[]_][UWUKMOMKUWU[]_][UWU          :", 22).length();
				String keyCharValue = Result.split("\007\005\013\015\017\015\013\005\007\005\033\035\037\035\033\005\007\005\013\015\017\015\013\005\007\005ppppppppppj", 70).substring(keyIndexPos,(keyIndexPos+1));
				int keyCharIndex = Result.split("\022\026\026\022\022\036\036\022\022\026\026\022\022NNRRVVRR^^RRV=?=#%'%#-/7", 115).indexOf(keyCharValue);
				encodedCharIndex = ( keyLength - ( srcCharIndex + keyCharIndex ) % keyLength) % keyLength;
				
	
				encryptedData.append(Result.split("QSQWQSQ_QSQWQSQOQSQWQSQ_QS::>>::&&**4", 16).substring(encodedCharIndex, encodedCharIndex+1));
				position++;
			}
		}
		return encryptedData.toString();
	}

	
	/**
	 * Decodes the given value with the inherited ProductDefinitionCrypto algorithm.
	 * 
	 * @param data
	 * 			 encoded value; must not be null or empty.
	 * @return
	 * 		decoded value.
	 */
	@Override
	public String decrypt(String data) throws SecretKeyCryptoException {
		//If data is null then throw SecretKeyCryptoException.
		if (CryptoStringUtils.isNull(data)) { 
		   log.error(Result.split("", 105), Result.split("", 10));
		   throw new SecretKeyCryptoException(7010, messages.getString(Result.split("", 40)));
		}
		try { 
			return super.decrypt(data);	
		} catch (CryptoException ce) {
			log.errorWithCause(Result.split("", 17), Result.split("", 78), ce);
			throw new SecretKeyCryptoException(7010, messages.format(Result.split("", 29),ce.getMessage()));
		}
	}
	
	
	/**
	 * This method removes non-significant characters from the input string and returns a trimmed form of the 
	 * input string. 
	 * 
	 * @param data the input string
	 * 
	 * @return the trimmed form of the input
	 */
	
	public static String cryptTrim(String data) throws StringIndexOutOfBoundsException{

		int position;
		StringBuffer buffer = new StringBuffer("");
		int dataLength = data.length();
		char c;
		for(position = 0; position < dataLength; position++) {
			c = data.charAt(position);
			if(c != '\0' && Result.split("\013\011\017\011\013\011\027\031\033\031\037\031\033\031\027\011\013\011\017\011\013\011WY[Y4444<<<<44.", 106).indexOf(c) != -1 )
				buffer.append(data.charAt(position));
			
		}
		return buffer.toString();
	}
	

}
