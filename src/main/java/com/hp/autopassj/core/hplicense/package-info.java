/**
 * The license XML types, read and written by JAXB through their fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
package com.hp.autopassj.core.hplicense;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
