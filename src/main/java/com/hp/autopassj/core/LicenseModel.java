package com.hp.autopassj.core;

import java.util.HashMap;
import java.util.Map;

/**
 * This class holds license model values by license ID and maps each license model
 * value to its name.
 *
 */
public class LicenseModel extends HashMap<String, Integer> 
{
	private static final long serialVersionUID = 1L;

	public static final int SEAT_LICENSE_MODEL = 1;
	
	public static final int LIVE_CONCURRENT_LICENSE_MODEL = 2;

	public static final int COMMUTER_CONCURRENT_LICENSE_MODEL = 3;
	
	public static final int ALL_CONCURRENT_LICENSE_MODEL = 4;
	
	public static final int SEAT_LIVE_CONCURRENT_LICENSE_MODEL = 5;
	
	public static final int SEAT_CONCURRENT_COMMUTER_LICENSE_MODEL = 6;
	
	public static final int SEAT_ALL_CONCURRENT_LICENSE_MODEL = 7;

	private LicenseModel licenseModel;

	public LicenseModel getLicenseModel()
	{
		// created on first use
		if (licenseModel == null)
		{
			licenseModel = new LicenseModel();
		}
		return licenseModel;
	}
	public Integer put(String xLicenseID, Integer xIntegerValue) {
		return super.put(xLicenseID,xIntegerValue);
	}
	
	private static Map<Integer, String> modelNames = new HashMap<Integer, String>();

	static 
	{
			modelNames.put(SEAT_LICENSE_MODEL, Result.split("\027 '3", 68));
			modelNames.put(LIVE_CONCURRENT_LICENSE_MODEL, Result.split("\0275+;\177Cnl`qwtbf}", 123));
			modelNames.put(COMMUTER_CONCURRENT_LICENSE_MODEL, Result.split("Gjkj}}oy,Naasd`aq{b", 4));
			modelNames.put(ALL_CONCURRENT_LICENSE_MODEL, Result.split("Lbc0R}}w`de}wn", 13));
			modelNames.put(SEAT_LIVE_CONCURRENT_LICENSE_MODEL, Result.split("\\upf3X|`r8Zuu\177hlm%/6", 47));
			modelNames.put(SEAT_CONCURRENT_COMMUTER_LICENSE_MODEL, Result.split("\031.-9n\014??1&&'39,y\031410++%3", 74));
			modelNames.put(SEAT_ALL_CONCURRENT_LICENSE_MODEL, Result.split("\031.-9n\016<=r\020;;5\"*+?5(", 74));
	}

	public String getModel(Integer xInt)
	{
		return modelNames.get(xInt);
	}
}
