package org.elbetor.commons.modules;

import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.protocol.http.WebApplication;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;

/**
 * Definición de un módulo de la aplicación web: the handlers of its actions, its mount points and
 * the authorizations of its pages. Every module bean is picked up by the modules service.
 */
public interface NubaModuleDef {

    /**
     * The request handler of each action of the module.
     */
    Map<IAction, ISpecificActionRequestHandler> getActionRequestHandlers();

    /**
     * Mounts the module's pages and resources on the application.
     *
     * @param fixedParameters page parameters that every mounted URL keeps
     */
    void registerMountPoints(WebApplication webApplication, String[] fixedParameters);

    /**
     * Sets who may see the given home page, as far as this module is concerned.
     */
    <T extends Component> void configureHomeAuthorizationStrategy(Class<T> homePage);

    /**
     * Sets the roles that may use the module's pages.
     */
    void configureAuthorizationStrategy();

}
