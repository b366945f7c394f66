/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.entity.components.edit;

import es.ralranor.service.IEntityService;
import es.ralranor.service.ServiceException;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.web.wicket.components.modal.ConfirmationDialogPanel;
import es.ralranor.web.wicket.template.BasePanelForm;
import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;
import java.text.MessageFormat;

import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.form.AjaxButton;
import org.apache.wicket.markup.html.CSSPackageResource;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.StringResourceModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Formulario de mantenimiento de una entidad sobre {@link BasePanelForm}: carga el DTO por su id
 * (o uno nuevo) del {@link #getEntityService() servicio}, pinta los campos que da
 * {@link #newFieldsPanel(String, IModel)} y, al aceptar, lo valida y guarda (alta y modificación) o
 * lo borra (modo borrado); después vuelve a la página del listado. Los errores del servicio
 * ({@link ServiceException}) se muestran con su mensaje, o como una confirmación que permite guardar
 * de todos modos (véase {@link #getConfirmationDialogAction(ServiceException)}).
 *
 * @param <T> tipo del DTO
 */
public abstract class BaseEntityEditPanel<T extends IEntityDTO> extends BasePanelForm<T> {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(BaseEntityEditPanel.class);

	private final Settings settings;

	public BaseEntityEditPanel(String id, Integer idEntity, FormMode formMode) {
		// Sin settings no hay "aceptar y nuevo": a dónde ir después lo decide cada formulario
		this(id, idEntity, formMode, new Settings().hasOkAnNewButton(false));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public BaseEntityEditPanel(String id, Integer idEntity, FormMode formMode, Settings settings) {
		super(id, new Model(), formMode);
		this.settings = settings == null ? new Settings() : settings;

		add(CSSPackageResource.getHeaderContribution(BaseEntityEditPanel.class, "form.css"));

		IModel<T> entityModel = newEntityModel(idEntity);
		setDefaultModel(entityModel);
		getForm().setDefaultModel(entityModel);

		get("title").setVisible(this.settings.isHeadPanel());

		getForm().add(new Label("previousSaved", new StringResourceModel("BaseEntityEditPanel.previousSaved", this,
				null, new Object[] { this.settings.getIdPreviousSavedEntity() }))
				.setVisible(this.settings.getIdPreviousSavedEntity() != null));

		getForm().add(new Link<Void>("help") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				Page helpPage = newEditHelpPage();
				if (helpPage != null) {
					setResponsePage(helpPage);
				}
			}
		}.setVisible(this.settings.isHelpPage()));

		getForm().add(newFieldsPanel("fields", entityModel));

		AjaxButton okAndNewButton = new AjaxButton("okAndNew", getForm()) {
			private static final long serialVersionUID = 1L;

			@Override
			protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
				handleEntity(target, getFormMode(), true, false);
			}

			@Override
			protected void onError(AjaxRequestTarget target, Form<?> form) {
				refreshOnError(target);
			}
		};
		okAndNewButton.setVisible(this.settings.isOkAndNewButton() && formMode != null
				&& formMode.is(FormMode.NEW, FormMode.EDIT));
		getForm().add(okAndNewButton);
	}

	// ---- Lo que da cada formulario

	/** Panel con los campos de la entidad; se añade al formulario. */
	public abstract Panel newFieldsPanel(String id, IModel<T> model);

	/** Servicio que carga, guarda y borra las entidades. */
	public abstract IEntityService<T> getEntityService();

	/** Página del listado a la que se vuelve, o null si no hay. */
	public abstract Page newTablePage();

	/** Página de ayuda del formulario, o null si no hay. */
	public abstract Page newEditHelpPage();

	@Override
	public abstract String getHumanEntityName();

	/**
	 * Modelo del DTO editado: uno nuevo del servicio si no hay id, o el guardado con ese id.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected IModel<T> newEntityModel(Integer idEntity) {
		IEntityService<T> service = getEntityService();
		T entity = idEntity == null ? service.initNewEntity() : service.getEntity(idEntity);
		return new Model((Serializable) entity);
	}

	@SuppressWarnings("unchecked")
	public T getEntity() {
		return (T) getDefaultModelObject();
	}

	public Settings getSettings() {
		return settings;
	}

	// ---- Aceptar y cancelar

	@Override
	protected void onOKClick(AjaxRequestTarget target, Form<?> form, FormMode formMode) {
		handleEntity(target, formMode, false, false);
	}

	@Override
	protected void onCancelClick(AjaxRequestTarget target, Form<?> form) {
		onNavigateAfterCancelClick();
	}

	/**
	 * Guarda o borra la entidad y navega. Con {@code confirmed} no se valida (el usuario ha
	 * confirmado el aviso de la validación).
	 */
	private void handleEntity(final AjaxRequestTarget target, final FormMode formMode, final boolean andNew,
			boolean confirmed) {
		T entity = getEntity();
		try {
			onBeforeHandleEntity(entity, formMode);
			if (!confirmed && formMode.is(FormMode.NEW, FormMode.EDIT)) {
				getEntityService().validateEntity(entity, formMode.isNew() ? IEntityService.ValidationMode.NEW_ENTITY
						: IEntityService.ValidationMode.EDIT_ENTITY);
			}
			T handled = onHandleEntity(entity, formMode);
			log.debug("handleEntity() - {} {}: {}", formMode, getHumanEntityName(), handled);
			if (handled != null && !formMode.isDelete()) {
				getForm().setDefaultModelObject(handled);
			}
			if (andNew) {
				onNavigateAfterOKAndNewClick(handled);
			} else {
				info(getString("BaseEntityEditPanel.saved." + formMode.name()));
				if (target != null) {
					target.addComponent(getFeedbackPanel());
				}
				onNavigateAfterOKClick();
			}
		} catch (final ServiceException e) {
			log.info("handleEntity() - {}: {}", formMode, e.toString());
			String message = getServiceExceptionMessage(e, formMode);
			final ConfirmationDialogPanel.Action action = getConfirmationDialogAction(e);
			if (action != null && target != null) {
				ConfirmationDialogPanel dialog = new ConfirmationDialogPanel() {
					private static final long serialVersionUID = 1L;

					@Override
					public void onConfirm(AjaxRequestTarget confirmTarget) {
						// Con OK_CANCEL aceptar el aviso guarda sin validar; con OK sólo se cierra
						if (action == ConfirmationDialogPanel.Action.OK_CANCEL) {
							handleEntity(confirmTarget, formMode, andNew, true);
						}
					}
				};
				dialog.show(target, getHumanEntityName(), message, this, action);
			} else {
				error(message);
				refreshOnError(target);
			}
		}
	}

	private void refreshOnError(AjaxRequestTarget target) {
		if (target == null) {
			return;
		}
		if (settings.isAjaxFormRefreshOnError()) {
			target.addComponent(getForm().setOutputMarkupId(true));
		} else {
			target.addComponent(getFeedbackPanel());
		}
	}

	private String getServiceExceptionMessage(ServiceException e, FormMode formMode) {
		String key = getServiceExceptionResourceKey(e, formMode);
		String text = getLocalizer().getString(key, this, key);
		Object[] parameters = e.getParameters();
		return parameters.length == 0 ? text : MessageFormat.format(text, parameters);
	}

	/**
	 * Antes de guardar o borrar (y de validar), p.ej. para completar o limpiar el DTO.
	 */
	protected void onBeforeHandleEntity(IEntityDTO entityDTO, FormMode formMode) {
		log.debug("onBeforeHandleEntity() - {} {}", formMode, entityDTO);
	}

	/**
	 * Guarda (alta, modificación) o borra (modo borrado) la entidad con el servicio.
	 *
	 * @return el DTO guardado (el mismo en el borrado)
	 */
	protected T onHandleEntity(T entityDTO, FormMode formMode) {
		if (formMode.isDelete()) {
			getEntityService().deleteEntity(entityDTO);
			return entityDTO;
		}
		return getEntityService().saveEntity(entityDTO);
	}

	/**
	 * Cómo se presenta un error del servicio: null lo muestra como error del formulario;
	 * {@link ConfirmationDialogPanel.Action#OK} en un diálogo que sólo se cierra y
	 * {@link ConfirmationDialogPanel.Action#OK_CANCEL} pregunta y, si se acepta, guarda sin validar.
	 */
	protected ConfirmationDialogPanel.Action getConfirmationDialogAction(ServiceException e) {
		return null;
	}

	/** Clave del mensaje de un error del servicio; por omisión la de la excepción. */
	protected String getServiceExceptionResourceKey(ServiceException ex, FormMode formMode) {
		return ex.getResourceKey();
	}

	// ---- Navegación

	/** Tras aceptar: al listado. */
	protected void onNavigateAfterOKClick() {
		navigateToTablePage();
	}

	/** Tras "aceptar y nuevo", con la entidad recién guardada: por omisión, al listado. */
	protected void onNavigateAfterOKAndNewClick(T previousSavedEntityDTO) {
		navigateToTablePage();
	}

	/** Tras cancelar: al listado. */
	protected void onNavigateAfterCancelClick() {
		navigateToTablePage();
	}

	private void navigateToTablePage() {
		Page tablePage = newTablePage();
		if (tablePage != null) {
			setResponsePage(tablePage);
		}
	}
}
