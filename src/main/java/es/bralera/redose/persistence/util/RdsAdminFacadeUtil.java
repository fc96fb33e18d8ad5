package es.bralera.redose.persistence.util;

import javax.naming.NamingException;

/**
 * This util class is used to cache the RdsAdminFacadeHome.
 */
public class RdsAdminFacadeUtil
{
	/**
	 * Filled only by the no-argument getHome; the environment overload never uses it. Stays null
	 * after a failed lookup, so the next call retries.
	 */
	private static es.bralera.redose.persistence.intf.RdsAdminFacadeHome cachedRemoteHome = null;

	/**
	 * Returns the default bean home.
	 * 
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	public static es.bralera.redose.persistence.intf.RdsAdminFacadeHome getHome()
			throws javax.naming.NamingException
	{
		// Only the first successful call does the JNDI lookup; later calls return the same home
		// object.
		if (cachedRemoteHome == null)
		{
			// A null environment makes InitialContext fall back to the default JNDI settings from
			// system properties and resource files.
			cachedRemoteHome = (es.bralera.redose.persistence.intf.RdsAdminFacadeHome) lookupHome(
					null, "es.bralera.redose.persistence.RdsAdminFacade",
					es.bralera.redose.persistence.intf.RdsAdminFacadeHome.class);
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
	public static es.bralera.redose.persistence.intf.RdsAdminFacadeHome getHome(
			java.util.Hashtable environment) throws javax.naming.NamingException
	{
		// Each call looks the home up again with the given environment and never caches the
		// result.
		return (es.bralera.redose.persistence.intf.RdsAdminFacadeHome) lookupHome(
				environment, "es.bralera.redose.persistence.RdsAdminFacade",
				es.bralera.redose.persistence.intf.RdsAdminFacadeHome.class);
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
			// A NamingException here reaches the caller only after the finally block closes the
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
			// Closes the context on both success and failure, so no lookup leaves one open.
			ctx.close();
		}
	}

	/**
	 * Wraps the checked ClassNotFoundException in an unchecked error with the original as cause,
	 * so callers need no throws clause.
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
	 * Resolved lazily on the first lookup and shared by all later lookups in this class.
	 */
	static Class remoteClass;
}
