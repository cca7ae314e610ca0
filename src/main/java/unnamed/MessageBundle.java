/*
 * Formats localized messages from a ResourceBundle. The one- and two-argument format overloads
 * pack their arguments into an array for format(String, Object[]), which fetches the pattern
 * through getString and fills it with MessageFormat. A missing key does not throw; getString
 * substitutes a fixed string instead.
 */
package unnamed;

import com.hp.autopassj.common.util.CryptoNullUtils;
import com.hp.autopassj.core.Result;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class MessageBundle implements MessageSource
{
	private ResourceBundle bundle = null;
	
	public MessageBundle(String packageName, Locale locale) throws MissingResourceException
	{
		this (ResourceBundle.getBundle(packageName, locale));
	}

	public MessageBundle(ResourceBundle bundle) throws IllegalArgumentException
	{

		CryptoNullUtils.checkForValue(bundle, Result.split("", 54));
		this.bundle = bundle;
	}

	public String format(String key, Object arg0)
	{
		try
		{
			Object[] args = new Object[1];
			args[0] = arg0;
			return format(key, args);
		}
		catch (FormatException e)
		{
			return null;
		}
		
	}

	public String format(String key, Object arg0, Object arg1)
	{
		try
		{
			Object[] args = new Object[2];
			args[0] = arg0;
			args[1] = arg1;
			return format(key, args);
		} 
		catch (FormatException e)
		{
			return null;
		}

	}

	public String format(String key, Object[] args)
	{
		try
		{
			// MessageFormat placeholders such as {0} and {1} are filled from args in order.
			return (MessageFormat.format(getString(key), args));
		
		}
		catch (FormatException fee)
		{
			return null;
		}


	}

	public String getString(String key)
	{
		String value = null;
		try
		{
		value = bundle.getString(key);
		}
		catch (MissingResourceException mre)
		{
			// The fallback string is returned in place of the missing value, so format still runs
			// MessageFormat over it with the given arguments.
			value = Result.split("", 64);
		}
		return value;
	}

	
}
