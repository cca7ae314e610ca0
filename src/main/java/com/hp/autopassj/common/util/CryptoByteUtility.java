/*
 * Copies bytes between arrays through System.arraycopy, either a whole source array or a chosen
 * range.
 */
package com.hp.autopassj.common.util;

/**
 * Copies byte arrays.
 */
public class CryptoByteUtility
{
	/**
	 * Copies all of xSrc, so xDest must have room for it from xDestPos on.
	 */
	public static void copyByteArray(byte[] xSrc, byte[] xDest, int xDestPos)
	{
		System.arraycopy(xSrc, 0, xDest, xDestPos, xSrc.length);
	}

	public static void copyByteArray(byte[] xSrc, int xSrcPos, int xLength, byte[] xDest, int xDestPos)
	{
		System.arraycopy(xSrc, xSrcPos, xDest, xDestPos, xLength);
	}
}
