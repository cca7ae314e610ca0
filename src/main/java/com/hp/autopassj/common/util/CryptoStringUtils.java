package com.hp.autopassj.common.util;

/**
 * Null and empty checks for strings.
 */
public class CryptoStringUtils
{
	public static boolean isNull(String xStr)
	{
		return xStr == null || xStr.isEmpty();
	}

	public static boolean isNullOrWhitespace(String xStr)
	{
		return xStr == null || xStr.isBlank();
	}
}
