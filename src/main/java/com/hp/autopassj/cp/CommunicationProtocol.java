package com.hp.autopassj.cp;

import com.hp.autopassj.common.util.Version;

import java.util.Properties;

/**
 * A protocol of the license-server communication: its version, its name and the
 * Crypto that encrypts and decrypts its messages.
 */
public interface CommunicationProtocol {

	String getImplementation();

	Version getVersion();

	Properties getProperties();

	boolean isCompatible(CommunicationProtocol communicatorProtocol);

	boolean isCompatible(String version);

	Crypto getCrypto();

	/**
	 * @param privileges 1 = encrypt only, 2 = decrypt only, 3 = both
	 */
	Crypto getCrypto(int privileges);

	String getEncryptionName();

	/**
	 * @return the CN of the certificate whose public key checks signed data
	 */
	String getPublicKeyId();

	boolean isCommunicationProtocolFipsEnabled();
}
