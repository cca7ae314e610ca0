package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.core.Result;

import java.io.UnsupportedEncodingException;

import unnamed.BundleRegistry;
import unnamed.CryptoException;
import unnamed.LoggerWrapper;
import unnamed.MessageBundle;

/**
 * This class implements crypto operations which with the algorithm which computes values similar to 
 * SecretKey. 
 */
public class ProductDefinitionCrypto implements CryptoBase {

	private static Package classPackage;
	private static String className;
	private static MessageBundle messages;
	private static LoggerWrapper log;
	static {
		try {
			classPackage = ProductDefinitionCrypto.class.getPackage();
			className = ProductDefinitionCrypto.class.getName();
			messages = BundleRegistry.getBundle(classPackage);	
			log = LoggerWrapper.create(className);
		} catch (ProductDefinitionCryptoException ex) {
		}
	}
	
	
	/**
	 * Giving string which is encoded, this method returns decoded data.
	 * 
	 * @param data
	 * 				encoded  data.
	 * 
	 * @return
	 * 			decodedData.
	 */
	@Override
	public String decrypt(String data) throws CryptoException {
		try {
			return decodeText(data);
		} catch (ProductDefinitionCryptoException ex) {
			return null;
		}
	}

	
	/**
	 * Giving data returns encoded value.
	 * 
	 * @param data
	 * 			 Unencoded value.
	 * 
	 * @return
	 * 			Encoded value.
	 */
	@Override
	public String encrypt(String data) throws CryptoException {
		try {
			return encodeText(data);
		} catch (ProductDefinitionCryptoException ex) {
			return null;
		}
	}
	
	/**
	 * Giving data returns encoded value.
	 * 
	 * @param data
	 * 			 Unencoded value.
	 * 
	 * @return
	 * 			Encoded value.
	 */
	private final String encodeText(String data) throws CryptoException {
		String returnedData = null;
		byte[] encrypted = null; 
		byte[] twoByteChars = null;
		int b;
		int count = 0;
		int i;
		final String logMethod = Result.split("", 39);
		
			//
			// Throw CryptoException if data is empty or null.
			//
		if (CryptoStringUtils.isNull(data)) {
			log.error(logMethod, Result.split("", 36));
			throw new CryptoException(7011, messages.format(Result.split("", 47), data));
		}

			//
			// Get the byte array from the data string.
			//
	    try {
	    	encrypted = data.getBytes(Result.split("AAP: ", 20));
	    	encrypted = transformBytes(encrypted, false);
	    }
	    catch (UnsupportedEncodingException e ) {
		    log.errorJoined(logMethod, Result.split("", 4), e.toString());
		    throw new CryptoException(7011, messages.format(Result.split("", 124), data));
	    }
	    
	        //
	    	// Create a byte array of 2Xsize than that of input and do encoding.
	        //
	    double b1 = 0;
	    int len = encrypted.length;
	    twoByteChars = new byte[len<<1];
	    for(i = 0; i < len; i++) {
	    	double encodedbyte;
	    	if(encrypted[i] > 0) 
	  	    	encodedbyte = encrypted[i];
	    	else
	    		encodedbyte = encrypted[i] + 256;
	    	b1 = (Math.floor(encodedbyte/128)+1);
	        b = (int)(encodedbyte%128+4); 
	        twoByteChars[count++]= (byte)(b1);
	        twoByteChars[count++]= (byte)(b);
	   }
	    
	    try {
	    	returnedData= new String(twoByteChars, Result.split("\013\020\013h~\177}pgz", 66));
	    } catch (UnsupportedEncodingException e) {
	    	log.error(logMethod, Result.split("", 67)+e.toString());
	    	throw new CryptoException(7011, messages.format(Result.split("", 6), data));
	    }
	    
	    return returnedData;
	 }
	
	  
	  /**
	   * Giving data returns decoded value.
	   * 
	   * @param data
	   * 				 encoded value.
	   * 
	   * @return
	   * 		decoded value.
	   */
	  private final String decodeText(String data) throws CryptoException{
	     		byte[] twoByteChars = null; 
	     		byte[] encrypted = null;
	     		int b; 
	     		int length;
	     		int count = 0;
	     		int i = 0;
	     		int j = 0;
	     		String decodedText = "";
	     		final String logMethod = Result.split("", 68);
	     		

				//
				// Throw CryptoException if data is empty or null.
				//
	     		if (CryptoStringUtils.isNullOrWhitespace(data)) {
		  		    log.error(logMethod, Result.split("", 72));
		  		    throw new CryptoException(7012, messages.getString(Result.split("", 72)));
		  		 }
	     		

				//
				// Get the byte array from the data string.
				//
	       	    try {
	      	    	twoByteChars = data.getBytes(Result.split("MVI*01?2!<", 36));
	      	    } catch (UnsupportedEncodingException e) {
	      	    	log.error(logMethod, Result.split("", 33)+e.toString()); 
	      	    	throw new CryptoException(7012, messages.format(Result.split("", 106), e.getMessage()));
	      	    }
	      	    
	   	        //
	      	    // Create a byte array of 1/2 size than that of input and decode from input.
	      	    //
		        length = twoByteChars.length;
		    	byte res;
		    	 	
		    	if ((twoByteChars != null) && (length > 0)){  	
		    		encrypted = new byte[length/2];
		    		  	 
			    	for (i = 0; i < length; i=i+2) {
			    	    	res =  (byte) (((byte) (twoByteChars[i] - 1) << 7) + (byte) ((twoByteChars[i+1] - 4)));
			    	    	if(res < -128) {
			    	    		res = (byte) (res + 256);
			    	    	}
			    	    	if(res > 128) {
			    	    		res = (byte) (res - 256);
			    	    	}
			    		    encrypted[j] = res;
			    		    j++;
			      }
			     
			      try {
			    	  //
			    	  // Transform the bytes to get the actual data.
			    	  //
				      encrypted = transformBytes(encrypted, true);
				      decodedText = new String(encrypted, Result.split("\036\030\013cw", 75));
		
			      } catch (UnsupportedEncodingException e) {
				      log.error(logMethod, Result.split("", 39) + e.toString());
				      throw new CryptoException(7012, messages.format(Result.split("", 7), e.getMessage()));
			      }
	    	  }
	    	 
	       	  return decodedText;
	     }
	     
	    
	    /**
	     * Transform the encrypted data so that decrypting the data decodes the encrypted data.
	     * 
	     * @param raw
	     * 			data to be transformed after encrypting.
	     */
	    private final byte[] transformBytes(byte[] raw, boolean bDecrypt) throws UnsupportedEncodingException {

	   	   final String logMethod = Result.split("", 62);
	       byte[] key = null;
		   int keyPos = 0;
		   try {
			   key = Result.split("STUVWXYZ", 83).getBytes(Result.split("YYH\"(", 44));
		   } catch (UnsupportedEncodingException e) {
			   log.error(logMethod, Result.split("", 20) + e.toString());
			   throw new UnsupportedEncodingException(e.toString());
		   }
	   

		   //
		   // Iterating over each byte in the incoming data, take the byte at a 
		   // particular location in the constant key, add/subtract
		   // them and refer to the plain translation table
		   // to complete the encoding/decoding.
		  //
		  for ( int i = 0 ; i < raw.length ; ++i ) {

				// Each time the key position wraps to the start, transform every key byte
				// through the first offset table and use the result as the key from then on.
				int keyLength = key.length;
				if (keyPos == 0 ) {
					for (int k =0; k < keyLength; k++) {
						 // Forward ovFirstOffset.
						 key[k] = (byte) (CryptoConstants.OVFIRST_OFFSET[key[k] + 128] + key[k]);
					}
				}

			
			   // Get the appropriate offset value for that byte from table.
				int o = (key[keyPos] + 128) %256;
				if(bDecrypt == true) {
				    //Backward ovSecondOffset.
				    raw[i] = (byte) (raw[i] - CryptoConstants.OVSECOND_OFFSET[o]);
				} else {
					// Forward ovSecondOffset
				    raw[i] = (byte) (raw[i] + CryptoConstants.OVSECOND_OFFSET[o]);
				}
				keyPos = (keyPos+1) % keyLength;
			}
		  
		  return raw;
	    }
}
