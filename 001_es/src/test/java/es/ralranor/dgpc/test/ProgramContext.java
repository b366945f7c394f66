package es.ralranor.dgpc.test;

import es.ralranor.dgpc.opac.web.OPACApplication;

import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.spring.injection.annot.SpringComponentInjector;
import org.apache.wicket.util.tester.WicketTester;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * The program as web.xml joins it, for tests: the root Spring context (context/root-web.xml) on the test
 * database and the test Solr core (surefire sets db.name and solr.server), built once per test run, DESAR's
 * child context, and the application beans in a WicketTester, their components injected from their context.
 */
public final class ProgramContext {

	/**
	 * Static, so the root context is built at most once per test JVM and shared by every test.
	 * Nothing here closes it.
	 */
	private static ConfigurableApplicationContext context;

	private static ConfigurableApplicationContext desarContext;

	private ProgramContext() {
	}

	/**
	 * @return the root context, started on first use
	 */
	public static synchronized ConfigurableApplicationContext get() {
		if (context == null) {
			context = new ClassPathXmlApplicationContext("classpath:context/root-web.xml");
		}
		return context;
	}

	/**
	 * @return the DESAR filter's context (context/desar-web.xml), a child of the root one, started on first use
	 */
	public static synchronized ConfigurableApplicationContext desar() {
		if (desarContext == null) {
			// Its parent is the root context, so DESAR's beans can use the root ones, as under its
			// filter.
			desarContext = new ClassPathXmlApplicationContext(new String[] { "classpath:context/desar-web.xml" }, get());
		}
		return desarContext;
	}

	public static <T> T bean(Class<T> type) {
		return get().getBean(type);
	}

	public static <T> T bean(String name, Class<T> type) {
		return get().getBean(name, type);
	}

	/**
	 * @param applicationBean "opacApplication" or "desarApplication"
	 * @return a tester on a new instance of that application bean, from the context its filter uses
	 */
	public static WicketTester tester(String applicationBean) {
		if ("desarApplication".equals(applicationBean)) {
			// The DESAR application comes from the child context and keeps the component injection
			// that context sets up.
			return new WicketTester(desar().getBean(applicationBean, OPACApplication.class));
		}
		OPACApplication application = bean(applicationBean, OPACApplication.class);
		// OPAC's pages get their @SpringBean fields from the root context.
		application.setSpringComponentInjectorInstantiator(
				(WebApplication webapp) -> new SpringComponentInjector(webapp, get(), true));
		return new WicketTester(application);
	}
}
