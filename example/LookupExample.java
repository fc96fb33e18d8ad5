/*
 * Stand-in for the EJB container, which is the host and is not rebuilt here: this example starts
 * the JDK's RMI registry on localhost (port 1099, or the first argument) and binds there, under each
 * bean's JNDI name, an exported stand-in home whose every method throws
 * UnsupportedOperationException. Then, as a client would, it finds every home through its Util
 * class. Run it with: mvn -q compile exec:exec
 */
import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import javax.naming.Context;
import javax.naming.NamingException;

import es.bralera.redose.persistence.util.*;

public class LookupExample {
	/**
	 * Callable cannot hold the getHome(Hashtable) overloads, which take an argument, so this shape
	 * is used for them.
	 */
	interface EnvLookup {
		Object lookup(Hashtable<String, String> env) throws NamingException;
	}

	static final String[] BEANS = { "VersionCustodiaFacade", "VersionFacade", "PlantillaIdiomaFacade",
			"RdsAdminFacade", "UbicacionFacade", "RdsProcesos", "RdsFacade" };

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 1099;

		// The container's part.
		System.setProperty("java.rmi.server.hostname", "localhost");
		// Throws RemoteException if the port is already in use.
		Registry registry = LocateRegistry.createRegistry(port);
		for (String bean : BEANS) {
			Class<?> home = Class.forName("es.bralera.redose.persistence.intf." + bean + "Home");
			Remote standIn = (Remote) Proxy.newProxyInstance(home.getClassLoader(), new Class<?>[] { home },
					(proxy, method, methodArgs) -> {
						throw new UnsupportedOperationException(method.getName());
					});
			// The exported stub is bound, not the proxy; the name must match the JNDI name each
			// Util class looks up.
			registry.rebind("es.bralera.redose.persistence." + bean, UnicastRemoteObject.exportObject(standIn, 0));
		}

		// The client's part: the default JNDI environment, and an explicit one for the same registry.
		String factory = "com.sun.jndi.rmi.registry.RegistryContextFactory";
		String url = "rmi://localhost:" + port;
		// Set before the first getHome() call, because its null environment reads these properties
		// and its result is then cached.
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, factory);
		System.setProperty(Context.PROVIDER_URL, url);
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, factory);
		env.put(Context.PROVIDER_URL, url);

		show("VersionCustodiaFacadeUtil", VersionCustodiaFacadeUtil::getHome, VersionCustodiaFacadeUtil::getHome, env);
		show("VersionFacadeUtil", VersionFacadeUtil::getHome, VersionFacadeUtil::getHome, env);
		show("PlantillaIdiomaFacadeUtil", PlantillaIdiomaFacadeUtil::getHome, PlantillaIdiomaFacadeUtil::getHome, env);
		show("RdsAdminFacadeUtil", RdsAdminFacadeUtil::getHome, RdsAdminFacadeUtil::getHome, env);
		show("UbicacionFacadeUtil", UbicacionFacadeUtil::getHome, UbicacionFacadeUtil::getHome, env);
		show("RdsProcesosUtil", RdsProcesosUtil::getHome, RdsProcesosUtil::getHome, env);
		show("RdsFacadeUtil", RdsFacadeUtil::getHome, RdsFacadeUtil::getHome, env);
		System.exit(0); // the registry's threads would keep the JVM running
	}

	static void show(String util, Callable<?> getHome, EnvLookup getHomeEnv, Hashtable<String, String> env)
			throws Exception {
		Object home = getHome.call();
		boolean cached = getHome.call() == home;
		Object fresh = getHomeEnv.lookup(env);
		System.out.println(util + ".getHome(): " + home);
		// Compared with equals: each fresh lookup yields a new stub object that equals the bound
		// one.
		System.out.println("  second getHome() cached: " + cached + "; getHome(env) finds the same home: "
				+ fresh.equals(home));
	}
}
