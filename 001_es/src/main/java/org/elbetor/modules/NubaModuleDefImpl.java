/*
 * Basic module definition that holds a name and an action-to-handler map set through setters. The
 * mount-point hook and both authorization hooks do nothing here, so a subclass such as
 * OpacModuleDef must override them to have any effect.
 */
package org.elbetor.modules;

import java.util.Map;

import org.apache.wicket.Component;
import org.apache.wicket.protocol.http.WebApplication;
import org.elbetor.commons.modules.NubaModuleDef;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;

public class NubaModuleDefImpl implements NubaModuleDef {

    /**
     * Stays null until setHandlers is called; ModulesServiceImpl iterates this map at startup, so
     * it has to be set before then.
     */
    private Map<IAction, ISpecificActionRequestHandler> handlers;

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public NubaModuleDefImpl() {
    }

    @Override
    public Map<IAction, ISpecificActionRequestHandler> getActionRequestHandlers() {
        return handlers;
    }

    public void setHandlers(Map<IAction, ISpecificActionRequestHandler> handlers) {
        this.handlers = handlers;
    }

    /**
     * Intentionally empty; modules that mount no pages can rely on this default.
     */
    @Override
    public void registerMountPoints(WebApplication webApplication, String[] fixedParameters) {

    }

    @Override
    public <T extends Component> void configureHomeAuthorizationStrategy(Class<T> homePage) {

    }

    @Override
    public void configureAuthorizationStrategy() {

    }
}
