package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * A license in XML form.
 */
@XmlRootElement(name = "HPLicense")
public class HPLicenseType extends CoreHPLicenseType
{
}
