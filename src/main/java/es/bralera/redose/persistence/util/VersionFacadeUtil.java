package es.bralera.redose.persistence.util;

import javax.naming.NamingException;

/**
 * This util class is used to cache the VersionFacadeHome.
 */
public class VersionFacadeUtil
{
	/**
	 * Filled only through the no-argument getHome; the environment overload never reads it. Stays
	 * null on lookup failure, so the next call retries.
	 */
	private static es.bralera.redose.persistence.intf.VersionFacadeHome cachedRemoteHome = null;

	/**
	 * Returns the default bean home.
	 * 
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	public static es.bralera.redose.persistence.intf.VersionFacadeHome getHome()
			throws javax.naming.NamingException
	{
		// Only the first successful call goes to JNDI; afterwards the same home is returned.
		if (cachedRemoteHome == null)
		{
			// A null environment makes InitialContext use the default JNDI settings from system
			// properties and resource files.
			cachedRemoteHome = (es.bralera.redose.persistence.intf.VersionFacadeHome) lookupHome(
					null, "es.bralera.redose.persistence.VersionFacade",
					es.bralera.redose.persistence.intf.VersionFacadeHome.class);
		}

		return cachedRemoteHome;
	}

	/**
	 * Returns a bean home. The home is looked up in the given name space.
	 * 
	 * @param environment
	 *            the environment to be used to lookup the home
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	public static es.bralera.redose.persistence.intf.VersionFacadeHome getHome(
			java.util.Hashtable environment) throws javax.naming.NamingException
	{
		// Each call looks up again with the supplied environment and leaves the cache untouched.
		return (es.bralera.redose.persistence.intf.VersionFacadeHome) lookupHome(
				environment, "es.bralera.redose.persistence.VersionFacade",
				es.bralera.redose.persistence.intf.VersionFacadeHome.class);
	}

	/**
	 * Returns a bean home. The home is looked up in the given name space using
	 * the given JNDI name.
	 * 
	 * @param environment
	 *            the environment used to lookup the home
	 * @param jndiName
	 *            the JNDI name used to lookup the home
	 * @param narrowTo
	 *            the class the home must be narrow to
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	private static Object lookupHome(java.util.Hashtable environment,
			String jndiName, Class narrowTo) throws javax.naming.NamingException
	{
		javax.naming.InitialContext ctx = new javax.naming.InitialContext(
				environment);

		try
		{
			// A NamingException from an unbound name propagates after the finally block closes the
			// context.
			Object objRef = ctx.lookup(jndiName);
			// narrows only when narrowTo is a java.rmi.Remote type
			if ((remoteClass == null ? (remoteClass = classForName("java.rmi.Remote"))
					: remoteClass).isAssignableFrom(narrowTo))
			{
				return javax.rmi.PortableRemoteObject.narrow(objRef, narrowTo);
			}
			else
			{
				return objRef;
			}
		}
		finally
		{
			// Ensures the context is closed on every path out of the try block.
			ctx.close();
		}
	}

	/**
	 * Wraps ClassNotFoundException in an unchecked error with the original as cause, so callers
	 * need no throws clause.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch (ClassNotFoundException e)
		{
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Loaded lazily by the first lookup and reused by every later one in this class.
	 */
	static Class remoteClass;
}
