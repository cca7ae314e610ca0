package com.hp.autopassj.core.license;

import com.hp.autopassj.core.Result;

import unnamed.LoggerWrapper;

/**
 * This class represents the data structure of the tracker license. It holds the capacity,
 * actual capacity, locked capacity and the time of last consumption.
 * 
 */
public class TrackerLicense extends License 
{
	private static final long serialVersionUID = 1L;
	private long capacity;
	private long timeOfLastConsumption;
	private long actualCapacity;
	private long lockedCapacity;
	private static LoggerWrapper logger = LoggerWrapper.create( TrackerLicense.class.getName());

	public TrackerLicense()
	{
		super();
	}

	public TrackerLicense(License xLicense) 
	{
		super(xLicense);
		capacity = xLicense.getCapacityLong();
		actualCapacity = xLicense.getActualCapacityLong();
		lockedCapacity = xLicense.getLockedCapacityLong();
		try
		{
			licenseIdentifier = xLicense.getLicenseID();
		}
		catch(Exception e)
		{
			logger.error(Result.split("", 29),e.toString());
		}
	}

	@Override
	public int getCapacity() 
	{
		return (int) capacity;
	}

	@Override
	public long getCapacityLong()
	{
		return capacity;
	}
	
	@Override
	public void setCapacity(long xCapacity) 
	{
		this.capacity = xCapacity;
	}
	
	@Override
	public int getActualCapacity() 
	{
		return (int) actualCapacity;
	}
	
	@Override
	public long getActualCapacityLong()
	{
		return actualCapacity;
	}
	
	@Override
	public void setActualCapacity(long xActualCapacity) 
	{
		this.actualCapacity = xActualCapacity;
	}

	public long getTimeOfLastConsumption()
	{
		return timeOfLastConsumption;
	}

	public void setTimeOfLastConsumption(long timeOfLastConsumption) 
	{
		this.timeOfLastConsumption = timeOfLastConsumption;
	}

	@Override
	public int getLockedCapacity()
	{
		return (int) lockedCapacity;
	}
	
	@Override
	public long getLockedCapacityLong()
	{
		return lockedCapacity;
	}
	
	@Override
	public void setLockedCapacity(long xLockedCapacity) 
	{
		this.lockedCapacity = xLockedCapacity;
	}
}
