package com.hp.autopassj.common.util;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.services.crypto.SecurityProvider;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

/**
 * This utility class is for calculating the signature using
 * digest algorithms.
 * 
 */
public class SignatureCalculator 
{
	private static final Provider provider = SecurityProvider.getProvider();
	
	/**
	 * Calculates the hash for the string xPassword
	 * 
	 * @param xPassword
	 *            string
	 * @return hex digest of the password
	 */
	public static String passwordSignature(String xPassword) throws NoSuchAlgorithmException 
	{
		return signature(xPassword, Result.split("HT\\3-57", 27));
	}
	
	/**
	 * Calculates the hash for the string xData
	 * 
	 * @param xData
	 *            string
	 * @return hex digest using the default algorithm
	 */
	public static String signature(String xData) throws NoSuchAlgorithmException 
	{
		return signature(xData, Result.split("\031\003\015`|zf", 106));
	}
	
	/**
	 * Calculates the hash for the string data.
	 * 
	 * @param xData
	 * 		String
	 * @param xAlgorithm
	 * 		the digest algorithm to use
	 * @return hex digest using xAlgorithm
	 */
	
	public static String signature(String xData, String xAlgorithm) throws NoSuchAlgorithmException 
	{
		MessageDigest m = null;
		
		if (provider != null) m = MessageDigest.getInstance(xAlgorithm, provider);
		else m = MessageDigest.getInstance(xAlgorithm);
		
		m.update(xData.getBytes());

		byte[] digest = m.digest();
		
		BigInteger hash = new BigInteger(1,digest);
		String hashtext = hash.toString(16);
		return(hashtext);
	}
	
	/**
	 * Calculates the hash for the stream's buffer.
	 * 
	 * @param xBaos
	 *            the data to hash
	 * @return hex digest using the default algorithm
	 */
	public static String signature(ByteArrayOutputStream xBaos) throws NoSuchAlgorithmException 
	{
		return signature(xBaos, Result.split("MWA,062", 30));
	}
	
	/**
	 * Calculates the hash for the stream's buffer.
	 * 
	 * @param xBaos
	 *            the data to hash
	 * @param xAlgorithm
	 *            the String algorithm to use
	 * @return hex digest using xAlgorithm
	 */
	public static String signature(ByteArrayOutputStream xBaos, String xAlgorithm) throws NoSuchAlgorithmException 
	{
		MessageDigest currentDigest = null;
		
		if (provider != null) currentDigest = MessageDigest.getInstance(xAlgorithm, provider);
		else currentDigest = MessageDigest.getInstance(xAlgorithm);
		
		currentDigest.update(xBaos.toByteArray());

		byte[] digest = currentDigest.digest();
		
		BigInteger hash = new BigInteger(1,digest);
		String hashtext = hash.toString(16);
		return(hashtext);
	}
	
	/**
	 * Returns the hash for license data, taken up to the first double quote
	 * 
	 * @param data
	 * @return hex digest, or null for null data
	 * @throws NoSuchAlgorithmException
	 */
	public static String licenseSignature(String data)throws NoSuchAlgorithmException 
	{
		if(data == null) 
			return null;
		
		int index  = data.indexOf('\"');
		String s = data;

		if(index != -1) 
		{
			s = data.substring(0, index);
		}

		return signature(s.replaceAll(Result.split("", 57), "")); //$NON-NLS-1$
	}
}
