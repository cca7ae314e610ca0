package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.util.CryptoStringUtils;
import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.RawLicenseType;
import com.hp.autopassj.core.license.License;

import java.io.StringWriter;
import java.nio.ByteBuffer;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.BundleRegistry;
import unnamed.ChecksumException;
import unnamed.CryptoInputException;
import unnamed.KeyVersionException;
import unnamed.LicenseValidityException;
import unnamed.LoggerWrapper;
import unnamed.MessageBundle;

public final class OvKey4Crypto implements CryptoBase {
	// the decoded key string
	private String decodedKey = null;
	private int dataLength = 0;

	private final static Package ownPackage = OvKey4Crypto.class.getPackage();
	private final static String className = OvKey4Crypto.class.getName();
	private final static MessageBundle messages = BundleRegistry.getBundle(ownPackage);
	private final static LoggerWrapper logger = LoggerWrapper.create(className);
	public int m_iOvKeyVersion = 0;

	/**
	 * This method takes the string, computes the expected data length
	 * and then hands it on for decoding
	 * 
	 * @param input the licensing string
	 * @throws CryptoInputException on invalid input
	 * @throws ChecksumException on failed checksum
	 * @throws LicenseValidityException on failed license validation
	 * @throws KeyVersionException on unrecognized version
	 */
	private final void prepareInput(final String input) throws CryptoInputException,
			ChecksumException, LicenseValidityException, KeyVersionException {
		final String tag = Result.split("", 74);
		if (CryptoStringUtils.isNullOrWhitespace(input)) {
			logger.error(tag, Result.split("", 59));
			throw new CryptoInputException(1006, Result.split("", 26));
		}

		logger.debug(tag, Result.split("", 7) + input);

		int length = input.length(); // normalized length
		dataLength = (length + 1) / 2;
		logger.debug(tag, Result.split("", 97) + length);
		logger.debug(tag, Result.split("", 44) + dataLength);

		processKey(input);
	}

	/**
	 * This method verifies the input to make sure that it all looks valid
	 *
	 * @param input the licensing string
	 * @throws CryptoInputException on invalid input
	 * @throws ChecksumException on failed checksum
	 * @throws LicenseValidityException on failed license validation
	 * @throws KeyVersionException on unrecognized version
	 */
	private final void processKey(final String input) throws CryptoInputException,
			ChecksumException, LicenseValidityException, KeyVersionException {
		String normalizedKey = normalizeKey(input);
		if (CryptoStringUtils.isNullOrWhitespace(normalizedKey)) {
			return;
		}

		byte[] data = extractPayload(normalizedKey);
		if (m_iOvKeyVersion == 4) {
			decodedKey = flattenFields(data);
		}
	}

	/**
	 * Strips the spaces from the key if it passes the format checks,
	 * otherwise returns an empty string
	 * @param input Input to normalize
	 * @return the normalized key string
	 * @throws CryptoInputException on invalid input
	 */
	private final String normalizeKey(final String input) throws CryptoInputException {
		final StringBuffer buf = new StringBuffer();

		if (input.indexOf("0") == -1) {
			if (input.indexOf("1") == -1) {
				if (input.indexOf("\"") == -1) {
					if (input.indexOf("~") == -1) {
						Pattern pattern = Pattern.compile(Result.split("\036\007j\022ygrl\020e", 69));
						Matcher matcher = pattern.matcher(input);

						if (matcher.matches()) {
							final StringTokenizer st = new StringTokenizer(input, " ");
							while (st.hasMoreTokens()) {
								buf.append(st.nextToken());
							}
						}
					}
				}
			}
		}

		return buf.toString();

	}

	/**
	 * Calculate checksum, validate it, and populate the byte array
	 * 
	 * @param input the normalized keystring
	 * @return the byte array
	 * @throws ChecksumException on failed checksum 
	 * @throws LicenseValidityException on failed license validation 
	 * @throws KeyVersionException on unrecognized version
	 * @throws CryptoInputException on invalid input
	 */
	private final byte[] extractPayload(final String input) throws ChecksumException,
			LicenseValidityException, KeyVersionException, CryptoInputException {
		final String tag = Result.split("", 70);

		if (CryptoStringUtils.isNullOrWhitespace(input)) {
			throw new KeyVersionException(5999, messages
					.getString(Result.split("", 31)));
		} else {
			// Actually decode the string into bytes
			ByteBuffer buf = ByteBuffer.wrap(unpackChars(input));

			buf.mark();
			int iLength = buf.getShort() & 0xffff; // : Length is in
			// first 16 bits (bits
			// 0-15)
			iLength = iLength + 7; // Header length is 7 bytes (16 + 32 + 8 bits)
			if (iLength - 7 > dataLength) {
				logger.debug(tag, Result.split("", 104));
				throw new KeyVersionException(7007, messages
						.getString(Result.split("", 90)));
			}
			logger.debug(tag, Result.split("", 72));

			int iSignature = buf.getInt(); // Read 32 bits for the signature, in the next 4
			// bytes (bits 16-47)
			logger.debug(tag, Result.split("", 12) + iSignature);

			char formatFlag = (char) buf.get(); // must be '1'

			//
			// Get our payload (header included)
			//
			byte[] buffer = new byte[iLength];
			buf.reset(); // Reset index to beginning
			buf.get(buffer); // Read whole buffer

			buffer[2] = 0; // Remove signature
			buffer[3] = 0; // Remove signature
			buffer[4] = 0; // Remove signature
			buffer[5] = 0; // Remove signature

			if (calcChecksum(buffer) != iSignature || formatFlag != '1') {
				logger.debug(tag, Result.split("", 23));
				throw new ChecksumException(7006, messages
						.getString(Result.split("", 117)));
			} else { // Found valid checksum- keep checking!
				logger.info(tag, Result.split("", 106));

				byte[] fieldarray = new byte[iLength - 7]; // Data in the body beyond header
				System.arraycopy(buffer, 7, fieldarray, 0, (iLength - 7)); // Copy body data

				applyCipher(4, fieldarray);
				m_iOvKeyVersion = 4;

				return fieldarray;
			}
		}

	}

	/**
	 * CRC16 checksum algorithm
	 * 
	 * @param bytes byte[] to calculate against
	 * @return the checksum
	 */
	public long calcChecksum(byte[] bytes) {

		final String tag = Result.split("", 52);

		CRC16 crc = new CRC16();
		crc.update(bytes, 0, bytes.length);
		long value = crc.getValue() & 0xffffL;

		logger.debug(tag, Result.split("", 106) + value);
		return value;

	}

	/**
	 * This method reads in a char string in and
	 * converts the string into a byte buffer.
	 * 
	 * @param input The string to be unpacked
	 * @return Byte[] of unpacked chars
	 * @throws LicenseValidityException on failed license validation
	 * @throws CryptoInputException on invalid input
	 */
	private final byte[] unpackChars(final String input) throws LicenseValidityException,
			CryptoInputException {
		final String tag = Result.split("", 42);
		int bytePos = 0;
		char[] buf = new char[8]; //unpack input in blocks of 8
		byte[] data = new byte[5120];
		int len = input.length();

		for (int i = 0; i < len; i += 8) {
			// if still iterating through packed input and position exceeds data size,
			// error and break
			if (i + 8 > len && bytePos < dataLength) {
				//error 1006
				logger.errorJoined(tag, Result.split("", 107),
						Result.split("", 96));
				throw new CryptoInputException(1006, messages
						.getString(Result.split("", 118)));

			}
			// if packed input has all been processed, return the final cipher buffer
			else if (bytePos >= dataLength) {
				// We are done with decoding
				return (data);
			}
			//if position exceeds length, cancel processing and return error
			else if (i + 8 > len) {
				//error 1006
				logger.error(tag, Result.split("", 90));
				throw new CryptoInputException(1006, messages
						.getString(Result.split("", 32)));
			}

			//
			// Unpack char into buffer
			//
			input.getChars(i, i + 8, buf, 0);

			//
			// Map each character of the block to its numeric value
			//
			for (int n = 0; n < 8; n++) {
				if (buf[n] >= '2' && buf[n] <= '7')
					buf[n] = (char) (buf[n] + 41);
				else if (buf[n] == '8')
					buf[n] = 'O';
				else if (buf[n] == '9')
					buf[n] = 'I';

				buf[n] = (char) (buf[n] - 'A');

			}

			//
			// Byte 1
			//
			int w = 0;
			data[bytePos] = (byte) (((buf[7] & 03) << 6) & 0xc0 | ((buf[6] & 03) << 4) & 0x30
					| (buf[4] & 0x0c) & 0xc | ((buf[3] & 0x18) >> 3) & 03);
			w++;
			if (bytePos + 1 >= dataLength)
				return (data);

			//
			// Byte 2
			//
			data[bytePos + w] = (byte) ((((buf[6] & 0x0c) >> 2) & 03) | (((buf[1] & 03) << 2) & 0x0c)
					| (((buf[2] & 03) << 4) & 0x30) | (((buf[5] & 0x18) << 3) & 0xc0));
			w++;
			if (bytePos + w >= dataLength)
				return (data);

			//
			// Byte 3
			//
			data[bytePos + w] = (byte) (((buf[0] & 01) << 3) & 0x08 | ((buf[1] & 0x1c) << 3)
					& 0xe0 | ((buf[3] & 01) << 4) & 0x10 | ((buf[7] & 0x1c) >> 2) & 07);
			w++;
			if (bytePos + w >= dataLength)
				return (data);

			//
			// Byte 4
			//
			data[bytePos + w] = (byte) ((((buf[0] & 0x06) << 1) & 0x0c)
					| (((buf[4] & 0x10) >> 3) & 02) | (((buf[2] & 0x04) << 5) & 0x80)
					| (((buf[5] & 07) << 4) & 0x70) | (((buf[6] & 0x10) >> 4) & 01));
			w++;
			if (bytePos + w >= dataLength)
				return (data);

			//
			// Byte 5
			//
			data[bytePos + w] = (byte) (((buf[0] & 0x18) >> 3) & 03 | ((buf[2] & 0x18) >> 1)
					& 0x0c | ((buf[4] & 03) << 6) & 0xc0 | ((buf[3] & 06) << 3) & 0x30);
			w++;

			bytePos = bytePos + w;

		} // end for loop

		//
		// Length check
		//
		logger.info(tag, Result.split("", 56) + bytePos);
		if (bytePos < dataLength) {
			//error 1010
			logger.errorJoined(tag, Result.split("", 85),
					Result.split("", 114));
			throw new LicenseValidityException(1010, messages
					.getString(Result.split("", 116)));
		}

		return (data);

	}

	/**
	 * This method takes known fields from the decoded 
	 * licensing string and applies a cipher to them.
	 * 
	 * @param cipherVersion the cipher version
	 * @param bytes the bytes to decode in place
	 * @throws KeyVersionException on unrecognized version
	 */
	private final void applyCipher(int cipherVersion, byte bytes[]) throws KeyVersionException {
		final String tag = Result.split("", 91);
		int keyLength = 0;
		byte key[] = null;

		if (cipherVersion == 4) {
			key = Result.split("\026\027\030\031\032\033\034\035", 22).getBytes();
			keyLength = 0x08;
		} else {
			logger.debug(tag, Result.split("", 120));
			throw new KeyVersionException(7007, messages
					.getString(Result.split("", 104)));
		}

		int keyPos = 0;
		for (int j = 0, k = bytes.length; j < k; j++) {
			if (keyPos == 0) {
				int l = 0;
				while (l < keyLength) {
					key[l] += CryptoConstants.OVFIRST_OFFSET[key[l] + 128];
					l++;
				}

			}

			int offsetIndex = (key[keyPos] + 128) % 256;	//convert to unsigned

			if (cipherVersion != 0) {
				bytes[j] -= CryptoConstants.OVSECOND_OFFSET[offsetIndex];
			}
			keyPos = (keyPos + 1) % keyLength;
		}

		return;
	}

	/**
	 * This method takes the decrypted byte buffer and chops it up into 
	 * the values we receive in our application. It cycles through the type 
	 * array to determine each index's field type and extracts it.
	 * 
	 * @param bytes The decrypted byte array
	 * @return The decrypted string
	 */
	private final String flattenFields(byte[] bytes) {
		final String tag = Result.split("", 13);
		long datalengthcheckervalue = 0;
		int n = 0;

		//
		// Field fetch information
		//
		char[] type = Result.split("\031\026\027\011\025\017\023\020\014\023\022\021\020\012\007\025\011", 87).toCharArray();
		long len = type.length;

		StringBuffer buf = new StringBuffer(); // retrieved value added here

		//
		// Process each of the defined fields
		//
		ByteBuffer data = ByteBuffer.wrap(bytes, 0, bytes.length);
		for (n = 0; n < len; n++) {
			short fieldLength = data.getShort();
			logger.info(tag, Result.split("", 117) + fieldLength);
			datalengthcheckervalue += 2;
			//
			// Field type switch
			//
			switch (type[n]) { // determine data type
				case 'S':
					byte[] value = new byte[fieldLength];
					data.get(value, 0, fieldLength);
					String strValue = new String(value);
					if (CryptoStringUtils.isNullOrWhitespace(strValue))
						strValue = " ";
					buf.append(strValue);
					break;
				case 'N':
					int numval = data.getInt();
					long unsignedValue = numval & 0xffffffffL;
					buf.append(String.valueOf(unsignedValue)); 
					break;
				case 'B':
					char bval = 0;
					if (fieldLength == 1) {
						byte jval = data.get();
						bval = (char) jval;
						if (bval == 0x00){
							buf.append('0');
							break;
						}
					}
					{
					buf.append(String.valueOf((long) bval));
					break;
					}

				default:
					break;
			}

			//
			// Field separator
			//
			buf.append('~');
			datalengthcheckervalue += fieldLength;
		}

		logger.debug(tag, Result.split("", 96) + buf.toString());
		//
		// Return the detokenized string
		//
		return buf.toString();
	}

	
	/** 
	 * Convenience wrapper for decrypt that accepts a RawLicenseType
	 * 
	 * @param rawkey the raw license in a nice shiny RawLicenseType
	 * @return the decrypted License
	 * @throws CryptoInputException on invalid input
	 * @throws ChecksumException on failed checksum
	 * @throws LicenseValidityException on failed license validation
	 * @throws KeyVersionException on unrecognized version
	 */
	public final License decryptToLicense(RawLicenseType rawkey) throws CryptoInputException,
			ChecksumException, LicenseValidityException, KeyVersionException {

		return buildLicense(rawkey, decrypt(rawkey.getValue()));

	}

	private final License buildLicense(final RawLicenseType rawkey, final String key)
			throws CryptoInputException {

		if (key.startsWith(Result.split("2", 76))) {
			throw new CryptoInputException(1010, messages.format(
					Result.split("", 34), key));
		}

		final StringTokenizer st = new StringTokenizer(key, "~");

		if (st.countTokens() != 18) {
			throw new CryptoInputException(1006, messages
					.getString(Result.split("", 101)));
		}
		License lic = new License();
		try {
			StringWriter writer = new StringWriter( );
			MarshallerFactory.getRawLicenseMarshaller().marshal(rawkey, writer);
			String rawlicense=writer.toString();		
			lic.setRawLicense(rawlicense);
			
			//LicenseID is the signature of the keystring without its annotation
			String licenseId = SignatureCalculator.licenseSignature(StringUtils.removeAnnotation(rawkey.getValue()));
			
			lic.setLicenseID(licenseId);
			lic.setSignature(licenseId);
		}
		catch (Exception e) {
			e.printStackTrace();
		}

		lic.setFeatureID(Integer.parseInt(st.nextToken().trim())); //1
		try {
			String ltuKeyStr=st.nextToken().trim();
			if(ltuKeyStr.length()>0){
				lic.setLTU(Integer.parseInt(ltuKeyStr)); //2
			}
			String extExpirationKeyStr=st.nextToken().trim();
			if(extExpirationKeyStr.length()>0){
				lic.setExtExpiryDate(Long.parseLong(extExpirationKeyStr));
			}
			lic.setIPAddress(st.nextToken().trim()); //4
			String createdTimeKeyStr=st.nextToken().trim();
			if(createdTimeKeyStr.length()>0){
				lic.setCreatedTime(Long.parseLong(createdTimeKeyStr)); //5
			}
			String featureVersionKeyStr=st.nextToken().trim();
			StringTokenizer featureVersionTokenizer=new StringTokenizer(featureVersionKeyStr,"");
			lic.setFeatureVersion(featureVersionTokenizer.nextToken().trim()); //6
			String actualCapacityKeyStr=st.nextToken().trim();
			if(actualCapacityKeyStr.length()>0){
				lic.setActualCapacity(Integer.parseInt(actualCapacityKeyStr));
				lic.setCapacity(Integer.parseInt(actualCapacityKeyStr)); //7,7
			}
			String extStartDateKeyStr = st.nextToken().trim();
			if (extStartDateKeyStr.length() > 0) {
				lic.setExtStartDate(Long.parseLong(extStartDateKeyStr)); //8
			}
			lic.setClusterInfo(st.nextToken().trim()); //9
			lic.setMACAdd(st.nextToken().trim()); //10		
			lic.setHostID(st.nextToken().trim()); //11			
			lic.setDeviceID(st.nextToken().trim()); //12		
			lic.setProductBundle(st.nextToken().trim()); //13
			String ioDurationStr=st.nextToken().trim();
			if(ioDurationStr.length()>0){
				lic.setIODuration(Integer.parseInt(ioDurationStr)); //14
			}
			int bioFlag = Integer.parseInt(st.nextToken().trim());
			boolean bBIOStartFlag = false;
			if(bioFlag != 0){
				bBIOStartFlag = true;
			}

			lic.setBIOStartFlag(bBIOStartFlag);//15

			String productNumStr=st.nextToken().trim();
			lic.setProductNumber(productNumStr); //16
			int encryptionType=4; //default

			if (productNumStr.length() == 0){
				encryptionType=3;
			}
			lic.setEncryptionType(encryptionType);
			lic.setLicenseFormat(License.LicenseFormat.OVKEY4);

			String passwordTypeStr=st.nextToken().trim();
			if(passwordTypeStr.length()>0){					
				lic.setPasswordType(Integer.parseInt(passwordTypeStr));
			}
			lic.setAnnotation(st.nextToken().trim()); //18
			lic.setValid(true);
			return lic;
		} catch (Exception e) {
			
		throw new CryptoInputException(5979, Result.split("", 111));
		}

	}

	
	/** 
	 * Decrypts the license string, optionally followed by an extension
	 * that is appended to the decoded fields.
	 * 
	 * @param keyInputString the raw license
	 * @return the decrypted string
	 * @throws CryptoInputException on invalid input
	 * @throws ChecksumException on failed checksum 
	 * @throws LicenseValidityException on failed license validation 
	 * @throws KeyVersionException on unrecognized version
	 */
	public String decrypt(String keyInputString) throws CryptoInputException,
			ChecksumException, LicenseValidityException, KeyVersionException {

		if (!CryptoStringUtils.isNull(keyInputString)) {

			keyInputString = keyInputString.trim();
			String key = null;
			String softwareSerialnumber = null;

			StringTokenizer sTokenizer = new StringTokenizer(
					keyInputString, "\"");
			int tokenCount = sTokenizer.countTokens();
			final String tag = Result.split("", 83);

			if (tokenCount == 1) {
				softwareSerialnumber = " ";
				key = sTokenizer.nextToken();
				logger.info(tag, Result.split("", 83) + key);

				logger.info(tag, Result.split("", 62));
			} else if (tokenCount == 2) {
				key = sTokenizer.nextToken().trim();
				softwareSerialnumber = sTokenizer.nextToken();

				logger.info(tag, Result.split("", 54) + key);
				logger.info(tag, Result.split("", 122) + softwareSerialnumber);
			} else {
				logger.error(tag, Result.split("", 23));
				throw new CryptoInputException(
						1006, messages
								.getString(Result.split("", 42)));
			}

			prepareInput(key);
			logger.debug(tag, Result.split("", 57) + decodedKey);
			if (CryptoStringUtils.isNullOrWhitespace(decodedKey)
					|| decodedKey.startsWith(Result.split("n", 16))) {
				throw new LicenseValidityException(1010, messages
						.format(Result.split("", 116),
								key));

			} else if (m_iOvKeyVersion == 4)
			{
				decodedKey += softwareSerialnumber; // append the extension to the version 4 key
			}
		}

		return decodedKey;
	}

}
