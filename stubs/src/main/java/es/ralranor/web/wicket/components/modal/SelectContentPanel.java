/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.modal;

import java.io.Serializable;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.extensions.ajax.markup.html.modal.ModalWindow;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;

/**
 * Panel para elegir un valor: un formulario con un contenedor, que llenan las subclases
 * ({@link #getSelectPanelContainer()}, cuyo marcado ponen en su {@code <wicket:extend>}), y los
 * botones de seleccionar y cancelar. Seleccionar envía el formulario y, si es válido, llama a
 * {@link #onSelect(AjaxRequestTarget)}, donde las subclases pasan lo elegido al modelo del panel;
 * si no es válido llama a {@link #onValidationError(AjaxRequestTarget)}. Cancelar no envía nada y
 * llama a {@link #onCancel(AjaxRequestTarget)}.
 * 
 * @param <T>
 *            tipo del valor elegido
 */
public class SelectContentPanel<T> extends Panel {

	private static final long serialVersionUID = 1L;

	private final Form<Void> form;

	private final WebMarkupContainer selectPanelContainer;

	public SelectContentPanel(String id, IModel<T> model, SelectContentPanelSettings settings) {
		super(id, model);
		setOutputMarkupId(true);

		form = new Form<Void>("form") {
			private static final long serialVersionUID = 1L;

			@Override
			public Form<?> getRootForm() {
				// En la ventana modal el navegador envía el formulario de la ventana, no el de la página
				// (que puede ser multipart): los envíos Ajax desde la ventana los procesa éste.
				return findParent(ModalWindow.class) != null ? this : super.getRootForm();
			}

			@Override
			protected void onError() {
				// Con o sin Ajax, los errores del formulario llegan aquí una sola vez.
				onValidationError(AjaxRequestTarget.get());
			}
		};
		add(form);

		selectPanelContainer = new WebMarkupContainer("content");
		selectPanelContainer.setOutputMarkupId(true);
		form.add(selectPanelContainer);

		if (settings.isUseAjaxIfAvailable()) {
			form.add(new AjaxFallbackButton("select", form) {
				private static final long serialVersionUID = 1L;

				@Override
				protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
					onSelect(target);
				}
			});
			AjaxFallbackButton cancel = new AjaxFallbackButton("cancel", form) {
				private static final long serialVersionUID = 1L;

				@Override
				protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
					onCancel(target);
				}
			};
			cancel.setDefaultFormProcessing(false);
			cancel.setVisible(settings.isShowCancelButton());
			form.add(cancel);
		} else {
			form.add(new Button("select") {
				private static final long serialVersionUID = 1L;

				@Override
				public void onSubmit() {
					onSelect(null);
				}
			});
			Button cancel = new Button("cancel") {
				private static final long serialVersionUID = 1L;

				@Override
				public void onSubmit() {
					onCancel(null);
				}
			};
			cancel.setDefaultFormProcessing(false);
			cancel.setVisible(settings.isShowCancelButton());
			form.add(cancel);
		}
	}

	/**
	 * @return el contenedor, dentro del formulario del panel, donde las subclases ponen sus
	 *         componentes (su padre es el formulario)
	 */
	public WebMarkupContainer getSelectPanelContainer() {
		return selectPanelContainer;
	}

	/**
	 * Se ha pulsado seleccionar y el formulario es válido. Sin Ajax, target es null.
	 */
	protected void onSelect(AjaxRequestTarget target) {
	}

	/**
	 * Se ha pulsado cancelar. Sin Ajax, target es null.
	 */
	protected void onCancel(AjaxRequestTarget target) {
	}

	/**
	 * Se ha pulsado seleccionar y el formulario tiene errores. Sin Ajax, target es null.
	 */
	protected void onValidationError(AjaxRequestTarget target) {
	}

	/**
	 * Ajustes del panel.
	 */
	public static class SelectContentPanelSettings implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean useAjaxIfAvailable;

		private boolean showCancelButton;

		/**
		 * Con Ajax si el navegador lo tiene y con botón de cancelar.
		 */
		public SelectContentPanelSettings() {
			this(true, true);
		}

		public SelectContentPanelSettings(boolean useAjaxIfAvailable) {
			this(useAjaxIfAvailable, true);
		}

		/**
		 * @param useAjaxIfAvailable
		 *            los botones envían por Ajax cuando el navegador lo tiene
		 * @param showCancelButton
		 *            se ofrece el botón de cancelar; sin él se cierra con la ventana que contiene
		 *            al panel
		 */
		public SelectContentPanelSettings(boolean useAjaxIfAvailable, boolean showCancelButton) {
			this.useAjaxIfAvailable = useAjaxIfAvailable;
			this.showCancelButton = showCancelButton;
		}

		public boolean isUseAjaxIfAvailable() {
			return useAjaxIfAvailable;
		}

		public void setUseAjaxIfAvailable(boolean useAjaxIfAvailable) {
			this.useAjaxIfAvailable = useAjaxIfAvailable;
		}

		public boolean isShowCancelButton() {
			return showCancelButton;
		}

		public void setShowCancelButton(boolean showCancelButton) {
			this.showCancelButton = showCancelButton;
		}

		@Override
		public String toString() {
			return "SelectContentPanelSettings [useAjaxIfAvailable=" + useAjaxIfAvailable + ", showCancelButton="
					+ showCancelButton + "]";
		}
	}
}
