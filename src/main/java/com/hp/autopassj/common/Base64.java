/*
 * Turns Base64 text into bytes, ignoring line breaks and non-alphabet characters.
 */
package com.hp.autopassj.common;

/**
 * Decodes Base64 text.
 */
public class Base64
{
	public static byte[] base64ToByteArray(String xBase64)
	{
		return java.util.Base64.getMimeDecoder().decode(xBase64);
	}
}
