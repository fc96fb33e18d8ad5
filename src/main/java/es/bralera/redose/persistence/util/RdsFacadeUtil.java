/*
 * Fetches the RdsFacadeHome through a JNDI lookup, narrowing it with PortableRemoteObject when the
 * requested type extends java.rmi.Remote. The no-argument getHome keeps its first result in a
 * static field, while the Hashtable overload does a fresh lookup on each call.
 */
package es.bralera.redose.persistence.util;

import es.bralera.redose.persistence.intf.RdsFacadeHome;

public class RdsFacadeUtil {
	private static RdsFacadeHome cachedRemoteHome = null;
	static private Object lookupHome(java.util.Hashtable env, String jndiName,
			Class narrowTo) throws javax.naming.NamingException {
		javax.naming.InitialContext initialContext = new javax.naming.InitialContext(env);
		try {
			Object home = initialContext.lookup(jndiName);
			// The java.rmi.Remote class is loaded on first use and kept in remoteClass for later
			// calls.
			if ((remoteClass == null ? remoteClass = classForName("java.rmi.Remote") : remoteClass).isAssignableFrom(narrowTo)) {
				return javax.rmi.PortableRemoteObject
						.narrow(home, narrowTo);
			} else {
				return home;
			}
		} finally {
			// Closing in finally releases the context even when the lookup or narrow throws.
			initialContext.close();
		}
	}

	public static RdsFacadeHome getHome() throws javax.naming.NamingException {
		// A failed lookup throws before assignment, so the cache stays null and the next call
		// retries.
		if (cachedRemoteHome == null) {
			cachedRemoteHome = (RdsFacadeHome) lookupHome(null, "es.bralera.redose.persistence.RdsFacade",
					RdsFacadeHome.class);
		}
		return cachedRemoteHome;
	}

	public static RdsFacadeHome getHome(java.util.Hashtable env) throws javax.naming.NamingException  {
		return (RdsFacadeHome) lookupHome(env, "es.bralera.redose.persistence.RdsFacade", RdsFacadeHome.class);
	}

	static Class remoteClass;

	// Loads a class by name, turning a missing class into NoClassDefFoundError
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException cnf) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(cnf);
		}
	}
}
