/*
 * Holds the decoded fields of a license as public mutable fields, with getters and setters that
 * each read or write one field and nothing more. A new license starts with numbers at zero,
 * booleans false, references null and four empty id lists. The copy constructor gives the copy its
 * own id lists holding the same elements, while clone() is shallow and leaves both objects sharing
 * those lists. Capacities are stored as long and narrowed to int by the plain getters.
 */
package com.hp.autopassj.core.license;

import com.hp.autopassj.exception.license.InvalidLicenseException;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * This class holds the decoded fields of a license: those of a license key and those of a
 * floating license record.
 * 
 */
public class License implements Serializable, Cloneable 
{
	/**
	 * Stays 1 across compatible field changes so serialized licenses still read back; an
	 * incompatible change to the fields calls for a new value.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The formats a license is read from.
	 */
	public enum LicenseFormat 
	{
		/**
		 * The only format listed; licenseFormat stays null until setLicenseFormat is called or a
		 * copy takes it from another license.
		 */
		OVKEY4
	}

	public int licenseKind;

	public String licenseString;

	public boolean isDecrypted = false;

	public int licenseType;

	public int licenseModel;

	public String productName;

	public String featureName;

	public String featureVersion;

	public int totalCapacity;

	/**
	 * Stored as long; getCapacity narrows it to int, while getCapacityLong returns the full value.
	 */
	public long capacity;

	public long actualCapacity;

	public long lockedCapacity;

	public long startDate;

	public long expiryDate;

	public long extStartDate;

	public long extExpiryDate;

	public long createdTime;

	public String description;

	public String additionalInfo;

	/**
	 * Created with each object so the copy constructor can addAll into them rather than assign;
	 * they start empty.
	 */
	public List<String> featureIds = new ArrayList<String>();

	public List<String> productIds = new ArrayList<String>();

	public List<String> versionIds = new ArrayList<String>();

	public List<String> hostIds = new ArrayList<String>();

	public String licenseID;

	public String licenseIdentifier;

	public String signature;

	public String rawLicense;

	public int featureID;

	public int ltu;

	public String ipAddress;

	public String clusterInfo;

	public String macAdd;

	public String hostID;

	public String deviceID;

	public String productBundle;

	public int ioDuration;

	public boolean bioStartFlag;

	public String productNumber;

	public int encryptionType;

	public LicenseFormat licenseFormat;

	public int passwordType;

	public String annotation;

	public boolean valid;

	public License() 
	{
	}

	/**
	 * Copies the fields of the given license.
	 * 
	 * @param xLicense
	 *            the license to copy
	 */
	public License(License xLicense) 
	{
		// Scalars and references are assigned as they are, so the copy shares the source's strings
		// and enum constant; a null argument fails here with NullPointerException.
		licenseKind = xLicense.licenseKind;
		licenseString = xLicense.licenseString;
		isDecrypted = xLicense.isDecrypted;
		licenseType = xLicense.licenseType;
		licenseModel = xLicense.licenseModel;
		productName = xLicense.productName;
		featureName = xLicense.featureName;
		featureVersion = xLicense.featureVersion;
		totalCapacity = xLicense.totalCapacity;
		capacity = xLicense.capacity;
		actualCapacity = xLicense.actualCapacity;
		lockedCapacity = xLicense.lockedCapacity;
		startDate = xLicense.startDate;
		expiryDate = xLicense.expiryDate;
		extStartDate = xLicense.extStartDate;
		extExpiryDate = xLicense.extExpiryDate;
		createdTime = xLicense.createdTime;
		description = xLicense.description;
		additionalInfo = xLicense.additionalInfo;
		// addAll copies the elements into this license's own lists, so adding to or removing from
		// one license's lists later leaves the other's alone.
		featureIds.addAll(xLicense.featureIds);
		productIds.addAll(xLicense.productIds);
		versionIds.addAll(xLicense.versionIds);
		hostIds.addAll(xLicense.hostIds);
		licenseID = xLicense.licenseID;
		licenseIdentifier = xLicense.licenseIdentifier;
		signature = xLicense.signature;
		rawLicense = xLicense.rawLicense;
		featureID = xLicense.featureID;
		ltu = xLicense.ltu;
		ipAddress = xLicense.ipAddress;
		clusterInfo = xLicense.clusterInfo;
		macAdd = xLicense.macAdd;
		hostID = xLicense.hostID;
		deviceID = xLicense.deviceID;
		productBundle = xLicense.productBundle;
		ioDuration = xLicense.ioDuration;
		bioStartFlag = xLicense.bioStartFlag;
		productNumber = xLicense.productNumber;
		encryptionType = xLicense.encryptionType;
		licenseFormat = xLicense.licenseFormat;
		passwordType = xLicense.passwordType;
		annotation = xLicense.annotation;
		valid = xLicense.valid;
	}

	/**
	 * Decrypts the license data; a license read from a key is decoded already.
	 * 
	 * @throws InvalidLicenseException
	 */
	public void decrypt() throws InvalidLicenseException 
	{
	}

	/**
	 * Object.clone copies fields one by one, so the clone shares the four id lists with this
	 * license; because the class implements Cloneable, the CloneNotSupportedException is not
	 * thrown here.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public int getCapacity() 
	{
		// Narrows by cast, keeping the low 32 bits: a capacity of 3,000,000,000 comes back as
		// -1,294,967,296; use getCapacityLong for values above Integer.MAX_VALUE.
		return (int) capacity;
	}

	public long getCapacityLong()
	{
		return capacity;
	}

	public void setCapacity(long xCapacity) 
	{
		// Stores the value as given with no range check; a value that fits only in long is still
		// read correctly by getCapacityLong.
		this.capacity = xCapacity;
	}

	public int getActualCapacity() 
	{
		// Narrows the same way as getCapacity; getActualCapacityLong gives the full value.
		return (int) actualCapacity;
	}

	public long getActualCapacityLong()
	{
		return actualCapacity;
	}

	public void setActualCapacity(long xActualCapacity) 
	{
		this.actualCapacity = xActualCapacity;
	}

	public int getLockedCapacity()
	{
		// Same cast as getCapacity, so values above Integer.MAX_VALUE wrap.
		return (int) lockedCapacity;
	}

	public long getLockedCapacityLong()
	{
		return lockedCapacity;
	}

	public void setLockedCapacity(long xLockedCapacity) 
	{
		this.lockedCapacity = xLockedCapacity;
	}

	public String getLicenseID() 
	{
		return licenseID;
	}

	public void setLicenseID(String xLicenseID)
	{
		this.licenseID = xLicenseID;
	}

	public long getExtExpiryDate() 
	{
		return extExpiryDate;
	}

	public void setExtExpiryDate(long xExtExpiryDate) 
	{
		this.extExpiryDate = xExtExpiryDate;
	}

	public long getExtStartDate()
	{
		return extStartDate;
	}

	public void setExtStartDate(long xExtStartDate) 
	{
		this.extStartDate = xExtStartDate;
	}

	public void setSignature(String xSignature) 
	{
		this.signature = xSignature;
	}

	public void setRawLicense(String xRawLicense) 
	{
		this.rawLicense = xRawLicense;
	}

	public void setFeatureID(int xFeatureID) 
	{
		this.featureID = xFeatureID;
	}

	public void setLTU(int xLtu) 
	{
		this.ltu = xLtu;
	}

	public void setIPAddress(String xIPAddress) 
	{
		this.ipAddress = xIPAddress;
	}

	public void setCreatedTime(long xCreatedTime) 
	{
		this.createdTime = xCreatedTime;
	}

	public void setFeatureVersion(String xFeatureVersion) 
	{
		this.featureVersion = xFeatureVersion;
	}

	public void setClusterInfo(String xClusterInfo) 
	{
		this.clusterInfo = xClusterInfo;
	}

	public void setMACAdd(String xMACAdd) 
	{
		this.macAdd = xMACAdd;
	}

	public void setHostID(String xHostID) 
	{
		this.hostID = xHostID;
	}

	public void setDeviceID(String xDeviceID) 
	{
		this.deviceID = xDeviceID;
	}

	public void setProductBundle(String xProductBundle) 
	{
		this.productBundle = xProductBundle;
	}

	public void setIODuration(int xIODuration) 
	{
		this.ioDuration = xIODuration;
	}

	public void setBIOStartFlag(boolean xBIOStartFlag) 
	{
		this.bioStartFlag = xBIOStartFlag;
	}

	public void setProductNumber(String xProductNumber) 
	{
		this.productNumber = xProductNumber;
	}

	public void setEncryptionType(int xEncryptionType) 
	{
		this.encryptionType = xEncryptionType;
	}

	public void setLicenseFormat(LicenseFormat xLicenseFormat) 
	{
		this.licenseFormat = xLicenseFormat;
	}

	public void setPasswordType(int xPasswordType) 
	{
		this.passwordType = xPasswordType;
	}

	public void setAnnotation(String xAnnotation) 
	{
		this.annotation = xAnnotation;
	}

	public void setValid(boolean xValid) 
	{
		this.valid = xValid;
	}
}
