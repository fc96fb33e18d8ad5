package es.bralera.redose.persistence.util;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.rmi.Remote;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.concurrent.Callable;

import javax.naming.Context;
import javax.naming.NamingException;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Plays the container's part on a JDK RMI registry. The Util caches are static, so each class's
 * getHome() is called from one test only.
 */
public class HomeLookupTest {
	interface EnvLookup<H> {
		H lookup(Hashtable<String, String> env) throws NamingException;
	}

	static Registry registry;
	static String url;

	@BeforeClass
	public static void startRegistry() throws Exception {
		int port;
		// Port 0 lets the OS pick a free port; the socket is closed so the registry can take that
		// port.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		// Stubs exported from now on name this host, so lookups reach them locally.
		System.setProperty("java.rmi.server.hostname", "localhost");
		registry = LocateRegistry.createRegistry(port);
		url = "rmi://localhost:" + port;
		env().forEach(System::setProperty); // the default environment names the same registry
	}

	static Hashtable<String, String> env() {
		Hashtable<String, String> env = new Hashtable<>();
		env.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
		env.put(Context.PROVIDER_URL, url);
		return env;
	}

	// Binds an exported stand-in home under the bean's JNDI name and returns its stub.
	static Remote bind(String bean) throws Exception {
		// For example "RdsFacade" loads es.bralera.redose.persistence.intf.RdsFacadeHome; an
		// unknown bean name throws ClassNotFoundException.
		Class<?> home = Class.forName("es.bralera.redose.persistence.intf." + bean + "Home");
		Remote standIn = (Remote) Proxy.newProxyInstance(home.getClassLoader(), new Class<?>[] { home },
				(proxy, method, args) -> {
					throw new UnsupportedOperationException(method.getName());
				});
		Remote stub = UnicastRemoteObject.exportObject(standIn, 0);
		// rebind replaces any earlier binding, which rules uses to put a new stub under the same
		// name.
		registry.rebind("es.bralera.redose.persistence." + bean, stub);
		return stub;
	}

	static <H> H job(String bean, Callable<H> getHome, EnvLookup<H> getHomeEnv) throws Exception {
		Remote bound = bind(bean);
		H home = getHome.call();
		assertEquals(bound, home);
		// assertSame, not assertEquals: the second call must give back the very same object.
		assertSame(home, getHome.call());
		assertEquals(bound, getHomeEnv.lookup(env()));
		return home;
	}

	static <H> void rules(String bean, Callable<H> getHome, EnvLookup<H> getHomeEnv) throws Exception {
		// Nothing is bound yet, so getHome() must fail; job's later success shows that this
		// failure was not cached.
		assertThrows(NamingException.class, getHome::call);
		H cached = job(bean, getHome, getHomeEnv);
		Remote rebound = bind(bean);
		assertEquals(rebound, getHomeEnv.lookup(env()));
		// The rebound stub is a new object, yet getHome() still returns the first one, while
		// getHome(env) above already found the new binding.
		assertSame(cached, getHome.call());
		Hashtable<String, String> elsewhere = env();
		// A factory class that cannot be loaded must surface as NamingException.
		elsewhere.put(Context.INITIAL_CONTEXT_FACTORY, "no.such.Factory");
		assertThrows(NamingException.class, () -> getHomeEnv.lookup(elsewhere));
	}

	@Test
	public void versionCustodiaFacadeRules() throws Exception {
		rules("VersionCustodiaFacade", VersionCustodiaFacadeUtil::getHome, VersionCustodiaFacadeUtil::getHome);
	}

	@Test
	public void rdsFacadeRules() throws Exception {
		rules("RdsFacade", RdsFacadeUtil::getHome, RdsFacadeUtil::getHome);
	}

	@Test
	public void versionFacade() throws Exception {
		job("VersionFacade", VersionFacadeUtil::getHome, VersionFacadeUtil::getHome);
	}

	@Test
	public void plantillaIdiomaFacade() throws Exception {
		job("PlantillaIdiomaFacade", PlantillaIdiomaFacadeUtil::getHome, PlantillaIdiomaFacadeUtil::getHome);
	}

	@Test
	public void rdsAdminFacade() throws Exception {
		job("RdsAdminFacade", RdsAdminFacadeUtil::getHome, RdsAdminFacadeUtil::getHome);
	}

	@Test
	public void ubicacionFacade() throws Exception {
		job("UbicacionFacade", UbicacionFacadeUtil::getHome, UbicacionFacadeUtil::getHome);
	}

	@Test
	public void rdsProcesos() throws Exception {
		job("RdsProcesos", RdsProcesosUtil::getHome, RdsProcesosUtil::getHome);
	}
}
