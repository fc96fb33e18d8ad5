package es.bralera.redose.persistence.util;

import javax.naming.NamingException;

/**
 * This util class is used to cache the PlantillaIdiomaFacadeHome.
 */
public class PlantillaIdiomaFacadeUtil
{
	/**
	 * Filled only by the no-argument getHome; the environment overload never reads or writes it.
	 * Stays null after a failed lookup, so the next call retries.
	 */
	private static es.bralera.redose.persistence.intf.PlantillaIdiomaFacadeHome cachedRemoteHome = null;

	/**
	 * Returns the default bean home.
	 * 
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	public static es.bralera.redose.persistence.intf.PlantillaIdiomaFacadeHome getHome()
			throws javax.naming.NamingException
	{
		// First call pays for the JNDI lookup; later calls return the same home without touching
		// the naming service.
		if (cachedRemoteHome == null)
		{
			// A null environment makes InitialContext use the default JNDI settings from system
			// properties and resource files.
			cachedRemoteHome = (es.bralera.redose.persistence.intf.PlantillaIdiomaFacadeHome) lookupHome(
					null, "es.bralera.redose.persistence.PlantillaIdiomaFacade",
					es.bralera.redose.persistence.intf.PlantillaIdiomaFacadeHome.class);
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
	public static es.bralera.redose.persistence.intf.PlantillaIdiomaFacadeHome getHome(
			java.util.Hashtable environment) throws javax.naming.NamingException
	{
		// Each call does a fresh lookup with the given environment and never touches the cached
		// home.
		return (es.bralera.redose.persistence.intf.PlantillaIdiomaFacadeHome) lookupHome(
				environment, "es.bralera.redose.persistence.PlantillaIdiomaFacade",
				es.bralera.redose.persistence.intf.PlantillaIdiomaFacadeHome.class);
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
			// NamingException from the lookup passes straight to the caller, after the finally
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
			// Runs on both success and failure, so each lookup releases its context.
			ctx.close();
		}
	}

	/**
	 * Turns the checked ClassNotFoundException into an unchecked error and keeps it as the cause,
	 * so callers need no extra throws clause.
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
	 * Loaded the first time lookupHome needs it, then reused by every later lookup.
	 */
	static Class remoteClass;
}
