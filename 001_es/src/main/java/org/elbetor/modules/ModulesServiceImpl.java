/*
 * Applies a list of module definitions to the web application in phases. When Spring initializes
 * the bean, each module's action-to-handler map is registered with the shared RequestHandler. For
 * every handler that exposes a page-parameters converter, that converter is also registered with
 * the BackToPageParametersConverter under the same action. Mount points and authorization rules
 * are applied only when the application calls moduleMountPoints and authorizationStrategy, again
 * visiting modules in list order.
 */
package org.elbetor.modules;

import es.ralranor.dgpc.opac.web.OPACApplication;
import es.ralranor.dgpc.opac.web.home.HomeRedirectPage;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import java.util.List;
import java.util.Map;

import org.nubarachiva.commons.web.RequestHandler;
import org.elbetor.commons.modules.NubaModuleDef;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.BackToPageParametersConverter;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

@Component("modulesService")
class ModulesServiceImpl implements ModulesService, InitializingBean {

    private final static Logger log = LoggerFactory.getLogger(ModulesServiceImpl.class);

    private final RequestHandler requestHandler;

    private final BackToPageParametersConverter backToPageParametersConverter;

    private final List<NubaModuleDef> nubaModules;

    public ModulesServiceImpl(RequestHandler requestHandler,
                              BackToPageParametersConverter backToPageParametersConverter,
                              List<NubaModuleDef> nubaModules) {
        this.requestHandler = requestHandler;
        this.backToPageParametersConverter = backToPageParametersConverter;
        this.nubaModules = nubaModules;
    }

    /**
     * Hands the module's whole action map to the request handler in one call; converter
     * registration fetches the same map again on its own.
     */
    private void registerActionHandlers(RequestHandler requestHandler, NubaModuleDef module) {
        requestHandler.register(module.getActionRequestHandlers());
    }

    private void registerBackToParametersConverter(NubaModuleDef module,
                                                   BackToPageParametersConverter backToPageParametersConverter) {


        Map<IAction, ISpecificActionRequestHandler> requestHandlers = module.getActionRequestHandlers();

        for (Map.Entry<IAction, ISpecificActionRequestHandler> entry : requestHandlers.entrySet()) {
            IAction action = entry.getKey();
            ISpecificActionRequestHandler handler = entry.getValue();
            IPageParametersConverter<? extends IActionRequest> pageParametersConverter = handler.getPageParametersConverter();

            // Handlers without a converter are skipped with only a debug log, so their actions get
            // no back-to converter.
            if (pageParametersConverter != null) {
                log.info("BackToPageParametersConverter for {}:{}, {}", action, pageParametersConverter.getClass(),
                        handler.getClass());

                backToPageParametersConverter.register(action, pageParametersConverter);
            } else {
                log.debug("Skipping BackToPageParametersConverter for {}:{}", action, handler.getClass());
            }
        }
    }

    @Override
    public void moduleMountPoints(OPACApplication webApplication, String[] fixedParameters) {
        // The same fixedParameters array is passed unchanged to every module, so all module mounts
        // share it.
        for (NubaModuleDef module : this.nubaModules) {
            module.registerMountPoints(webApplication, fixedParameters);
        }
    }

    @Override
    public void authorizationStrategy() {
        for (NubaModuleDef module : this.nubaModules) {
            // The home redirect page's authorization is configured before each module's own rules,
            // once per module.
            module.configureHomeAuthorizationStrategy(HomeRedirectPage.class);
            module.configureAuthorizationStrategy();
        }
    }

    @Override
    public void afterPropertiesSet() {
        for (NubaModuleDef module : this.nubaModules) {
            registerActionHandlers(requestHandler, module);
            registerBackToParametersConverter(module, backToPageParametersConverter);
        }
    }

}
