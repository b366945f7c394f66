/*
 * When the web application starts, sets system properties so that JBoss Logging and Hazelcast log
 * through SLF4J. These must be set before either library initializes its logging.
 */
package org.elbetor.app.web.listener;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class NubaServletContextListener implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        System.setProperty("org.jboss.logging.provider", "slf4j");
        System.setProperty("hazelcast.logging.type", "slf4j");
    }

    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
    }
}
