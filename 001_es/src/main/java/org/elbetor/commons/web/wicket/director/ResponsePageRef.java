package org.elbetor.commons.web.wicket.director;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;

/**
 * Clase de la página de respuesta y los parámetros con los que se llega a ella.
 */
public class ResponsePageRef implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept in page state, so the page class and parameters must stay serializable.
	 */
	private final Class<? extends Page> responsePageClass;

	private final PageParameters responseParameters;

	public ResponsePageRef(Class<? extends Page> responsePageClass, PageParameters responseParameters) {
		this.responsePageClass = responsePageClass;
		this.responseParameters = responseParameters;
	}

	public Class<? extends Page> getResponsePageClass() {
		return responsePageClass;
	}

	public PageParameters getResponseParameters() {
		return responseParameters;
	}

	/**
	 * Hace de esta página la respuesta de la petición en curso.
	 */
	public void navigate(Component component) {
		// Only sets the response. The rest of the current handler still runs before the page is
		// rendered.
		component.setResponsePage(responsePageClass, responseParameters);
	}

	@Override
	public String toString() {
		return "ResponsePageRef [responsePageClass=" + responsePageClass + ", responseParameters=" + responseParameters + "]";
	}
}
