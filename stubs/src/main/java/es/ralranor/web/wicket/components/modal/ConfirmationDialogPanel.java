/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.modal;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxLink;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diálogo modal con un título, un mensaje y los botones de {@link Action}. Se crea sin id (lleva
 * el del contenido de la ventana) y se abre con
 * {@link #show(AjaxRequestTarget, String, String, Component)}, que lo pone en una
 * {@link FakeModalWindow} en el hueco de ventanas modales de la página del componente dado.
 * Aceptar cierra el diálogo y llama a {@link #onConfirm(AjaxRequestTarget)}; cancelar lo cierra y
 * llama a {@link #onCancel(AjaxRequestTarget)}.
 */
public abstract class ConfirmationDialogPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(ConfirmationDialogPanel.class);

	/**
	 * Botones que ofrece el diálogo.
	 */
	public enum Action {
		/** Sólo aceptar: un aviso que el usuario da por leído. */
		OK,
		/** Aceptar o cancelar: una confirmación. */
		OK_CANCEL
	}

	private final Label titleLabel;

	private final Label messageLabel;

	private final AjaxLink<Void> cancelLink;

	private FakeModalWindow modalWindow;

	public ConfirmationDialogPanel() {
		super(FakeModalWindow.CONTENT_ID);

		titleLabel = new Label("title", new Model<String>());
		add(titleLabel);
		messageLabel = new Label("message", new Model<String>());
		add(messageLabel);

		add(new AjaxLink<Void>("ok") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				log.debug("ok - {}", messageLabel.getDefaultModelObject());
				close(target);
				onConfirm(target);
			}
		});

		cancelLink = new AjaxLink<Void>("cancel") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				log.debug("cancel - {}", messageLabel.getDefaultModelObject());
				close(target);
				onCancel(target);
			}
		};
		add(cancelLink);
	}

	/**
	 * Abre el diálogo de confirmación (aceptar y cancelar).
	 * 
	 * @param component
	 *            componente desde el que se busca el hueco de ventanas modales
	 */
	public void show(AjaxRequestTarget target, String title, String message, Component component) {
		show(target, title, message, component, Action.OK_CANCEL);
	}

	/**
	 * Abre el diálogo con los botones de la acción dada.
	 * 
	 * @param component
	 *            componente desde el que se busca el hueco de ventanas modales
	 */
	public void show(AjaxRequestTarget target, String title, String message, Component component, Action action) {
		titleLabel.setDefaultModelObject(title);
		titleLabel.setVisible(title != null && title.length() > 0);
		messageLabel.setDefaultModelObject(message);
		cancelLink.setVisible(action == Action.OK_CANCEL);

		IModalWindowContainer modalWindowContainer = ModalWindowContainerLocator.get(component);
		modalWindow = new FakeModalWindow(modalWindowContainer.getModalWindowContainerId());
		modalWindow.setContent(this);
		modalWindowContainer.getModalWindowContainer().replaceWith(modalWindow);
		modalWindow.show(target);
	}

	private void close(AjaxRequestTarget target) {
		if (modalWindow != null) {
			modalWindow.close(target);
			modalWindow = null;
		}
	}

	/**
	 * El usuario ha aceptado.
	 */
	protected abstract void onConfirm(AjaxRequestTarget target);

	/**
	 * El usuario ha cancelado. No hace nada si no se sobrescribe.
	 */
	protected void onCancel(AjaxRequestTarget target) {
	}
}
