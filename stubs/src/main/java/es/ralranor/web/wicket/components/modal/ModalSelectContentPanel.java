/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.modal;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;

/**
 * {@link SelectContentPanel} que se abre desde un {@link ModalBrowseLink}: seleccionar y
 * cancelar, además de lo que hagan las subclases, cierran la ventana (o el recuadro, sin
 * JavaScript) donde se muestra. Las subclases que sobrescriben {@link #onSelect} u
 * {@link #onCancel} llaman al de aquí al terminar.
 * 
 * @param <T>
 *            tipo del valor elegido
 */
public class ModalSelectContentPanel<T> extends SelectContentPanel<T> {

	private static final long serialVersionUID = 1L;

	/** Enlace que ha abierto el panel y que lo cierra. */
	private ModalBrowseLink<?> opener;

	/**
	 * @param useAjaxIfAvailable
	 *            los botones envían por Ajax cuando el navegador lo tiene
	 */
	public ModalSelectContentPanel(String id, IModel<T> model, boolean useAjaxIfAvailable) {
		this(id, model, new SelectContentPanelSettings(useAjaxIfAvailable));
	}

	public ModalSelectContentPanel(String id, IModel<T> model, SelectContentPanelSettings settings) {
		super(id, model, settings);
	}

	void setOpener(ModalBrowseLink<?> opener) {
		this.opener = opener;
	}

	@Override
	protected void onSelect(AjaxRequestTarget target) {
		super.onSelect(target);
		close(target);
	}

	@Override
	protected void onCancel(AjaxRequestTarget target) {
		super.onCancel(target);
		close(target);
	}

	/**
	 * Cierra la ventana que muestra el panel.
	 */
	protected void close(AjaxRequestTarget target) {
		if (opener != null) {
			opener.closeContent(target);
		}
	}
}
