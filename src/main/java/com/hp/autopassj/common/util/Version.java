package com.hp.autopassj.common.util;

/**
 * A protocol version made of a major and a minor version string.
 */
public class Version
{
	private final String majorVersion;

	private final String minorVersion;

	public Version(String xMajorVersion, String xMinorVersion)
	{
		this.majorVersion = xMajorVersion;
		this.minorVersion = xMinorVersion;
	}

	public String getMajorVersion()
	{
		return majorVersion;
	}

	public String getMinorVersion()
	{
		return minorVersion;
	}

	@Override
	public boolean equals(Object xObj)
	{
		if (!(xObj instanceof Version)) return false;
		Version other = (Version) xObj;
		return majorVersion.equals(other.majorVersion) && minorVersion.equals(other.minorVersion);
	}

	/**
	 * @return the major version followed by the minor version, as they prefix encrypted data
	 */
	@Override
	public String toString()
	{
		return majorVersion + minorVersion;
	}
}
