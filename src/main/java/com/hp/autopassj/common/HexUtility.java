package com.hp.autopassj.common;

import java.util.HexFormat;

/**
 * Converts between byte arrays and hexadecimal strings.
 */
public class HexUtility
{
	public static String byteArrayToHexStr(byte[] xData)
	{
		return HexFormat.of().formatHex(xData);
	}

	public static byte[] hexStrTobyteArray(String xHex)
	{
		return HexFormat.of().parseHex(xHex);
	}
}
