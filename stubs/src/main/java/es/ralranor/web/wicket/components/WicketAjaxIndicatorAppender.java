/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components;

/**
 * Indicador de actividad Ajax (la imagen de espera de Wicket) que se pinta justo detrás del
 * componente al que se añade; {@link #getMarkupId()} da el id que devuelven los
 * {@code IAjaxIndicatorAware}. El trabajo lo hace el de Wicket Extensions.
 */
public class WicketAjaxIndicatorAppender extends
		org.apache.wicket.extensions.ajax.markup.html.WicketAjaxIndicatorAppender {

	private static final long serialVersionUID = 1L;
}
