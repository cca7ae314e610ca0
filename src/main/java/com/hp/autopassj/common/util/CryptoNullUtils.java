package com.hp.autopassj.common.util;

import com.hp.autopassj.core.Result;

/**
 * Null checks for objects and required arguments.
 */
public class CryptoNullUtils
{
	public static boolean isNull(Object xObj)
	{
		return null == xObj;
	}
	
	public static void checkForValue(Object xObj, String objName)
	{
		if (false == isNull(xObj)) return;
		throw new IllegalArgumentException(Result.split("", 91) + objName + Result.split("", 66));
	}
}
