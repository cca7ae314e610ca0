package com.hp.autopassj.cp;

import com.hp.autopassj.common.util.Version;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.impl.LSCommunicatorProtocol;
import com.hp.autopassj.cp.impl.LSCommunicatorProtocolFIPS;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BundleRegistry;
import unnamed.LookupException;
import unnamed.MessageBundle;

/**
 * This class contains methods that are used to get appropriate CommunicationProtocol instance based AutoPass version and to 
 * retrieve lists of supported and preferred communication protocols. 
 *
 */
public class CommunicationProtocolFactory {
	public static final String APET = ",";

	private static MessageBundle messageSource = BundleRegistry.getBundle(CommunicationProtocolFactory.class.getPackage());
	
	private static Map<String,CommunicationProtocol> protocolsByName = new LinkedHashMap<>(2); // Map name (and version string) -> CommunicationProtocol
	
	private static final CommunicationProtocol defaultProtocol;
	
	static {
		LSCommunicatorProtocolFIPS fipsProtocol = new LSCommunicatorProtocolFIPS();
		protocolsByName.put(fipsProtocol.getEncryptionName(), fipsProtocol);

		LSCommunicatorProtocol lsProtocol = new LSCommunicatorProtocol();
		protocolsByName.put(lsProtocol.getEncryptionName(), lsProtocol);
		
		defaultProtocol = fipsProtocol;
	}
	
	private static Collection<String> preferredNames;

	static {
		
		// Initialize list of preferred protocols
		if (System.getProperty(Result.split("pd;fe}\177\177inxzO2.6,'**4", 51)) != null 
				&& !System.getProperty(Result.split(".>a #751'$2<\011(4(2=0lr", 109)).equals(APET)) {			
			preferredNames = new ArrayList<>(Arrays.asList(System.getProperty(Result.split("8,s.-eggqv`bWzf~dobb|", 123)).split(APET)));
		}
	}	
	
	public static CommunicationProtocol getCommunicationProtocol(Version version) throws UnsupportedEncodingException {
		try{
			CommunicationProtocol ret = getCommunicationProtocol(Result.split("",58) + version);
	
			if (ret == null) {
				throw new UnsupportedEncodingException(messageSource.getString(Result.split("",50)));
			}
			
			return ret;
		} catch (LookupException e){ return null; }
	}
	
	/**
	 * Gets a protocol instance that is able to encode / decode messages using the protocol with given name.
	 *  
	 * @param name Identification of the requested protocol.
	 * @return CommunicationProtocol instance
	 * @throws UnsupportedEncodingException if cannot instantiate a protocol instance according to given name
	 */
	public static CommunicationProtocol getCommunicationProtocol(String name) throws UnsupportedEncodingException {
		try{
			CommunicationProtocol ret = protocolsByName.get(name);
	
			if (ret == null) {
				throw new UnsupportedEncodingException(messageSource.getString(Result.split("",123)));
			}
			
			return ret;
		} catch (LookupException e){ return null; }
	}

	/**
	 * Returns an unmodifiable collection of supported CommunicationProtocol (names).
	 * 
	 * @return An unmodifiable collection of unique names of all supported protocols. 
	 */
	public static Collection<String> getSupportedCommunicationProtocolsNames() {
		try{
			return Collections.unmodifiableCollection(protocolsByName.keySet());
		} catch (LookupException e){ return null; }
	}

	/**
	 * Gets all the available communication protocols.
	 * 
	 * @return An unmodifiable collection of supported implementations of the protocol. 
	 */
	public static Collection<CommunicationProtocol> getSupportedCommunicationProtocols() {
		try{
			return Collections.unmodifiableCollection(protocolsByName.values());
		} catch (LookupException e){ return null; }
	}

	/**
	 * Returns the default communication protocol.
	 * 
	 * @return Default communication protocol.
	 */
	public static CommunicationProtocol getDefaultCommunicationProtocol() {
		return defaultProtocol;
	}

	/**
	 * AutoPass can be configured so that certain encryption protocols are preferred. 
	 * 
	 * This method returns list of protocol names in ascending preference order. If preference order as not defined,
	 * it returns the list of supported communications protocol names.
	 * 
	 * @return An unmodifiable list in ascending order (first one being the most preferred one).
	 */
	public static Collection<String> getPreferredCommunicationProtocolsNames() {
		
		Collection<String> ret = new ArrayList<>();
		
		if (preferredNames != null) {
			for (String key : preferredNames) {
				if (protocolsByName.get(key) != null) {
					ret.add(key);
				}
			}
		}
		
		if (ret.size() > 0) {
			return Collections.unmodifiableCollection(ret);
		} else {
			return getSupportedCommunicationProtocolsNames();
		}
	}
	
	/**
	 * AutoPass can be configured so that certain encryption protocols are preferred. 
	 * 
	 * If preference order as not defined, it returns unmodifiable collection of supported CommunicationProtocol instances. 
	 * 
	 * @return An unmodifiable collection in ascending order (first one being the most preferred one).
	 */
	public static Collection<CommunicationProtocol> getPreferredCommunicationProtocols() {
		try{
			Map<String, CommunicationProtocol> ret = new LinkedHashMap<>();
			
			if (preferredNames != null) {
				for (String key : preferredNames) {
					if (protocolsByName.get(key) != null) {
						ret.put(key, protocolsByName.get(key));				
					}
				}
			}
			
			if (ret.size() > 0) {
				return Collections.unmodifiableCollection(ret.values());
			} else {
				return getSupportedCommunicationProtocols();
			}
		} catch (LookupException e){ return null; }
	}

	/**
	 * AutoPass can be configured so that certain encryption protocols are preferred. 
	 * 
	 * This method returns the most preferred CommunicationProtocol. If no preferred protocol is defined, 
	 * the default protocol is returned.
	 *  
	 * @return Most preferred communications protocol. 
	 */
	public static CommunicationProtocol getPreferredCommunicationProtocol() {
		try{
			if (preferredNames != null) {
				for (String key : preferredNames) {
					if (protocolsByName.get(key) != null) {
						return protocolsByName.get(key);
					}
				}
			}
			return getDefaultCommunicationProtocol();
		} catch (LookupException e){ return null; }
	}
	
	public static String getCommunicationProtocolName(Version version){
		try{
			return Result.split("",87) + version;
		} catch (LookupException e){ return null; }
	}
}
