package org.elbetor.disposal.web.action.request;

import es.ralranor.dgpc.desar.web.navigation.DisposalQueryPageParameters;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Petición de la ficha de un estudio de tipo (consulta o edición): su identificador, el modo y la
 * búsqueda de la lista de la que se llegó, a la que se vuelve.
 * <p>
 * Registra su conversor de parámetros de página: los términos de la búsqueda van con las claves de
 * {@link DisposalQueryPageParameters}, que es como la página de la ficha los lee, y el identificador
 * y el modo con las claves {@value #PARAM_ID_ENTITY} y {@value #PARAM_FORM_MODE}.
 */
public class DisposalDetailsPageRequest extends AbstractEntityActionRequest {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DisposalDetailsPageRequest.class);

	public static final String PARAM_ID_ENTITY = "id";

	public static final String PARAM_FORM_MODE = "mode";

	static {
		// Registered once, when the class is initialized, and shared by every instance.
		PageParametersConverter.setClassConverter(DisposalDetailsPageRequest.class, new DetailsPageParameters());
	}

	private final DisposalQueryDef terms;

	public DisposalDetailsPageRequest(Integer idEntity, FormMode formMode, DisposalQueryDef terms) {
		super(idEntity, formMode);
		// Null terms become an empty search, so getTerms never returns null.
		this.terms = terms != null ? terms : new DisposalQueryDef();
	}

	/**
	 * @return La búsqueda de la lista de la que se llegó.
	 */
	public DisposalQueryDef getTerms() {
		return terms;
	}

	@Override
	public String toString() {
		return "DisposalDetailsPageRequest [idEntity=" + getIdEntity() + ", formMode=" + getFormMode() + ", terms="
				+ terms + "]";
	}

	/**
	 * Conversor de la petición a parámetros de página y vuelta.
	 */
	private static final class DetailsPageParameters implements IPageParametersConverter<DisposalDetailsPageRequest> {

		public PageParameters toPageParameters(DisposalDetailsPageRequest request) {
			// The search keys go in first, so a key named "id" or "mode" from them would be
			// overwritten by the two below.
			PageParameters params = DisposalQueryPageParameters.toPageParameters(request.getTerms());
			if (request.getIdEntity() != null) {
				params.put(PARAM_ID_ENTITY, request.getIdEntity().toString());
			}
			if (request.getFormMode() != null) {
				// Written with name() so that valueOf reads it back unchanged.
				params.put(PARAM_FORM_MODE, request.getFormMode().name());
			}
			return params;
		}

		public DisposalDetailsPageRequest fromPageParameters(PageParameters params) {
			Integer idEntity = params.getAsInteger(PARAM_ID_ENTITY);
			// A missing or unknown mode opens the page for viewing; an unknown value is only
			// logged.
			FormMode formMode = FormMode.VIEW;
			String mode = params.getString(PARAM_FORM_MODE);
			if (mode != null) {
				try {
					formMode = FormMode.valueOf(mode);
				} catch (IllegalArgumentException e) {
					log.warn("Invalid value for parameter {} : {}", PARAM_FORM_MODE, mode);
				}
			}
			return new DisposalDetailsPageRequest(idEntity, formMode, DisposalQueryPageParameters.fromPageParameters(params));
		}
	}
}
