/*
 * Flattens a BackTo into page parameters and rebuilds it, so a return target can travel in a
 * bookmarkable URL. Each action must first go through register with the converter for its request;
 * its toString names it in the URL and finds it again when parsing. afterPropertiesSet installs
 * this bean as the BackTo converter of PageParametersConverter, which is how other converters
 * reach it.
 */
package org.elbetor.commons.web.wicket.director.handler;

import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/**
 * Conversor de {@link BackTo} a parámetros de página: la acción va en "backTo" y los parámetros de la petición de
 * vuelta, con el conversor registrado para esa acción, con el prefijo "backTo.". Se registra como el conversor de la
 * clase BackTo en {@link PageParametersConverter}.
 */
@Component
public class BackToPageParametersConverter implements IPageParametersConverter<BackTo>, InitializingBean {

	private static final Logger log = LoggerFactory.getLogger(BackToPageParametersConverter.class);

	static final String PARAM_BACKTO_ACTION = "backTo";

	static final String BACK_TO_PREFIX = "backTo.";

	private final Map<String, IAction> actions = new ConcurrentHashMap<>();

	private final Map<IAction, IPageParametersConverter<? extends IActionRequest>> converters = new ConcurrentHashMap<>();

	public void register(IAction action, IPageParametersConverter<? extends IActionRequest> pageParametersConverter) {
		// Actions with equal toString values share one name; the later registration wins when
		// parsing.
		actions.put(action.toString(), action);
		converters.put(action, pageParametersConverter);
	}

	@Override
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public PageParameters toPageParameters(BackTo backTo) {
		PageParameters params = new PageParameters();
		// No action gives empty parameters, which fromPageParameters reads back as null.
		if (backTo == null || backTo.getBackToAction() == null) {
			return params;
		}
		IAction action = backTo.getBackToAction();
		params.put(PARAM_BACKTO_ACTION, action.toString());
		IPageParametersConverter converter = converters.get(action);
		if (converter == null) {
			// Only the action name is written; parsing returns null for it, since an unregistered
			// action is not in actions either.
			log.warn("No page parameters converter registered for backTo action {}", action);
			return params;
		}
		if (backTo.getBackToRequest() != null) {
			PageParameters requestParams = converter.toPageParameters(backTo.getBackToRequest());
			for (Map.Entry<String, Object> entry : requestParams.entrySet()) {
				// The prefix keeps request keys apart from the page's own: id=5 becomes
				// backTo.id=5.
				params.put(BACK_TO_PREFIX + entry.getKey(), entry.getValue());
			}
		}
		return params;
	}

	/**
	 * @return null si los parámetros no tienen "backTo" o nombran una acción sin conversor registrado.
	 */
	@Override
	public BackTo fromPageParameters(PageParameters params) {
		String actionName = params == null ? null : params.getString(PARAM_BACKTO_ACTION);
		if (actionName == null) {
			return null;
		}
		IAction action = actions.get(actionName);
		if (action == null) {
			log.warn("Unknown backTo action {}", actionName);
			return null;
		}
		PageParameters requestParams = new PageParameters();
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			if (entry.getKey().startsWith(BACK_TO_PREFIX)) {
				// Strips the prefix, so backTo.id=5 becomes id=5; keys without it are left out.
				requestParams.put(entry.getKey().substring(BACK_TO_PREFIX.length()), entry.getValue());
			}
		}
		// register fills both maps together, so a name found in actions has a converter here.
		IActionRequest request = converters.get(action).fromPageParameters(requestParams);
		return BackTo.to(action, request);
	}

	@Override
	public void afterPropertiesSet() {
		// Until this runs, this bean is not the converter registered for BackTo.
		PageParametersConverter.setClassConverter(BackTo.class, this);
	}
}
