/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.modal;

import java.io.Serializable;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Enlace que abre un panel para elegir un valor ({@link #getContentPanel(String, IModel)}, que se
 * crea de nuevo cada vez que se abre) y lo deja en el modelo del enlace. Con JavaScript el panel
 * se abre en la ventana modal de Wicket Extensions; sin él (o si los ajustes no quieren Ajax), en
 * un recuadro bajo el enlace al volver a pintarse la página. El panel se cierra al seleccionar o
 * cancelar, y con la ventana.
 * <p>
 * Como la ventana modal lleva dentro el formulario del panel, el enlace debe estar dentro de un
 * formulario (los formularios anidados de Wicket se envían desde la ventana).
 * 
 * @param <T>
 *            tipo del valor elegido
 */
public abstract class ModalBrowseLink<T> extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ModalBrowseLink.class);

	private static final String INLINE_CONTENT_ID = "inlineContent";

	private final ModalWindow modalWindow;

	private final WebMarkupContainer inlineWindow;

	/** Panel abierto ahora, o null. */
	private ModalSelectContentPanel<T> contentPanel;

	/** Se está cerrando con el botón de cerrar de la ventana modal. */
	private boolean closingFromWindow;

	/**
	 * @param model
	 *            modelo donde el panel deja el valor elegido
	 */
	public ModalBrowseLink(String id, IModel<T> model, ModalBrowseLinkSettings settings) {
		super(id, model);

		modalWindow = new ModalWindow("modalWindow");
		modalWindow.setInitialWidth(settings.getInitialWidth());
		modalWindow.setInitialHeight(settings.getInitialHeight());
		// La ventana de Wicket siempre se puede arrastrar; lo que se puede impedir es cambiarle el
		// tamaño.
		modalWindow.setResizable(settings.isAllowMoveAndResize());
		if (settings.getCookieNameToStoreConfiguration() != null) {
			modalWindow.setCookieName(settings.getCookieNameToStoreConfiguration());
		}
		modalWindow.setCloseButtonCallback(new ModalWindow.CloseButtonCallback() {
			private static final long serialVersionUID = 1L;

			public boolean onCloseButtonClicked(AjaxRequestTarget target) {
				// Cerrar la ventana cuenta como cancelar.
				if (contentPanel != null) {
					closingFromWindow = true;
					try {
						contentPanel.onCancel(target);
					} finally {
						closingFromWindow = false;
					}
				}
				contentPanel = null;
				return true;
			}
		});
		add(modalWindow);

		inlineWindow = new WebMarkupContainer("inlineWindow");
		inlineWindow.setOutputMarkupPlaceholderTag(true);
		inlineWindow.add(new WebMarkupContainer(INLINE_CONTENT_ID));
		inlineWindow.setVisible(false);
		add(inlineWindow);

		if (settings.isUseAjaxIfAvailable()) {
			add(new AjaxFallbackLink<Void>("link") {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick(AjaxRequestTarget target) {
					open(target);
				}
			});
		} else {
			add(new Link<Void>("link") {
				private static final long serialVersionUID = 1L;

				@Override
				public void onClick() {
					open(null);
				}
			});
		}
	}

	/**
	 * @return el modelo donde se deja el valor elegido
	 */
	@SuppressWarnings("unchecked")
	public IModel<T> getModel() {
		return (IModel<T>) getDefaultModel();
	}

	/**
	 * Abre el panel de selección: en la ventana modal si la petición es Ajax, si no en el recuadro.
	 */
	private void open(AjaxRequestTarget target) {
		if (target != null) {
			contentPanel = getContentPanel(modalWindow.getContentId(), getModel());
			contentPanel.setOpener(this);
			modalWindow.setContent(contentPanel);
			log.debug("open() - modal window, panel={}", contentPanel);
			modalWindow.show(target);
		} else {
			contentPanel = getContentPanel(INLINE_CONTENT_ID, getModel());
			contentPanel.setOpener(this);
			inlineWindow.replace(contentPanel);
			inlineWindow.setVisible(true);
			log.debug("open() - inline, panel={}", contentPanel);
		}
	}

	/**
	 * Cierra el panel de selección abierto.
	 */
	void closeContent(AjaxRequestTarget target) {
		log.debug("closeContent() - panel={}", contentPanel);
		contentPanel = null;
		if (inlineWindow.isVisible()) {
			inlineWindow.replace(new WebMarkupContainer(INLINE_CONTENT_ID));
			inlineWindow.setVisible(false);
			if (target != null) {
				target.addComponent(inlineWindow);
			}
		} else if (target != null && !closingFromWindow) {
			modalWindow.close(target);
		}
	}

	/**
	 * @param id
	 *            id que debe tener el panel
	 * @param resultModel
	 *            modelo donde el panel deja el valor elegido (el del enlace)
	 * @return el panel de selección, nuevo cada vez que se abre
	 */
	protected abstract ModalSelectContentPanel<T> getContentPanel(String id, IModel<T> resultModel);

	/**
	 * Ajustes del enlace y de su ventana.
	 */
	public static class ModalBrowseLinkSettings implements Serializable {

		private static final long serialVersionUID = 1L;

		private static final int DEFAULT_WIDTH = 600;

		private static final int DEFAULT_HEIGHT = 400;

		private boolean useAjaxIfAvailable;

		private int initialWidth;

		private int initialHeight;

		private boolean allowMoveAndResize = true;

		private String cookieNameToStoreConfiguration;

		/**
		 * @param useAjaxIfAvailable
		 *            abrir el panel en una ventana modal cuando el navegador tiene JavaScript
		 */
		public ModalBrowseLinkSettings(boolean useAjaxIfAvailable) {
			this(useAjaxIfAvailable, DEFAULT_WIDTH, DEFAULT_HEIGHT);
		}

		/**
		 * @param initialWidth
		 *            ancho inicial de la ventana, en píxeles
		 * @param initialHeight
		 *            alto inicial de la ventana, en píxeles
		 */
		public ModalBrowseLinkSettings(boolean useAjaxIfAvailable, int initialWidth, int initialHeight) {
			this.useAjaxIfAvailable = useAjaxIfAvailable;
			this.initialWidth = initialWidth;
			this.initialHeight = initialHeight;
		}

		public boolean isUseAjaxIfAvailable() {
			return useAjaxIfAvailable;
		}

		public int getInitialWidth() {
			return initialWidth;
		}

		public int getInitialHeight() {
			return initialHeight;
		}

		public boolean isAllowMoveAndResize() {
			return allowMoveAndResize;
		}

		public void setAllowMoveAndResize(boolean allowMoveAndResize) {
			this.allowMoveAndResize = allowMoveAndResize;
		}

		public String getCookieNameToStoreConfiguration() {
			return cookieNameToStoreConfiguration;
		}

		/**
		 * @param cookieNameToStoreConfiguration
		 *            cookie donde el navegador guarda la posición (y el tamaño) de la ventana
		 */
		public void setCookieNameToStoreConfiguration(String cookieNameToStoreConfiguration) {
			this.cookieNameToStoreConfiguration = cookieNameToStoreConfiguration;
		}

		@Override
		public String toString() {
			return "ModalBrowseLinkSettings [useAjaxIfAvailable=" + useAjaxIfAvailable + ", initialWidth=" + initialWidth
					+ ", initialHeight=" + initialHeight + ", allowMoveAndResize=" + allowMoveAndResize
					+ ", cookieNameToStoreConfiguration=" + cookieNameToStoreConfiguration + "]";
		}
	}
}
