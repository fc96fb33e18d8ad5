package es.bralera.redose.persistence.util;

import javax.naming.NamingException;

/**
 * This util class is used to cache the UbicacionFacadeHome.
 */
public class UbicacionFacadeUtil
{
	/**
	 * Used only by the no-argument getHome; the environment overload ignores it. Remains null
	 * after a failed lookup, so the next call repeats it.
	 */
	private static es.bralera.redose.persistence.intf.UbicacionFacadeHome cachedRemoteHome = null;

	/**
	 * Returns the default bean home.
	 * 
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	public static es.bralera.redose.persistence.intf.UbicacionFacadeHome getHome()
			throws javax.naming.NamingException
	{
		// Only the first successful call queries JNDI; later calls reuse the stored home.
		if (cachedRemoteHome == null)
		{
			// A null environment lets InitialContext read its defaults from system properties and
			// JNDI resource files.
			cachedRemoteHome = (es.bralera.redose.persistence.intf.UbicacionFacadeHome) lookupHome(
					null, "es.bralera.redose.persistence.UbicacionFacade",
					es.bralera.redose.persistence.intf.UbicacionFacadeHome.class);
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
	public static es.bralera.redose.persistence.intf.UbicacionFacadeHome getHome(
			java.util.Hashtable environment) throws javax.naming.NamingException
	{
		// Every call performs its own lookup in the given environment and leaves the cache
		// untouched.
		return (es.bralera.redose.persistence.intf.UbicacionFacadeHome) lookupHome(
				environment, "es.bralera.redose.persistence.UbicacionFacade",
				es.bralera.redose.persistence.intf.UbicacionFacadeHome.class);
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
			// If the name is not bound, the NamingException reaches the caller after the finally
			// block closes the context.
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
			// Releases the context on both normal return and exception.
			ctx.close();
		}
	}

	/**
	 * Converts the checked ClassNotFoundException into an unchecked error, keeping the original as
	 * the cause.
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
	 * Loaded on the first lookup that needs it; every later lookup in this class reuses it.
	 */
	static Class remoteClass;
}
