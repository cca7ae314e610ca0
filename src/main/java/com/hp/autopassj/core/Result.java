package com.hp.autopassj.core;

import com.hp.autopassj.core.license.License;
import com.hp.autopassj.exception.ErrorDetails;

/**
 * This class holds the results of feature validation: whether the result is valid, the
 * checkout ID, the {@link License} object, the {@link ErrorDetails} and the feature details.
 * 
 */
public class Result 
{
	// boolean to indicate whether the result is valid or not.
	private boolean valid = false;

	// Feature info
	private FeatureDetails featureDetails = null;

	// Holds the License info
	private License license = null;

	// Holds the Error Details if the result is invalid
	private ErrorDetails errorDetails = null;

	// Holds the Check Out ID of the feature
	private String checkOutId = null;
	
	/**
	 * Returns the CheckoutId.
	 * 
	 * @return CheckoutId.
	 */
	public String getCheckOutId() 
	{
		return checkOutId;
	}

	/**
	 * Sets checkout id.
	 * 
	 * @param xCheckOutId
	 *            the checkout id.
	 */
	public void setCheckOutId(String xCheckOutId)
	{
		this.checkOutId = xCheckOutId;
	}

	/**
	 * Returns the license info
	 * @return License
	 */
	public License getLicense() 
	{
		return license;
	}

	/**
	 * Sets the License object containing the license information
	 * @param xLicense the License
	 */
	public void setLicense(License xLicense)
	{
		this.license = xLicense;
	}

	/**
	 * Returns ErrorDetails obj
	 * @return ErrorDetails
	 */
	public ErrorDetails getErrorDetails() 
	{
		return errorDetails;
	}

	/**
	 * sets the ErrorDetails
	 * 
	 * @param xErrorDetails
	 *            the ErrorDetails
	 */
	public void setErrorDetails(ErrorDetails xErrorDetails) 
	{
		this.errorDetails = xErrorDetails;
	}

	/**
	 * Sets result is valid or not
	 * 
	 * @param valid
	 *            Boolean
	 */
	public void setValid(boolean valid) 
	{
		this.valid = valid;
	}

	/**
	 * Returns true or false
	 * 
	 * @return boolean valid
	 */
	public boolean isValid() 
	{
		return valid;
	}

	/**
	 * Sets the FeatureDetails in the Result
	 * 
	 * @param xFeatureDetails
	 *            the FeatureDetails Object
	 */
	public void setFeatureDetails(FeatureDetails xFeatureDetails) 
	{
		this.featureDetails = xFeatureDetails;
	}

	/**
	 * Returns Feature Details
	 * 
	 * @return FeatureDetails
	 */
	public FeatureDetails getFeatureDetails() 
	{
		return featureDetails;
	}
	
	/**
	 * Decodes a string by XORing each character with a running key masked by 0x5F.
	 * 
	 * @param xStr the encoded string
	 * @param key the starting key, incremented for each character
	 * @return the decoded, interned string
	 */
	public static String split(String xStr, int key)
	{
		char[] chars = xStr.toCharArray();
		int len = chars.length;
		
		
			int mask = 0x7F ^ 0x20;
			int pos = 0;
			while (pos != len) 
			{
				chars[pos] = (char) (chars[pos] ^ (key & mask));
				key++;
				pos++;
			}
		return String.valueOf(chars, 0, len).intern();
	}
}
