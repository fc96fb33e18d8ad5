package es.bralera.redose.persistence.util;

import javax.naming.NamingException;

/**
 * This util class is used to cache the VersionCustodiaFacadeHome.
 */
public class VersionCustodiaFacadeUtil
{
	/**
	 * Set only by the no-argument getHome; calls that pass an environment never use it. A failed
	 * lookup leaves it null, so the next call looks up again.
	 */
	private static es.bralera.redose.persistence.intf.VersionCustodiaFacadeHome cachedRemoteHome = null;

	/**
	 * Returns the default bean home.
	 * 
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	public static es.bralera.redose.persistence.intf.VersionCustodiaFacadeHome getHome()
			throws javax.naming.NamingException
	{
		// Caches the home after the first successful lookup so later calls skip JNDI entirely.
		if (cachedRemoteHome == null)
		{
			// Passing a null environment makes InitialContext use the default JNDI configuration
			// from system properties and resource files.
			cachedRemoteHome = (es.bralera.redose.persistence.intf.VersionCustodiaFacadeHome) lookupHome(
					null, "es.bralera.redose.persistence.VersionCustodiaFacade",
					es.bralera.redose.persistence.intf.VersionCustodiaFacadeHome.class);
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
	public static es.bralera.redose.persistence.intf.VersionCustodiaFacadeHome getHome(
			java.util.Hashtable environment) throws javax.naming.NamingException
	{
		// Performs a new lookup on every call with the supplied environment; nothing is cached.
		return (es.bralera.redose.persistence.intf.VersionCustodiaFacadeHome) lookupHome(
				environment,
				"es.bralera.redose.persistence.VersionCustodiaFacade",
				es.bralera.redose.persistence.intf.VersionCustodiaFacadeHome.class);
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
			// Any NamingException from the lookup is passed to the caller once the context has
			// been closed in finally.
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
			// Runs whether the lookup returns or throws, so no context is left open.
			ctx.close();
		}
	}

	/**
	 * Rethrows a missing class as an unchecked error that keeps the original exception as its
	 * cause, so callers need no throws clause.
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
	 * Loaded on first use inside lookupHome, then shared by all later lookups in this class.
	 */
	static Class remoteClass;
}
