/*
 * Maps the license XML onto Java objects for JAXB: each field binds to the child element,
 * attribute or text value named in its annotation, and the package-level field access lets JAXB
 * fill the protected fields directly, without setters. Elements that hold text plus a
 * contentEncrypted flag extend Content, containers with child elements extend Encryptable, and
 * coded attributes use Code. Getters only read, and absent elements stay null, except lists, whose
 * getters create an empty list on first call so callers can iterate or add without a null check.
 */
package com.hp.autopassj.core.hplicense;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * The fields of a license in XML form, as its signature covers them.
 */
public class CoreHPLicenseType
{
	/**
	 * Each field holds null while its element is absent from the XML, and the getters below return
	 * it unchanged, so callers check for null before use.
	 */
	@XmlElement(name = "LicenseVersion")
	protected LicenseVersion licenseVersion;

	@XmlElement(name = "LicenseID")
	protected String licenseID;

	@XmlElement(name = "KeyID")
	protected String keyID;

	@XmlElement(name = "ProductInfo")
	protected String productInfo;

	@XmlElement(name = "LTU")
	protected Ltu ltu;

	@XmlElement(name = "Creation")
	protected Creation creation;

	@XmlElement(name = "Activation")
	protected Activation activation;

	@XmlElement(name = "Expiration")
	protected Expiration expiration;

	@XmlElement(name = "Capacity")
	protected Capacity capacity;

	@XmlElement(name = "Validity")
	protected Validity validity;

	@XmlElement(name = "Origin")
	protected Origin origin;

	@XmlElement(name = "Constraints")
	protected Constraints constraints;

	@XmlElement(name = "AttributeList")
	protected AttributeList attributeList;

	@XmlElement(name = "GracePeriod")
	protected GracePeriod gracePeriod;

	@XmlElement(name = "GraceCapacity")
	protected GraceCapacity graceCapacity;

	@XmlElement(name = "SubscriptionRenewalPeriod")
	protected SubscriptionRenewalPeriod subscriptionRenewalPeriod;

	public LicenseVersion getLicenseVersion()
	{
		return licenseVersion;
	}

	public String getLicenseID()
	{
		return licenseID;
	}

	public String getKeyID()
	{
		return keyID;
	}

	public String getProductInfo()
	{
		return productInfo;
	}

	public Ltu getLtu()
	{
		return ltu;
	}

	public Creation getCreation()
	{
		return creation;
	}

	public Activation getActivation()
	{
		return activation;
	}

	public Expiration getExpiration()
	{
		return expiration;
	}

	public Capacity getCapacity()
	{
		return capacity;
	}

	public Validity getValidity()
	{
		return validity;
	}

	public Origin getOrigin()
	{
		return origin;
	}

	public Constraints getConstraints()
	{
		return constraints;
	}

	public AttributeList getAttributeList()
	{
		return attributeList;
	}

	public GracePeriod getGracePeriod()
	{
		return gracePeriod;
	}

	public GraceCapacity getGraceCapacity()
	{
		return graceCapacity;
	}

	public SubscriptionRenewalPeriod getSubscriptionRenewalPeriod()
	{
		return subscriptionRenewalPeriod;
	}

	/**
	 * A part of the license whose content may be encrypted.
	 */
	public static class Encryptable
	{
		/**
		 * Boxed so a missing attribute stays null; isContentEncrypted reads null as false, so only
		 * an attribute value of true reports encrypted content.
		 */
		@XmlAttribute(name = "contentEncrypted")
		protected Boolean contentEncrypted;

		public boolean isContentEncrypted()
		{
			return contentEncrypted != null && contentEncrypted;
		}
	}

	/**
	 * A text value whose content may be encrypted (JAXB allows no base class beside its value).
	 */
	public static class Content
	{
		@XmlAttribute(name = "contentEncrypted")
		protected Boolean contentEncrypted;

		/**
		 * Holds the element's whole text; JAXB lets a class with an XmlValue field carry
		 * attributes but no child elements, which is why types with children, such as Origin and
		 * the lists, extend Encryptable instead.
		 */
		@XmlValue
		protected String value;

		public boolean isContentEncrypted()
		{
			return contentEncrypted != null && contentEncrypted;
		}

		public String getValue()
		{
			return value;
		}
	}

	/**
	 * A coded value, such as a type, an access or a unit.
	 */
	public static class Code
	{
		/**
		 * Holds only text, so it serves as the type of attribute fields such as Typed.type,
		 * Expiration.type, SubscriptionRenewalPeriod.unit and MachineType.access, whose attribute
		 * text becomes this value.
		 */
		@XmlValue
		protected String value;

		/**
		 * Named value() rather than getValue(); JAXB reads the field directly, so renaming this
		 * method does not change the mapping.
		 */
		public String value()
		{
			return value;
		}
	}

	/**
	 * A text value with its coded type.
	 */
	public static class Typed
	{
		@XmlAttribute(name = "type")
		protected Code type;

		@XmlValue
		protected String value;

		public Code getType()
		{
			return type;
		}

		public String getValue()
		{
			return value;
		}
	}

	/**
	 * A list of license IDs.
	 */
	public static class LicenseIDList extends Encryptable
	{
		@XmlElement(name = "LicenseID")
		protected List<String> licenseID;

		/**
		 * Creates the list on first call when no LicenseID element was read, so callers always get
		 * a list; it is the live field, so adding to it changes this object.
		 */
		public List<String> getLicenseID()
		{
			if (licenseID == null)
			{
				licenseID = new ArrayList<String>();
			}
			return licenseID;
		}
	}

	public static class LicenseVersion extends Content
	{
	}

	public static class Ltu extends Content
	{
	}

	public static class Creation extends Content
	{
	}

	public static class Activation extends Content
	{
	}

	public static class Expiration extends Content
	{
		/**
		 * Adds a coded type attribute next to the inherited contentEncrypted flag and text value.
		 */
		@XmlAttribute(name = "type")
		protected Code type;

		public Code getType()
		{
			return type;
		}
	}

	public static class Capacity extends Content
	{
		/**
		 * Raw text of the uom attribute; null when absent, and nothing here checks it against the
		 * capacity text.
		 */
		@XmlAttribute(name = "uom")
		protected String uom;

		public String getUom()
		{
			return uom;
		}
	}

	public static class Validity extends Content
	{
		@XmlAttribute(name = "instantOnActivationOnFirstUse")
		protected Boolean instantOnActivationOnFirstUse;

		/**
		 * Returns the boxed value, so null means the attribute was absent; unlike
		 * isContentEncrypted it does not turn null into false, and unboxing a null result throws
		 * NullPointerException.
		 */
		public Boolean isInstantOnActivationOnFirstUse()
		{
			return instantOnActivationOnFirstUse;
		}
	}

	/**
	 * A text value with the type of its grace.
	 */
	public static class Grace extends Content
	{
		/**
		 * A plain String here, whereas Expiration and SubscriptionRenewalPeriod hold their
		 * attribute in a Code.
		 */
		@XmlAttribute(name = "type")
		protected String type;

		public String getType()
		{
			return type;
		}
	}

	public static class GracePeriod extends Grace
	{
	}

	public static class GraceCapacity extends Grace
	{
	}

	public static class SubscriptionRenewalPeriod extends Content
	{
		@XmlAttribute(name = "unit")
		protected Code unit;

		public Code getUnit()
		{
			return unit;
		}
	}

	public static class Origin extends Encryptable
	{
		/**
		 * Origin has child elements, so it extends Encryptable rather than Content; its
		 * contentEncrypted flag sits on the Origin element itself.
		 */
		@XmlElement(name = "System")
		protected String system;

		@XmlElement(name = "User")
		protected String user;

		@XmlElement(name = "Purpose")
		protected String purpose;

		@XmlElement(name = "OrderID")
		protected String orderID;

		@XmlElement(name = "SAID")
		protected String said;

		public String getSystem()
		{
			return system;
		}

		public String getUser()
		{
			return user;
		}

		public String getPurpose()
		{
			return purpose;
		}

		public String getOrderID()
		{
			return orderID;
		}

		public String getSAID()
		{
			return said;
		}
	}

	/**
	 * Has no contentEncrypted attribute of its own; each list inside carries its own flag, so one
	 * list can be encrypted while another is not.
	 */
	public static class Constraints
	{
		@XmlElement(name = "LocationList")
		protected LocationList locationList;

		@XmlElement(name = "LockList")
		protected LockList lockList;

		@XmlElement(name = "MachineTypeList")
		protected MachineTypeList machineTypeList;

		@XmlElement(name = "SupportedOSList")
		protected SupportedOSList supportedOSList;

		@XmlElement(name = "Overrides")
		protected Overrides overrides;

		@XmlElement(name = "DependsOn")
		protected DependsOn dependsOn;

		public LocationList getLocationList()
		{
			return locationList;
		}

		public LockList getLockList()
		{
			return lockList;
		}

		public MachineTypeList getMachineTypeList()
		{
			return machineTypeList;
		}

		public SupportedOSList getSupportedOSList()
		{
			return supportedOSList;
		}

		public Overrides getOverrides()
		{
			return overrides;
		}

		public DependsOn getDependsOn()
		{
			return dependsOn;
		}

		public static class LocationList extends Encryptable
		{
			@XmlElement(name = "Location")
			protected List<Location> location;

			/**
			 * Same lazy creation as LicenseIDList: a LocationList without Location children yields
			 * an empty list, and the Lock, MachineType, SupportedOS, Attribute and Value lists
			 * below work the same way.
			 */
			public List<Location> getLocation()
			{
				if (location == null)
				{
					location = new ArrayList<Location>();
				}
				return location;
			}

			/**
			 * Location and Lock are text with a coded type attribute, both taken from Typed.
			 */
			public static class Location extends Typed
			{
			}
		}

		public static class LockList extends Encryptable
		{
			@XmlElement(name = "Lock")
			protected List<Lock> lock;

			public List<Lock> getLock()
			{
				if (lock == null)
				{
					lock = new ArrayList<Lock>();
				}
				return lock;
			}

			public static class Lock extends Typed
			{
			}
		}

		public static class MachineTypeList extends Encryptable
		{
			@XmlElement(name = "MachineType")
			protected List<MachineType> machineType;

			public List<MachineType> getMachineType()
			{
				if (machineType == null)
				{
					machineType = new ArrayList<MachineType>();
				}
				return machineType;
			}

			/**
			 * Not a Typed: its attribute is named access, not type, so it declares its own Code
			 * field.
			 */
			public static class MachineType
			{
				@XmlAttribute(name = "access")
				protected Code access;

				@XmlValue
				protected String value;

				public Code getAccess()
				{
					return access;
				}

				public String getValue()
				{
					return value;
				}
			}
		}

		public static class SupportedOSList extends Encryptable
		{
			@XmlElement(name = "SupportedOS")
			protected List<String> supportedOS;

			public List<String> getSupportedOS()
			{
				if (supportedOS == null)
				{
					supportedOS = new ArrayList<String>();
				}
				return supportedOS;
			}
		}

		/**
		 * Overrides and DependsOn share the LicenseIDList shape and differ only in the element
		 * name they are bound to in Constraints.
		 */
		public static class Overrides extends LicenseIDList
		{
		}

		public static class DependsOn extends LicenseIDList
		{
		}
	}

	public static class AttributeList extends Encryptable
	{
		@XmlElement(name = "Attribute")
		protected List<Attribute> attribute;

		public List<Attribute> getAttribute()
		{
			if (attribute == null)
			{
				attribute = new ArrayList<Attribute>();
			}
			return attribute;
		}

		public static class Attribute
		{
			@XmlAttribute(name = "name")
			protected String name;

			/**
			 * Null when the Attribute element has no ValueList child; only the list inside
			 * ValueList is created lazily.
			 */
			@XmlElement(name = "ValueList")
			protected ValueList valueList;

			public String getName()
			{
				return name;
			}

			public ValueList getValueList()
			{
				return valueList;
			}

			public static class ValueList
			{
				@XmlElement(name = "Value")
				protected List<String> value;

				public List<String> getValue()
				{
					if (value == null)
					{
						value = new ArrayList<String>();
					}
					return value;
				}
			}
		}
	}
}
