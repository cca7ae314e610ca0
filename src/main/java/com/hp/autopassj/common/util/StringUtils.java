package com.hp.autopassj.common.util;

/**
 * Reads values from the text fields of licence data.
 */
public class StringUtils
{
	public static int getIntegerValue(String xValue)
	{
		return Integer.parseInt(xValue.trim());
	}

	public static long getLongValue(String xValue)
	{
		return Long.parseLong(xValue.trim());
	}

	public static boolean getBoolean(String xValue)
	{
		return Boolean.parseBoolean(xValue.trim());
	}

	/**
	 * @param xKey a licence key, optionally followed by its annotation in double quotes
	 * @return the key without its annotation
	 */
	public static String removeAnnotation(String xKey)
	{
		int index = xKey.indexOf('"');
		return index == -1 ? xKey.trim() : xKey.substring(0, index).trim();
	}
}
