/*
 * Compresses and expands byte arrays in GZIP format, entirely in memory; gUnzip reverses gZip.
 */
package com.hp.autopassj.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of byte arrays.
 */
public class ZipUtils
{
	public static byte[] gZip(byte[] xData) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Closing the GZIP stream writes its trailer, so the bytes are read out only after the try
		// block; reading earlier would give truncated data.
		try (GZIPOutputStream zip = new GZIPOutputStream(out))
		{
			zip.write(xData);
		}
		return out.toByteArray();
	}

	public static byte[] gUnzip(byte[] xData) throws IOException
	{
		try (GZIPInputStream unzip = new GZIPInputStream(new ByteArrayInputStream(xData)))
		{
			return unzip.readAllBytes();
		}
	}
}
