package es.bralera.redose.persistence.util;

import javax.naming.NamingException;

/**
 * This util class is used to cache the RdsProcesosHome.
 */
public class RdsProcesosUtil
{
	/**
	 * Only the no-argument getHome reads or sets this; the environment overload bypasses it. A
	 * failed lookup leaves it null, so the next call tries again.
	 */
	private static es.bralera.redose.persistence.intf.RdsProcesosHome cachedRemoteHome = null;

	/**
	 * Returns the default bean home.
	 * 
	 * @return the home
	 * @throws NamingException
	 *             if lookup fails
	 */
	public static es.bralera.redose.persistence.intf.RdsProcesosHome getHome()
			throws javax.naming.NamingException
	{
		// The JNDI lookup happens once; after that, callers get the same cached home.
		if (cachedRemoteHome == null)
		{
			// With a null environment, InitialContext takes its settings from system properties
			// and JNDI resource files.
			cachedRemoteHome = (es.bralera.redose.persistence.intf.RdsProcesosHome) lookupHome(
					null, "es.bralera.redose.persistence.RdsProcesos",
					es.bralera.redose.persistence.intf.RdsProcesosHome.class);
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
	public static es.bralera.redose.persistence.intf.RdsProcesosHome getHome(
			java.util.Hashtable environment) throws javax.naming.NamingException
	{
		// Always a fresh lookup with the given environment; the result is not stored in the cache.
		return (es.bralera.redose.persistence.intf.RdsProcesosHome) lookupHome(
				environment, "es.bralera.redose.persistence.RdsProcesos",
				es.bralera.redose.persistence.intf.RdsProcesosHome.class);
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
			// Lookup failures propagate as NamingException once the finally block has closed the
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
			// Placed in finally so the context is released whether or not the lookup succeeds.
			ctx.close();
		}
	}

	/**
	 * Rethrows ClassNotFoundException as an unchecked error with the original as cause, so callers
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
	 * Set on the first lookup that needs it and reused afterwards.
	 */
	static Class remoteClass;
}
