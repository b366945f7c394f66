/*
 * Converter for a request holding only an optional BackTo, delegating both ways to the registered
 * BackTo converter. Nesting prefixes each level: a BackTo to A whose request returns to B gives
 * backTo=A and backTo.backTo=B.
 */
package org.elbetor.commons.web.wicket.director.handler;

import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.EmptyBackToActionRequest;
import org.springframework.stereotype.Component;

/**
 * Conversor de {@link EmptyBackToActionRequest}: sólo lleva los parámetros de su BackTo.
 */
@Component
public class EmptyBackToActionPageParameters implements IPageParametersConverter<EmptyBackToActionRequest> {

	@Override
	@SuppressWarnings("unchecked")
	public PageParameters toPageParameters(EmptyBackToActionRequest request) {
		// A null request or one without a BackTo gives empty parameters.
		if (request == null || !request.backTo().isPresent()) {
			return new PageParameters();
		}
		return PageParametersConverter.forClass(BackTo.class).toPageParameters(request.backTo().get());
	}

	@Override
	public EmptyBackToActionRequest fromPageParameters(PageParameters params) {
		// Without a "backTo" key this is null, and the request is still built with it.
		BackTo backTo = (BackTo) PageParametersConverter.forClass(BackTo.class).fromPageParameters(params);
		return EmptyBackToActionRequest.newInstance().backTo(backTo).build();
	}
}
