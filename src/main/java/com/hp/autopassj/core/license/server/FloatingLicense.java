package com.hp.autopassj.core.license.server;

import com.hp.autopassj.common.util.SignatureCalculator;
import com.hp.autopassj.common.util.StringUtils;
import com.hp.autopassj.core.Result;
import com.hp.autopassj.cp.CommProtocolHelper;
import com.hp.autopassj.exception.license.InvalidLicenseException;

import unnamed.BundleRegistry;
import unnamed.LoggerWrapper;
import unnamed.MessageBundle;

/**
 * This class represents the data structure of the floating license. It specifies the server
 * hostname for the license and number of license capacity.
 * 
 */
public class FloatingLicense extends ServerLicense 
{
	private static final Package packageInfo = FloatingLicense.class.getPackage();
	
	private static final String className = FloatingLicense.class.getName();

	private static final long serialVersionUID = 6077793253928020037L;

	// set for commuter and remote commuter licenses
	public boolean commuter = false;

	public long extExpiryPeriod = -1L;

	public boolean enableSystemClockExpiration = true;

	public long elapsedTicks = 0L;

	private String attribute1 = null;

	private String attribute2 = null;

	private String attribute3 = null;

	private static final MessageBundle messages = BundleRegistry.getBundle(packageInfo);

	private static final LoggerWrapper logger = LoggerWrapper.create(className);

	/**
	 * <p>
	 * This is the constructor to be called when the license is to be validated
	 * </p>
	 * 
	 * @param xLicenseData
	 *            Encrypted license data for floating license.
	 * @throws InvalidLicenseException
	 */
	public FloatingLicense(String xLicenseData) throws InvalidLicenseException 
	{
		licenseKind = 1;

		licenseString = xLicenseData;
		decrypt();
	}

	/**
	 * <p>
	 * Default constructor
	 * </p>
	 */
	public FloatingLicense() 
	{
		super();
	}

	/**
	 * <p>
	 * Decrypts the licence data and loads the feature details.
	 * </p>
	 * 
	 * @throws InvalidLicenseException
	 */
	@Override
	public void decrypt() throws InvalidLicenseException 
	{
		try 
		{
			if (!isDecrypted) 
			{
				String decryptedLicense = CommProtocolHelper.decrpytToString(licenseString, true);

				String majorVersion = CommProtocolHelper.getVersion(licenseString.getBytes()).getMajorVersion();
					
				loadLicenseData(decryptedLicense, majorVersion);

				isDecrypted = true;
			}
		} 
		catch (Exception e) 
		{
			throw new InvalidLicenseException(
					1010,
						messages.format(Result.split("", 66),
								messages.getString(Result.split("", 56)))); 
		}
	}

	/**
	 * <p>
	 * Loads the decrypted license data to the corresponding feature details.
	 * </p>
	 * 
	 * @throws InvalidLicenseException
	 */
	private final void loadLicenseData(String decrypted,String majorVersion) throws InvalidLicenseException 
	{
		logger.debug(Result.split("", 36), Result.split("", 64)
				+ decrypted);

		String[] toks = decrypted.split("~");

		
		if(majorVersion.equals(""))
		{
			if (toks.length != 20) 
			{
				throw new InvalidLicenseException(1006, messages
						.getString(Result.split("", 121)));
					
			}
		}
		else
		{
			if (toks.length != 24
					&& toks.length != 26) 
			{
				throw new InvalidLicenseException(1006, messages
						.getString(Result.split("", 42)));
			}	
		}		

		int i = 0;

		try 
		{
			licenseType = StringUtils.getIntegerValue(toks[i++]);
			licenseModel = StringUtils.getIntegerValue(toks[i++]);
			productName = toks[i++];
			featureName = toks[i++];
			featureVersion = toks[i++];
			totalCapacity = StringUtils.getIntegerValue(toks[i++]);
			setCapacity(totalCapacity);
			setActualCapacity(totalCapacity);
			startDate = StringUtils.getLongValue(toks[i++]);
			expiryDate = StringUtils.getLongValue(toks[i++]);
			description = toks[i++];
			featureIds.add(toks[i++]);
			productIds.add(toks[i++]);
			versionIds.add(toks[i++]);
			hostIds.add(toks[i++]);
			extExpiryPeriod = StringUtils.getLongValue(toks[i++]);
			serverHostName = toks[i++];

			String redunServerHostName = toks[i++];

			if (redunServerHostName != null
					&& !redunServerHostName.isEmpty()
					&& !redunServerHostName
							.equalsIgnoreCase(Result.split("", 81))) 
			{
				redundantServerHostName = redunServerHostName;
			}

			serverPort = StringUtils.getIntegerValue(toks[i++]);
			serverProtocol = typeLabel(StringUtils.getIntegerValue(toks[i++]));
			licenseId = toks[i++];
			licenseIdentifier = SignatureCalculator.licenseSignature(licenseId);			
			
			if(!majorVersion.equals(""))
			{
				additionalInfo = toks[i++];
				attribute1 = toks[i++];
				attribute2 = toks[i++];
				attribute3 = toks[i++];
				if (toks.length == 26) 
				{
					enableSystemClockExpiration = StringUtils.getBoolean(toks[i++]);
					elapsedTicks = StringUtils.getLongValue(toks[i++]);
				}		
			}			
			signature = toks[i++];
			extExpiryDate = startDate + extExpiryPeriod;

			if (licenseType == COMMUTER_LICENSE) 
			{
				commuter = true;
			}
			if (licenseType == REMOTE_COMMUTER_LICENSE)
			{
				commuter = true;
			}

		} catch (Exception e) 
		{
			throw new InvalidLicenseException(5979, messages
					.getString(Result.split("", 68)));
		}
	}

	private final String typeLabel(int xType) 
	{
		return xType == 0 ? Result.split("?,-*", 87)
				: Result.split(" =>;?", 104);
	}

	/**
	 * @return the extExpiryDate
	 */
	@Override
	public long getExtExpiryDate() 
	{
		if (enableSystemClockExpiration || commuter)
		{
			return (this.startDate + this.extExpiryPeriod);
		} else 
		{
			long currentTime = System.currentTimeMillis() / 1000;
			return (currentTime + (this.extExpiryPeriod - this.elapsedTicks));
		}
	}

	@Override
	public long getExtStartDate()
	{
		if(enableSystemClockExpiration || commuter)
		{
			return this.startDate;
		}
		long periodStart = getExtExpiryDate();
		periodStart = periodStart - this.extExpiryPeriod;
		long current = System.currentTimeMillis() / 1000;
		if (current <= periodStart) 
		{
			return current -1;
		}
		else
		{
			return periodStart;
		}
	}

	/**
	 * @return the extExpiryPeriod
	 */
	public long getExtExpiryPeriod() 
	{
		return extExpiryPeriod;
	}

	/**
	 * @param extExpiryPeriod
	 *            the extExpiryPeriod to set
	 */
	public void setExtExpiryPeriod(long extExpiryPeriod) 
	{
		this.extExpiryPeriod = extExpiryPeriod;
	}

	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public String get_Attribute1() 
	{
		return attribute1;
	}

	public String get_Attribute2() 
	{
		return attribute2;
	}

	public String get_Attribute3() 
	{
		return attribute3;
	}

	public void setElapsedTicks(long elapsedTime)
	{
		if(!enableSystemClockExpiration && !commuter)	
		{
			this.elapsedTicks = this.elapsedTicks + elapsedTime;
		}
	}

	public boolean isEnableSystemClockExpiration() 
	{
		return enableSystemClockExpiration;
	}
}
