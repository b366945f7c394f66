/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.template;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxButton;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.FormComponent;
import org.apache.wicket.markup.html.form.IFormSubmittingComponent;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;

/**
 * Panel con un formulario de entidad que se acepta o se cancela por Ajax (p.ej. dentro de una
 * ventana modal). Añade "title", "form" y, dentro del formulario, "feedback", "ok" y "cancel"; las
 * subclases añaden sus campos a {@link #getForm()} y los pintan con {@code <wicket:extend>}, que se
 * coloca dentro del formulario.
 * En los modos {@link FormMode#VIEW} y {@link FormMode#DELETE} los campos no se pueden editar, y en
 * VIEW no hay botón de aceptar.
 */
public abstract class BasePanelForm<T> extends Panel {

	private static final long serialVersionUID = 1L;

	private final FormMode formMode;

	private final Form<T> form;

	private final FeedbackPanel feedback;

	public BasePanelForm(String id, IModel<T> model, FormMode formMode) {
		super(id, model);
		this.formMode = formMode;

		add(new Label("title", new AbstractReadOnlyModel<String>() {
			private static final long serialVersionUID = 1L;

			@Override
			public String getObject() {
				return getTitle();
			}
		}));

		form = new Form<T>("form", model);
		add(form);

		feedback = new FeedbackPanel("feedback");
		feedback.setOutputMarkupId(true);
		form.add(feedback);

		AjaxButton okButton = new AjaxButton("ok", form) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> submittedForm) {
				onOKClick(target, submittedForm, BasePanelForm.this.formMode);
			}

			@Override
			protected void onError(AjaxRequestTarget target, Form<?> submittedForm) {
				target.addComponent(feedback);
			}
		};
		okButton.setVisible(formMode != FormMode.VIEW);
		form.add(okButton);

		AjaxButton cancelButton = new AjaxButton("cancel", form) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> submittedForm) {
				onCancelClick(target, submittedForm);
			}
		};
		cancelButton.setDefaultFormProcessing(false);
		form.add(cancelButton);
	}

	@Override
	protected void onBeforeRender() {
		// En consulta y borrado los campos se muestran sin poder editarse; los botones no.
		final boolean editable = formMode == null || formMode.is(FormMode.NEW, FormMode.EDIT);
		form.visitChildren(FormComponent.class, new IVisitor<Component>() {
			public Object component(Component component) {
				if (!(component instanceof IFormSubmittingComponent)) {
					component.setEnabled(editable);
				}
				return CONTINUE_TRAVERSAL;
			}
		});
		super.onBeforeRender();
	}

	/**
	 * Título del panel: la acción del modo seguida del nombre de la entidad, p.ej. "Editar campo".
	 */
	protected String getTitle() {
		String action = formMode == null ? "" : getString("BasePanelForm.title." + formMode.name());
		return action + " " + getHumanEntityName();
	}

	public Form<T> getForm() {
		return form;
	}

	public FeedbackPanel getFeedbackPanel() {
		return feedback;
	}

	public FormMode getFormMode() {
		return formMode;
	}

	/**
	 * Nombre de la entidad tal como lo lee el usuario, para el título.
	 */
	protected abstract String getHumanEntityName();

	/**
	 * El formulario se ha validado y enviado con el botón aceptar.
	 */
	protected abstract void onOKClick(AjaxRequestTarget target, Form<?> form, FormMode formMode);

	/**
	 * Se ha pulsado cancelar; el formulario no se ha validado ni actualizado el modelo.
	 */
	protected abstract void onCancelClick(AjaxRequestTarget target, Form<?> form);

	/**
	 * Opciones de los paneles de edición de entidades; los métodos encadenan.
	 */
	public static class Settings implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean helpPage = false;
		private boolean okAndNewButton = true;
		private boolean headPanel = true;
		private boolean ajaxFormRefreshOnError = false;
		private Integer idPreviousSavedEntity;

		/** Si la cabecera del panel ofrece el enlace a la página de ayuda. */
		public Settings hasHelpPage(boolean helpPage) {
			this.helpPage = helpPage;
			return this;
		}

		/** Si además de aceptar hay un botón "aceptar y nuevo". */
		public Settings hasOkAnNewButton(boolean okAndNewButton) {
			this.okAndNewButton = okAndNewButton;
			return this;
		}

		/** Si el panel pinta su propia cabecera. */
		public Settings hasHeadPanel(boolean headPanel) {
			this.headPanel = headPanel;
			return this;
		}

		/** Si al fallar la validación por Ajax se repinta el formulario entero y no sólo el feedback. */
		public Settings ajaxFormRefreshOnError(boolean ajaxFormRefreshOnError) {
			this.ajaxFormRefreshOnError = ajaxFormRefreshOnError;
			return this;
		}

		/** Entidad guardada justo antes (p.ej. tras "aceptar y nuevo"), para avisar de ello. */
		public Settings setIdPreviousSavedEntity(Integer idPreviousSavedEntity) {
			this.idPreviousSavedEntity = idPreviousSavedEntity;
			return this;
		}

		public boolean isHelpPage() {
			return helpPage;
		}

		public boolean isOkAndNewButton() {
			return okAndNewButton;
		}

		public boolean isHeadPanel() {
			return headPanel;
		}

		public boolean isAjaxFormRefreshOnError() {
			return ajaxFormRefreshOnError;
		}

		public Integer getIdPreviousSavedEntity() {
			return idPreviousSavedEntity;
		}
	}
}
