/*
 * Looks up and caches MessageBundle instances keyed by package name, falling back to enclosing
 * packages when a package has no bundle of its own. The Package overload builds a locale from two
 * Result.split strings and delegates to the String overload. Both methods are synchronized on the
 * class, which guards the shared static map.
 */
package unnamed;

import com.hp.autopassj.common.util.CryptoNullUtils;
import com.hp.autopassj.core.Result;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;

public class BundleRegistry
{
	private static Map<String, MessageBundle> cache;

	static
	{
		try
		{
		cache = new HashMap<>();
		}
		catch (ResourceException resEx)
		{
		}
	}

	public static synchronized MessageBundle getBundle(Package p) throws MissingResourceException
	{
		try
		{
		return getBundle(p.getName(),
		                 new Locale( Result.split("", 24),  Result.split("", 98)));
		}
		catch (ResourceException resEx)
		{
			return null;
		}
	}

	public static synchronized MessageBundle getBundle(String packageName, Locale locale)
		throws MissingResourceException
	{
		MessageBundle mb;

		CryptoNullUtils.checkForValue(packageName,  Result.split("", 62));

		// The key is the package name alone, so on a hit the locale argument is ignored and the
		// first cached bundle is returned.
		if(cache.containsKey(packageName))
		{
			mb = cache.get(packageName);
		}
		else
		{
			try
			{
				mb = new MessageBundle((packageName + Result.split("", 80)), locale);
			}
			catch(MissingResourceException mre)
			{
				// Fall back to the bundle of the enclosing package
				int i = packageName.lastIndexOf('.');

				// For "a.b.c" the fallback recurses on "a.b"; a name with no dot (or a dot only at
				// index 0) rethrows the original exception.
				if(i > 0)
				{
					String parentName = packageName.substring(0, i);
					MessageBundle parent;

					try
					{
						parent = getBundle(parentName, locale);
					}
					catch(MissingResourceException mre2)
					{
						// Original exception is thrown, the parent's failure is added to it
						// (its cause is set already: initCause would throw IllegalStateException)
						mre.addSuppressed(mre2);
						throw mre;
					}

					mb = parent;
				}
				else
				{
					throw mre;
				}
			}

			// On fallback the parent's bundle is cached under the child name too, so later lookups
			// skip the failed load.
			cache.put(packageName, mb);
		}

		return mb;
	}

}
