package com.hp.autopassj.core.hplicense;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LicenseList", propOrder = { "hpLicenseOrRawLicense" })
@XmlRootElement(name = "LicenseList")
public class LicenseList
{

	@XmlElements(
	{
			@XmlElement(name = "HPLicense", type = HPLicenseType.class),
			@XmlElement(name = "RawLicense", type = RawLicenseType.class) })
	public List<Object> hpLicenseOrRawLicense;

	/**
	 * Gets the value of the hpLicenseOrRawLicense property.
	 * <p>
	 * This accessor method returns a reference to the live list, not a snapshot. Therefore any
	 * modification you make to the returned list will be present inside the JAXB object. This is
	 * why there is not a <CODE>set</CODE> method for the hpLicenseOrRawLicense property.
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getHPLicenseOrRawLicense().add(newItem);
	 * </pre>
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link RawLicenseType }
	 * {@link HPLicenseType }
	 * 
	 * 
	 */
	public List<Object> getHPLicenseOrRawLicense()
	{
		if (hpLicenseOrRawLicense == null)
		{
			hpLicenseOrRawLicense = new ArrayList<Object>();
		}
		return this.hpLicenseOrRawLicense;
	}
}
