package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * A raw license: a license key, optionally followed by its annotation in double quotes.
 */
@XmlRootElement(name = "RawLicense")
public class RawLicenseType
{
	@XmlValue
	protected String value;

	public String getValue()
	{
		return value;
	}
}
