/*
 * Registry mapping each director action to its handler. Modules fill it through register, and the
 * director reads it through getHandler. Because the map is concurrent, registration and lookup may
 * run on different threads. A later registration for the same action replaces the earlier one.
 */
package org.nubarachiva.commons.web;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IRequestHandler;
import org.elbetor.commons.web.wicket.director.handler.ISpecificActionRequestHandler;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Manejador de peticiones del director: guarda el manejador de cada acción que registran los módulos
 * (ModulesServiceImpl) y lo entrega al director.
 */
@Component
public class RequestHandler implements IRequestHandler {

	private static final Logger log = LoggerFactory.getLogger(RequestHandler.class);

	private final Map<IAction, ISpecificActionRequestHandler> handlers = new ConcurrentHashMap<>();

	public void register(Map<IAction, ISpecificActionRequestHandler> actionRequestHandlers) {
		for (Map.Entry<IAction, ISpecificActionRequestHandler> entry : actionRequestHandlers.entrySet()) {
			// put returns the replaced handler, so the last registration wins. For example, if two
			// modules both register SHOW_INSTITUTIONS, the second module's handler is used and the
			// replacement is logged.
			ISpecificActionRequestHandler previous = handlers.put(entry.getKey(), entry.getValue());
			if (previous != null) {
				log.info("Action {}: handler {} replaces {}", entry.getKey(), entry.getValue().getClass(), previous.getClass());
			}
		}
	}

	@Override
	public ISpecificActionRequestHandler getHandler(IAction action) {
		ISpecificActionRequestHandler handler = handlers.get(action);
		// An unregistered action fails here instead of handing null to the director.
		if (handler == null) {
			throw new IllegalArgumentException("No request handler registered for action " + action);
		}
		return handler;
	}
}
