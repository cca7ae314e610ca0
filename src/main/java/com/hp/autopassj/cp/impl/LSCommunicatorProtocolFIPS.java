/*
 * FIPS counterpart of LSCommunicatorProtocol with the same structure. It differs in four ways: the
 * version is 2.0, getCrypto returns LSCryptoFIPS objects that add signatures, getPublicKeyId
 * returns a fixed identifier, and the FIPS flag is always true. Code that calls the signed encrypt
 * and decrypt overloads needs a crypto object from this class.
 */
package com.hp.autopassj.cp.impl;

import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.CommunicationProtocol;
import com.hp.autopassj.cp.Crypto;

import java.util.Properties;

import unnamed.CommunicatorProtocolFipsException;

public class LSCommunicatorProtocolFIPS implements CommunicationProtocol {

	private Version version;
	private String implementation;
	private Properties properties;
	private final String label = Result.split("", 86);
	private final String encryptionPrefix = Result.split("", 38);
	
	public LSCommunicatorProtocolFIPS(){
		// The major and minor parts here are what isCompatible(CommunicationProtocol) compares
		// with Version.equals.
		version = new Version("2","0");
		implementation = Result.split("", 126);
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
			// A peer is accepted only when its version equals 2.0 by Version.equals.
			if(communicatorProtocol.getVersion().equals(version)) return true;
		}catch(CommunicatorProtocolFipsException e){} return false;
	}

	@Override
	public Crypto getCrypto() {
		try{
			// Each call builds a new LSCryptoFIPS with privilege level 3, so it has the encrypt
			// cipher, the decrypt cipher, the signer and the verifier.
			return new LSCryptoFIPS();
		}catch(CommunicatorProtocolFipsException e){} return null;
	}
	
	@Override
	public Crypto getCrypto(int privileges){
		try{
			// With level 1 the object can only encrypt and sign, and with level 2 it can only
			// decrypt and verify.
			return new LSCryptoFIPS(privileges);
		}catch(CommunicatorProtocolFipsException e){} return null;
	}

	@Override
	public String toString() {
		try{
			return Result.split("", 82) + implementation + Result.split("", 69) + version;
		}catch(CommunicatorProtocolFipsException e){} return null;
	}

	@Override
	public String getEncryptionName() {
		try{
			// The result is a prefix followed by the version text.
			return Result.split("", 52) + getVersion();
		}catch(CommunicatorProtocolFipsException e){} return null;
	}
	
	@Override
	public boolean isCompatible(String version) {
		try {
			// A version string passes when its float value is at least the threshold's float
			// value. Text that is not a number throws NumberFormatException, which propagates to
			// the caller.
			if (Float.parseFloat(version) >= Float.parseFloat(Result.split("nsn", 92))) {
				return true;
			}
		}catch(CommunicatorProtocolFipsException e){} return false;
	}

	@Override
	public String getPublicKeyId() {
		return Result.split("\0331:?5/8\015:rwgq", 119);
	}

	@Override
	public boolean isCommunicationProtocolFipsEnabled() {
		// Callers can use this flag to tell this protocol apart from LSCommunicatorProtocol, which
		// reports false.
		return true;
	}
}
