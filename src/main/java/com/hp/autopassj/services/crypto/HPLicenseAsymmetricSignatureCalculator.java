/*
 * Verifies a Base64-encoded signature over a license object by rebuilding a text form of the
 * license and checking the signature against the bytes of that text with a public key. Both verify
 * overloads call serializeLicense, which joins the outputs of the per-field serializers in a fixed
 * order. Each overload then encodes the text with a charset name taken from Result.split and
 * passes it to a matching verifySignature overload. One overload looks the key up by an identifier
 * it first stores in the keyId field; the other takes the key directly. The signer is static, so
 * every instance uses the same one.
 */
package com.hp.autopassj.services.crypto;

import com.hp.autopassj.common.Base64;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Activation;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.AttributeList;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.AttributeList.Attribute;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Capacity;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.DependsOn;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.LocationList;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.LocationList.Location;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.LockList;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.LockList.Lock;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.MachineTypeList;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.MachineTypeList.MachineType;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.Overrides;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Constraints.SupportedOSList;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Creation;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Expiration;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.GraceCapacity;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.GracePeriod;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.LicenseVersion;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Ltu;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Origin;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.SubscriptionRenewalPeriod;
import com.hp.autopassj.core.hplicense.CoreHPLicenseType.Validity;
import com.hp.autopassj.exception.crypto.CryptoException;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;

import unnamed.CryptoInputException;
import unnamed.LoggerWrapper;
import unnamed.BundleRegistry;
import unnamed.MessageBundle;

public class HPLicenseAsymmetricSignatureCalculator {
	private final static Package basePackage = HPLicenseAsymmetricSignatureCalculator.class.getPackage();
	private static final MessageBundle messages;
	/**
	 * Built once in the static block; if construction throws, the error is logged and the field
	 * keeps its initial null.
	 */
	private static HPAsymmetricSignature signer = null;
	/**
	 * Written by verify(license, signature, newKeyId) and read by verifySignature(byte[], byte[]),
	 * so within one call the assignment must happen before the lookup.
	 */
	private String keyId = "";
	private static final String className;
	private static final LoggerWrapper logger;

	static {
		className = HPLicenseAsymmetricSignatureCalculator.class.getName();
		messages = BundleRegistry.getBundle(basePackage);
		logger = LoggerWrapper.create(className);
		// Catching GeneralSecurityException here means a failure to build the signer is logged
		// with the class name prefix rather than failing class initialisation.
		try {
			signer = new HPAsymmetricSignature();
		} catch (GeneralSecurityException exception) {
			logger.error(className + Result.split("", 46),
					exception.getMessage());
		}
	}

	public boolean verify(CoreHPLicenseType license, String signature, String newKeyId) throws CryptoException {
		// Must come before verifySignature below, which reads keyId to choose the public key.
		keyId = newKeyId;
		try {
			String serializedLicense = serializeLicense(license);
			// The signature covers exact bytes, so this charset must match the one used when the
			// license was signed; an unsupported name raises UnsupportedEncodingException, handled
			// below.
			byte[] content = serializedLicense.getBytes(Result.split("\037\037\012`v", 74));
			// The signature arrives as Base64 text and is decoded to raw bytes before checking.
			return verifySignature(Base64.base64ToByteArray(signature), content);

		} catch (GeneralSecurityException securityException) {
			// Any GeneralSecurityException from key lookup or verification is rethrown as
			// CryptoInputException with code 7006. The message joins two bundle entries with a
			// Result.split string.
			String message = messages.getString(Result.split("", 83)) + Result.split("", 3)
					+ messages.getString(Result.split("", 105));
			throw new CryptoInputException(7006, message);
		} catch (UnsupportedEncodingException encodingException) {
			// Encoding failures become a CryptoInputException without a numeric code.
			String message = messages.getString(Result.split("", 14)) +
					Result.split("", 116) + messages.getString(Result.split("", 125));

			throw new CryptoInputException(message);
		}
	}

	/**
	 * Field order here is part of the signed form, so reordering or adding fields changes the
	 * bytes and existing signatures stop verifying. Most serializers return an empty string for an
	 * absent field, so an absent field and an empty one give the same text.
	 */
	private final String serializeLicense(CoreHPLicenseType l) throws IllegalArgumentException {
		String serializedString = null;

		try {
			StringBuilder sb = new StringBuilder();

			if (l != null) {
				sb.append(serializeLicenseVersion(l.getLicenseVersion()));
				sb.append(formatLicenseId(l.getLicenseID()));
				sb.append(formatField(l.getKeyID()));
				sb.append(formatProductInfo(l.getProductInfo()));
				sb.append(serializeLtu(l.getLtu()));
				sb.append(serializeCreation(l.getCreation()));
				sb.append(serializeActivation(l.getActivation()));
				sb.append(serializeExpiration(l.getExpiration()));
				sb.append(serializeCapacity(l.getCapacity()));
				sb.append(nullToEmpty(serializeValidity(l.getValidity())));
				sb.append(serializeOrigin(l.getOrigin()));
				sb.append(serializeConstraints(l.getConstraints()));
				sb.append(serializeAttributeList(l.getAttributeList()));
				sb.append(serializeGracePeriod(l.getGracePeriod()));
				sb.append(serializeGraceCapacity(l.getGraceCapacity()));
				sb.append(serializeSubscriptionRenewalPeriod(l.getSubscriptionRenewalPeriod()));
			} else {
				// A null license raises IllegalArgumentException. The catch below does not match
				// it, and neither verify catch handles it, so it reaches the caller.
				throw new IllegalArgumentException(messages.format(
						Result.split("", 89), CoreHPLicenseType.class.getSimpleName()));
			}
			serializedString = sb.toString();
		} catch (ArrayOutOfBoundsException e) {
			// On this exception the method returns null instead of the partly built text.
			return null;
		}
		return serializedString;
	}

	/**
	 * Emits text only for a non-empty value: a label, the value, a second label and the encrypted
	 * flag. For value "abc" with the flag true, the output is the two labels around "abc" followed
	 * by "true". A null Ltu or an empty value gives "".
	 */
	private final String serializeLtu(Ltu ltu) {
		String ltuString = "";
		try {
			if (ltu != null) {
				String tValue = nullToEmpty(ltu.getValue());
				if (!tValue.isEmpty()) {
					ltuString = Result.split("", 102) + tValue + Result.split("", 53)
							+ ltu.isContentEncrypted() + "";
				}
			}
		} catch (ArrayOutOfBoundsException e) {
			return null;
		}
		return ltuString;
	}

	/**
	 * Returns "" when the version object is null or its value is null or empty; otherwise it
	 * appends labels and the encrypted flag.
	 */
	private final String serializeLicenseVersion(LicenseVersion v) {
		StringBuilder licenseVersionStrBld = new StringBuilder();
		try {
			if (v != null) {
				licenseVersionStrBld.append(nullToEmpty(v.getValue()));
				if (!licenseVersionStrBld.toString().isEmpty()) {
					licenseVersionStrBld.append(Result.split("", 14))
							.append(licenseVersionStrBld)
							.append(Result.split("", 35))
							.append(v.isContentEncrypted()).append("");
				}
			}
		} catch (ArrayOutOfBoundsException e) {
			return null;
		}
		return licenseVersionStrBld.toString();
	}


	/**
	 * Returns "" for null or empty input; otherwise the value is prefixed with a Result.split
	 * label. It is used for the key ID.
	 */
	private final String formatField(String value) {
		String fieldStr = null;
		try {
			fieldStr = nullToEmpty(value);
			if (fieldStr != null && !fieldStr.isEmpty()) {
				fieldStr = Result.split("", 27) + fieldStr + "";
			}
		} catch (ArrayOutOfBoundsException e) {
			return null;
		}
		return fieldStr;
	}

	/**
	 * Follows the same rule as formatField, with its own prefix label.
	 */
	private final String formatLicenseId(String lid) {
		String licenseIdStr = nullToEmpty(lid);
		if (!licenseIdStr.isEmpty()) {
			licenseIdStr = Result.split("", 34) + licenseIdStr
					+ "";
		}
		return licenseIdStr;
	}

	private final String formatProductInfo(String pinfo) {
		String infoStr = nullToEmpty(pinfo);
		if (!infoStr.isEmpty()) {
			infoStr = Result.split("", 119) + infoStr
					+ "";
		}
		return infoStr;
	}

	/**
	 * Unlike serializeLtu, this emits text whenever the object is non-null. getValue() is
	 * concatenated without nullToEmpty.
	 */
	private final String serializeCreation(Creation c) {
		String crStr = "";
		if (c != null) {
			crStr = Result.split("", 88) + c.getValue()
					+ Result.split("", 89) + c.isContentEncrypted()
					+ "";
		}
		return crStr;
	}

	private final String serializeActivation(Activation a) {
		String strAct = "";
		if (a != null) {
			strAct = Result.split("", 15) + a.getValue()
					+ Result.split("", 81) + a.isContentEncrypted()
					+ "";
		}
		return strAct;
	}

	/**
	 * Emits nothing unless both the object and its value are non-null. The first-use flag is
	 * appended only when it is non-null, so an unset flag leaves nothing between the labels.
	 */
	private final String serializeValidity(Validity v) {
		StringBuilder strV = new StringBuilder();
		if (v != null) {
			String value = v.getValue();
			if (value != null) {
				strV.append(Result.split("", 96)).append(value).append(Result.split("", 55));
				if (v.isInstantOnActivationOnFirstUse() != null) {
					strV.append(v.isInstantOnActivationOnFirstUse().toString());
				}
				strV.append(Result.split("", 24)
						+ v.isContentEncrypted() + "");
			}
		}
		return strV.toString();
	}

	/**
	 * When a period is present, getUnit() is dereferenced directly, so it must be non-null. Only
	 * the unit's value text passes through nullToEmpty.
	 */
	private final String serializeSubscriptionRenewalPeriod(SubscriptionRenewalPeriod srp) {
		StringBuilder strSRP = new StringBuilder();
		if (srp != null) {
			strSRP.append(Result.split("", 22)).append(srp.getValue())
					.append(Result.split("", 33)).append(nullToEmpty(srp.getUnit().value()))
					.append(Result.split("", 4))
					.append(srp.isContentEncrypted())
					.append("");
		}
		return strSRP.toString();
	}

	/**
	 * Writes the value, the type (null becomes "") and the encrypted flag, each introduced by its
	 * own label.
	 */
	private final String serializeGraceCapacity(GraceCapacity gc) {
		StringBuilder strGC = new StringBuilder();
		if (gc != null) {
			strGC.append(Result.split("", 45)).append(gc.getValue())
					.append(Result.split("", 77)).append(nullToEmpty(gc.getType()))
					.append(Result.split("", 56))
					.append(gc.isContentEncrypted())
					.append("");
		}
		return strGC.toString();
	}

	/**
	 * Has the same layout as serializeGraceCapacity with different labels.
	 */
	private final String serializeGracePeriod(GracePeriod gp) {
		StringBuilder strGP = new StringBuilder();
		if (gp != null) {
			strGP.append(Result.split("", 35)).append(gp.getValue())
					.append(Result.split("", 114)).append(nullToEmpty(gp.getType()))
					.append(Result.split("", 82)).append(gp.isContentEncrypted())
					.append("");
		}
		return strGP.toString();
	}

	/**
	 * An attribute whose value list is null contributes nothing. Otherwise it adds a label, its
	 * name, a label and its values concatenated in list order. The surrounding labels and the
	 * list's flag are emitted even when the list has no attributes.
	 */
	private final String serializeAttributeList(AttributeList al) {
		StringBuilder strAtrLst = new StringBuilder();
		try {
			if (al != null) {
				int elem = 0;
				StringBuilder strTmp = new StringBuilder();
				for (Attribute a : al.getAttribute()) {
					int indx = 0;
					if (elem++ > 0) {
						strTmp.append("");
					}
					StringBuilder strAtr = new StringBuilder();
					if (a.getValueList() != null) {
						for (String v : a.getValueList().getValue()) {
							if (indx++ > 0) {
								strTmp.append("");
							}
							strAtr.append(nullToEmpty(v));
						}
						strTmp.append(Result.split("", 16))
								.append(nullToEmpty(a.getName())).append(Result.split("", 8))
								.append(nullToEmpty(strAtr.toString()) + "");
					}
				}
				strAtrLst.append(Result.split("", 7)).append(strTmp.toString())
						.append(Result.split("", 109))
						.append(al.isContentEncrypted())
						.append("");
			}
		} catch (ArrayOutOfBoundsException e) {
			return null;
		}
		return strAtrLst.toString();
	}

	/**
	 * Builds six sub-sections separately and then joins them. A sub-list that is absent leaves
	 * empty text and a false encrypted flag, but its labels still appear whenever the Constraints
	 * object exists.
	 */
	private final String serializeConstraints(Constraints c) {
		StringBuilder strCns = new StringBuilder();
		if (c != null) {
			boolean locationListEncrypted = false;
			boolean lockListEncrypted = false;
			boolean machineTypeListEncrypted = false;
			boolean supportedOSListEncrypted = false;
			boolean overridesEncrypted = false;
			boolean dependsOnEncrypted = false;

			StringBuilder strLocation = new StringBuilder();
			int elem = 0;
			if (c.getLocationList() != null) {
				LocationList locationList = c.getLocationList();
				for (Location l : locationList.getLocation()) {
					// Null locations are skipped entirely. getType() on a non-null entry must
					// itself be non-null.
					if (l != null) {
						if (elem++ > 0)
							strLocation.append("");
						strLocation.append(nullToEmpty(l.getType().value()));
						strLocation.append("");
						strLocation.append(nullToEmpty(l.getValue()));
					}
				}
				locationListEncrypted = locationList.isContentEncrypted();
			}

			// The counter is reset for each sub-list so that each starts from its first element.
			elem = 0;
			StringBuilder strLocks = new StringBuilder();
			if (c.getLockList() != null) {
				LockList locks = c.getLockList();
				for (Lock l : locks.getLock()) {
					// Null locks are skipped in the same way as locations.
					if (l != null) {
						if (elem++ > 0)
							strLocks.append("");
						strLocks.append(nullToEmpty(l.getType().value()));
						strLocks.append("");
						strLocks.append(nullToEmpty(l.getValue()));
					}
				}
				lockListEncrypted = locks.isContentEncrypted();
			}

			elem = 0;
			StringBuilder strMachines = new StringBuilder();
			if (c.getMachineTypeList() != null) {
				MachineTypeList mtl = c.getMachineTypeList();
				for (MachineType m : mtl.getMachineType()) {
					// Uses getAccess() rather than a type, and it must be non-null for each
					// non-null entry.
					if (m != null) {
						if (elem++ > 0)
							strMachines.append("");
						strMachines.append(nullToEmpty(m.getAccess().value()));
						strMachines.append("");
						strMachines.append(nullToEmpty(m.getValue()));
					}
				}
				machineTypeListEncrypted = mtl.isContentEncrypted();
			}

			elem = 0;
			StringBuilder strOSlist = new StringBuilder();
			if (c.getSupportedOSList() != null) {
				SupportedOSList lst = c.getSupportedOSList();
				for (String s : lst.getSupportedOS()) {
					// Null OS names are skipped rather than turned into empty text.
					if (s != null) {
						if (elem++ > 0)
							strOSlist.append("");
						strOSlist.append(nullToEmpty(s));
					}
				}
				supportedOSListEncrypted = lst.isContentEncrypted();
			}

			// overrides
			elem = 0;
			StringBuilder strOverrides = new StringBuilder();
			if (c.getOverrides() != null) {
				Overrides over = c.getOverrides();
				// Null license IDs are not skipped here; nullToEmpty turns them into "", and they
				// still advance the counter.
				for (String s : over.getLicenseID()) {
					if (elem++ > 0)
						strOverrides.append("");
					strOverrides.append(nullToEmpty(s));
				}
				overridesEncrypted = over.isContentEncrypted();
			}

			// Depends On
			elem = 0;
			StringBuilder strDepends = new StringBuilder();
			if (c.getDependsOn() != null) {
				DependsOn depends = c.getDependsOn();
				// Handled the same way as overrides.
				for (String s : depends.getLicenseID()) {
					if (elem++ > 0)
						strDepends.append("");
					strDepends.append(nullToEmpty(s));
				}
				dependsOnEncrypted = depends.isContentEncrypted();
			}

			// Fixed order: locations, locks, machine types, supported OS, overrides, depends-on,
			// each followed by its encrypted flag. Changing this order changes the signed bytes.
			strCns.append(Result.split("", 3)).append(strLocation.toString())
					.append(Result.split("", 17)).append(locationListEncrypted)
					.append(Result.split("", 79)).append(strLocks.toString())
					.append(Result.split("", 53))
					.append(lockListEncrypted + Result.split("", 60))
					.append(strMachines.toString()).append(Result.split("", 25))
					.append(machineTypeListEncrypted).append(Result.split("", 27))
					.append(strOSlist.toString()).append(Result.split("", 36))
					.append(supportedOSListEncrypted).append(Result.split("", 25)).append(strOverrides.toString())
					.append(Result.split("", 40)).append(overridesEncrypted).append(Result.split("", 126))
					.append(strDepends.toString()).append(Result.split("", 100))
					.append(dependsOnEncrypted)
					.append("");
		}
		return strCns.toString();
	}

	/**
	 * getType() is dereferenced directly, so an expiration without a type cannot be serialized. A
	 * null value becomes "".
	 */
	private final String serializeExpiration(Expiration expiration) {
		StringBuilder strExp = new StringBuilder();
		if (expiration != null) {
			strExp.append(Result.split("", 60)).append(nullToEmpty(expiration.getValue()))
					.append(Result.split("", 1))
					.append(nullToEmpty(expiration.getType().value()))
					.append(Result.split("", 24)).append(expiration.isContentEncrypted())
					.append("");
		}
		return strExp.toString();
	}

	/**
	 * getValue() is appended as is, while a null unit of measure becomes "".
	 */
	private final String serializeCapacity(Capacity c) {
		StringBuilder strCapacity = new StringBuilder();
		if (c != null) {
			strCapacity.append(Result.split("", 105)).append(c.getValue())
					.append(Result.split("", 8)).append(nullToEmpty(c.getUom()))
					.append(Result.split("", 126))
					.append(c.isContentEncrypted())
					.append("");
		}
		return strCapacity.toString();
	}

	/**
	 * Maps both null and "" to "" and returns anything else unchanged. For example,
	 * nullToEmpty(null) gives "" and nullToEmpty("x") gives "x".
	 */
	private final String nullToEmpty(String str) {
		String strOut = "";
		if (str != null && !str.isEmpty()) {
			strOut = str;
		}
		return strOut;
	}

	/**
	 * Writes the system, user, purpose, order ID and SAID in that order, each null becoming "",
	 * then the encrypted flag.
	 */
	private final String serializeOrigin(Origin origin) {
		StringBuilder strOrigin = new StringBuilder();
		if (origin != null) {
			strOrigin.append(Result.split("", 67)).append(nullToEmpty(origin.getSystem()))
					.append(Result.split("", 49))
					.append(nullToEmpty(origin.getUser()))
					.append(Result.split("", 86))
					.append(nullToEmpty(origin.getPurpose()))
					.append(Result.split("", 121))
					.append(nullToEmpty(origin.getOrderID()))
					.append(Result.split("", 72))
					.append(nullToEmpty(origin.getSAID()))
					.append(Result.split("", 56))
					.append(origin.isContentEncrypted())
					.append("");
		}
		return strOrigin.toString();
	}

	/**
	 * Fetches the key from PublicKeyCacheManager using the keyId set by the caller, then delegates
	 * to the shared signer. Lookup and verification exceptions propagate to verify, which wraps
	 * them.
	 */
	private final boolean verifySignature(byte[] signature, byte[] content)
			throws CertificateException, InvalidKeyException, IllegalArgumentException, NoSuchAlgorithmException,
			SignatureException {
		boolean result = false;
		try {
			PublicKey vendorKey = PublicKeyCacheManager.getPublicKey(keyId);
			result = signer.verify(vendorKey, signature, content);
		} catch (ArrayOutOfBoundsException e) {
			return false;
		}
		return result;
	}

	/**
	 * Works like the key-id overload, but the caller supplies the key. keyId is neither read nor
	 * changed.
	 */
	public boolean verify(CoreHPLicenseType license, String signature, PublicKey vendorKey)
			throws CryptoException {
		try {
			String serializedLicense = serializeLicense(license);
			// Uses its own Result.split call for the charset name; the resulting bytes must match
			// those signed.
			byte[] content = serializedLicense.getBytes(Result.split("\016\010\033sg", 91));
			return verifySignature(Base64.base64ToByteArray(signature), content, vendorKey);

		} catch (GeneralSecurityException securityException) {
			String message = messages.getString(Result.split("", 114)) + Result.split("", 86)
					+ messages.getString(Result.split("", 59));
			throw new CryptoInputException(7006, message);
		} catch (UnsupportedEncodingException encodingException) {
			String message = messages.getString(Result.split("", 101)) +
					Result.split("", 9) + messages.getString(Result.split("", 32));

			throw new CryptoInputException(message);
		}
	}

	/**
	 * Skips the key lookup and passes the supplied key straight to the shared signer.
	 */
	private final boolean verifySignature(byte[] signature, byte[] content, PublicKey vendorKey)
			throws CertificateException, InvalidKeyException,
			IllegalArgumentException, NoSuchAlgorithmException,
			SignatureException {
		boolean result = false;
		try {
			result = signer.verify(vendorKey, signature, content);
		} catch (ArrayOutOfBoundsException e) {
			return false;
		}
		return result;
	}
}
