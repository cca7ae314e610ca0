/*
 * Wraps a commons-logging Log obtained by name and prefixes each message with the logger name and
 * a category before logging it at the chosen level. Each level method first checks that the Log
 * exists and that its level is enabled, so text is built only when it will be written. If
 * LogFactory raises a configuration error, log stays null and every call does nothing. errorJoined
 * combines two strings through join and sends the result through error.
 */
package unnamed;

import com.hp.autopassj.core.Result;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogConfigurationException;
import org.apache.commons.logging.LogFactory;

public class LoggerWrapper
{
	private String loggerName;
	/**
	 * Stays null when LogFactory fails; every logging method tests it before use.
	 */
	private Log log = null;
	
	private LoggerWrapper(String name)
	{
		this.loggerName = name;

		try
		{
			this.log = LogFactory.getLog(this.loggerName);
		}
		catch(LogConfigurationException lce)
		{
		}
	}

	public static LoggerWrapper create(String name)
	{
		try
		{
			return new LoggerWrapper(name);
		}
		catch (LoggingException e)
		{
			return null;
		}
	}

	public void debug(String category, String message)
	{
		if((null != log) && log.isDebugEnabled())
		{
			// Layout is logger name, two spaces, category, a separator from Result.split, then the
			// message: name "core", category "init", message "ok" gives "core  init", the
			// separator, "ok". Each level passes a different index to Result.split.
			log.debug
				(
				new StringBuilder()
					.append("").append(loggerName).append(" ")
					.append("").append(" ").append(category)
					.append("").append(Result.split("", 116)).append(message)
					.toString()
				);
		}
	}

	public void info(String category, String message)
	{
		if((null != log) && log.isInfoEnabled())
		{
			log.info
				(
				new StringBuilder()
					.append("").append(loggerName).append(" ")
					.append("").append(" ").append(category)
					.append("").append(Result.split("", 61)).append(message)
					.toString()
				);
		}
	}

	public void error(String category, String message)
	{
		try
		{
			if((null != log) && log.isErrorEnabled())
			{
				log.error
					(
					new StringBuilder()
						.append("").append(loggerName).append(" ")
						.append("").append(" ").append(category)
						.append("").append(Result.split("", 97)).append(message)
						.toString()
					);
			}
		}
		catch (LoggingException e)
		{
			
		}	
	}
	
	public void errorWithCause(String category, String message, Throwable cause)
	{
		if((null != log) && log.isErrorEnabled())
		{
			// Same layout as the other levels, but the throwable is handed to the Log so its stack
			// trace is logged with the message.
			log.error
				(
				new StringBuilder()
					.append("").append(loggerName).append(" ")
					.append("").append(" ").append(category)
					.append("").append(Result.split("", 98)).append(message)
					.toString(),
				cause
				);
		}
	}
	
	public void errorJoined(String category, String descr, String cause)
	{
		try
		{
		error(category, join(descr, cause));
		}
		catch (LoggingException e)
		{
			
		}	
	}

	public void warn(String category, String message)
	{
		if((null != log) && log.isWarnEnabled())
		{
			log.warn
				(
				new StringBuilder()
					.append("").append(loggerName).append(" ")
					.append("").append(" ").append(category)
					.append("").append(Result.split("", 58)).append(message)
					.toString()
				);
		}
	}
	
	/**
	 * Produces s1, then a separator string from Result.split, then s2; a null s1 makes the
	 * StringBuffer constructor throw NullPointerException.
	 */
	private final String join(String s1, String s2)
	{
		try
		{
		StringBuffer sb = new StringBuffer(s1);
		sb.append( Result.split("", 126));
		sb.append(s2);
		return sb.toString();
		}
		catch (LoggingException e)
		{
			return null;
		}
	}
	
}
