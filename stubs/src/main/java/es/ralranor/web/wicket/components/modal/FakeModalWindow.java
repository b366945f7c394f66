/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.modal;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ventana modal pintada como parte de la página (una capa que tapa la página y un cuadro encima
 * con el contenido), sin la ventana JavaScript de Wicket Extensions. Se pone en el hueco de un
 * {@link IModalWindowContainer}, fuera de los formularios de la página, así que los formularios
 * de su contenido son formularios normales.
 * <p>
 * Empieza oculta: {@link #setContent(Component)} pone el contenido (con el id
 * {@link #getContentId()}), {@link #show(AjaxRequestTarget)} la muestra y
 * {@link #close(AjaxRequestTarget)} la oculta.
 */
public class FakeModalWindow extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(FakeModalWindow.class);

	/** Id que debe tener el contenido de la ventana. */
	public static final String CONTENT_ID = "content";

	public FakeModalWindow(String id) {
		super(id);
		// La marca queda en la página aunque esté oculta, para mostrarla y ocultarla por Ajax. El id
		// de la marca lo hereda del componente al que sustituye en el hueco.
		setOutputMarkupPlaceholderTag(true);
		add(new WebMarkupContainer(CONTENT_ID));
		setVisible(false);
	}

	/**
	 * @return el id que debe tener el componente que se pase a {@link #setContent(Component)}
	 */
	public String getContentId() {
		return CONTENT_ID;
	}

	/**
	 * Pone el contenido de la ventana.
	 */
	public FakeModalWindow setContent(Component content) {
		if (!CONTENT_ID.equals(content.getId())) {
			throw new IllegalArgumentException("The content of a FakeModalWindow must have the id '" + CONTENT_ID
					+ "' (getContentId()), not '" + content.getId() + "'");
		}
		addOrReplace(content);
		return this;
	}

	/**
	 * @return el contenido de la ventana
	 */
	public Component getContent() {
		return get(CONTENT_ID);
	}

	/**
	 * @return si la ventana está a la vista
	 */
	public boolean isShown() {
		return isVisible();
	}

	/**
	 * Muestra la ventana. Debe estar ya en la página (en el hueco de ventanas modales).
	 */
	public void show(AjaxRequestTarget target) {
		log.debug("show() - {}", getPageRelativePath());
		setVisible(true);
		if (target != null) {
			target.addComponent(this);
		}
	}

	/**
	 * Oculta la ventana y suelta su contenido.
	 */
	public void close(AjaxRequestTarget target) {
		log.debug("close() - {}", getPageRelativePath());
		setVisible(false);
		addOrReplace(new WebMarkupContainer(CONTENT_ID));
		if (target != null) {
			target.addComponent(this);
		}
	}
}
