/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.panel;

import es.ralranor.web.wicket.BaseSession;

import org.apache.wicket.Component;
import org.apache.wicket.Session;
import org.apache.wicket.extensions.ajax.markup.html.AjaxLazyLoadPanel;

/**
 * Panel que crea su componente después de pintarse la página, con una petición Ajax (lo hace el
 * de Wicket Extensions), y mientras tanto muestra la imagen de espera. Si la sesión no sabe aún
 * que el navegador tiene JavaScript, el componente se crea y se pinta con la página.
 * <p>
 * Los parámetros que se dan al crear el panel le llegan a
 * {@link #getLazyLoadComponent(String, Object...)}.
 */
public abstract class AjaxFallbackLazyLoadPanel extends AjaxLazyLoadPanel {

	private static final long serialVersionUID = 1L;

	private final Object[] lazyComponentParams;

	public AjaxFallbackLazyLoadPanel(String id, Object... lazyComponentParams) {
		super(id);
		this.lazyComponentParams = lazyComponentParams;
	}

	@Override
	public final Component getLazyLoadComponent(String markupId) {
		return getLazyLoadComponent(markupId, lazyComponentParams);
	}

	@Override
	public Component getLoadingComponent(String markupId) {
		if (!isAjaxAvailable()) {
			// Sin JavaScript la petición Ajax no llegaría nunca: el componente va ya en la página.
			return getLazyLoadComponent(markupId, lazyComponentParams);
		}
		return super.getLoadingComponent(markupId);
	}

	/**
	 * @return si el navegador hará la petición Ajax que carga el componente
	 */
	protected boolean isAjaxAvailable() {
		Session session = Session.get();
		return !(session instanceof BaseSession) || ((BaseSession) session).isJavaScriptEnabled();
	}

	/**
	 * @param markupId
	 *            id que debe tener el componente
	 * @param lazyComponentParams
	 *            los parámetros con que se creó el panel
	 * @return el componente que se carga
	 */
	protected abstract Component getLazyLoadComponent(String markupId, Object... lazyComponentParams);
}
