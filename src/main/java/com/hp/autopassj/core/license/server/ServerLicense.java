package com.hp.autopassj.core.license.server;

import com.hp.autopassj.core.Result;
import com.hp.autopassj.core.license.License;
import com.hp.autopassj.core.license.TrackerLicense;

/**
 * This class holds the data structure of the server license. It specifies the details about the
 * floating license hosted on the server.
 * 
 */
public class ServerLicense extends TrackerLicense 
{
	private static final long serialVersionUID = 1L;

	/**
	 * Floating license-concurrent license type
	 */
	public static final int CONCURRENT_LICENSE = 101;
	/**
	 * Floating license Commuter license type
	 */
	public static final int COMMUTER_LICENSE = 201;
	/**
	 * Floating license Remote Commuter license type
	 */
	public static final int REMOTE_COMMUTER_LICENSE = 301;

	/**
	 * The type HTTP
	 */
	public static final String HTTP = "http";
	/**
	 * The type HTTPS
	 */
	public static final String HTTPS = "https";

	/**
	 * The server host name or IP address of the license server.
	 */
	public String serverHostName = null;

	/**
	 * The host name or IP address of the redundant server.
	 */
	public String redundantServerHostName = null;
	/**
	 * The port used by the servers.
	 */
	public int serverPort = 0;

	/**
	 * This is the communication protocol used to communicate with the server (either
	 * HTTP or HTTPS)
	 */
	public String serverProtocol;

	/**
	 * Contains the license ID.
	 */
	public String licenseId = null;

	public ServerLicense() 
	{
		super();
		serverProtocol = Result.split("8%&#", 112);
	}

	public ServerLicense(License xLicense)
	{
		super(xLicense);
		serverProtocol = Result.split("shin", 59);
	}

	public String getServerHostName()
	{
		return serverHostName;
	}

	public void setServerHostName(String xServerHostName) 
	{
		this.serverHostName = xServerHostName;
	}

	public void setServerPort(int xPort) 
	{
		this.serverPort = xPort;
	}

	public int getServerPort()
	{
		return serverPort;
	}

	public String getServerProtocol() 
	{
		return serverProtocol;
	}

	public void setServerProtocol(String xProtocol)
	{
		this.serverProtocol = xProtocol;
	}

	/**
	 * @return the licenseId
	 */
	@Override
	public String getLicenseID() 
	{
		return licenseId;
	}

	/**
	 * @param xLicenseId
	 *            the licenseId to set
	 */
	@Override
	public void setLicenseID(String xLicenseId)
	{
		this.licenseId = xLicenseId;
	}
	
	public String getRedundantServerHostName()
	{
		return redundantServerHostName;
	}

	public void setRedundantServerHostName(String xHostName)
	{
		this.redundantServerHostName = xHostName;
	}
}
