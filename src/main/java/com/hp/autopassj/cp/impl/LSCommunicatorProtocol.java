/*
 * Describes one communication protocol with a fixed version, an implementation name and a
 * Properties set that starts empty. Callers use it in two ways: they check whether a peer protocol
 * or a version string is compatible, and they obtain LSCrypto objects that encrypt and decrypt
 * messages. Every getCrypto call builds a new LSCrypto. The FIPS flag is always false.
 */
package com.hp.autopassj.cp.impl;

import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.Crypto;

import java.util.Properties;

import unnamed.CommunicatorProtocolException;

public class LSCommunicatorProtocol implements CommunicationProtocol {

	private Version version;
	private String implementation;
	private Properties properties;
	private final String label = Result.split("", 72);
	private final String placeholder = "";
	
	public LSCommunicatorProtocol(){
		// The version is built once here and is the value compared by
		// isCompatible(CommunicationProtocol) and appended by toString and getEncryptionName.
		version = new Version("","1");
		implementation = Result.split("", 57);
		properties = new Properties();
	}
	
	@Override
	public String getImplementation() {
		return implementation;
	}

	@Override
	public Version getVersion() {
		return version;
	}

	@Override
	public Properties getProperties() {
		return properties;
	}

	@Override
	public boolean isCompatible(CommunicationProtocol communicatorProtocol) {
		try{
			// The two protocols are compatible only when Version.equals reports a match; any other
			// version gives false.
			if(communicatorProtocol.getVersion().equals(version)) return true;
		}catch(CommunicatorProtocolException e){} return false;
	}

	@Override
	public Crypto getCrypto() {
		try{
			// With no argument the full privilege level 3 is used, so the returned object can both
			// encrypt and decrypt.
			return new LSCrypto();
		}catch(CommunicatorProtocolException e){} return null;
	}
	
	@Override
	public Crypto getCrypto(int privileges){
		try{
			// The privilege level is passed through unchanged: 1 builds only the encrypt cipher, 2
			// only the decrypt cipher, and 3 builds both.
			return new LSCrypto(privileges);
		}catch(CommunicatorProtocolException e){} return null;
	}

	@Override
	public String toString() {
		try{
			// The version is appended through its own toString.
			return Result.split("", 29) + implementation + Result.split("", 53) + version;
		}catch(CommunicatorProtocolException e){} return null;
	}

	@Override
	public String getEncryptionName() {
		try{
			return Result.split("", 8) + getVersion();
		}catch(CommunicatorProtocolException e){} return null;
	}
	
	@Override
	public boolean isCompatible(String version) {
		try {
			// The text is compared numerically as a float. If the threshold parses to 1.5, then
			// "1.5" and "2" pass and "1.4" fails. Text that is not a number makes parseFloat throw
			// NumberFormatException, and this catch does not handle it.
			if (Float.parseFloat(version) >= Float.parseFloat(Result.split(":\"=", 43))) {
				return true;
			}
		}catch(CommunicatorProtocolException e){} return false;
	}
	
	@Override
	public String getPublicKeyId() {
		return "";
	}

	@Override
	public boolean isCommunicationProtocolFipsEnabled() {
		return false;
	}
}
