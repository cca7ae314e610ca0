package com.hp.autopassj.services.crypto;

/**
 * CRC-16 (polynomial 0x8005, reflected, initial value 0), as the license key checksum uses it.
 */
public class CRC16 {

	private int crc = 0;

	public void update(byte[] bytes, int offset, int length) {
		for (int i = offset; i < offset + length; i++) {
			crc ^= bytes[i] & 0xff;
			for (int bit = 0; bit < 8; bit++) {
				crc = (crc & 1) != 0 ? (crc >>> 1) ^ 0xA001 : crc >>> 1;
			}
		}
	}

	public long getValue() {
		return crc;
	}
}
