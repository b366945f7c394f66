/*
 * Edits an archival description. The constructor reads the item id, form mode and copied-from id
 * from page parameters, and lowers the mode to VIEW when the session user lacks the needed rights.
 * It then recovers search terms, page number and view mode, and builds a main description panel
 * plus a header. The header's print button toggles the panel's report wizard, and its help button
 * opens the description help page.
 */
package es.ralranor.dgpc.desar.web.descriptions;

import es.ralranor.auth.User;
import es.ralranor.auth.utils.CRUD;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.web.DESARSessionImpl;
import es.ralranor.dgpc.desar.web.descriptions.help.DescriptionEditHelpPage;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DescriptionFormEditPage extends NubaBasePage
{
	/**
	 * The request handler writes these parameter names and this page reads them back, so both
	 * sides must use the same keys.
	 */
	public static final String PARAM_COPIED_FROM = "copiedFrom";
	public static final String PARAM_MODE = "mode";
	public static final String PARAM_ITEM = "i";
	private static final Logger log = LoggerFactory.getLogger(DescriptionFormEditPage.class);
	
	protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
	static
	{
		headSettings.setPrintButton(true);
		headSettings.setHelp(true);
	}
	
	private static final String PAGE_TITLE = "Descripción Archivística";
	
	@SpringBean
	private QueryPageParameters queryPageParameters;
	@SpringBean
	private OPACAuthorizations opacAuthorizations;
	
	/**
	 * Bookmarkable entry point; no preloaded item DTO is passed on, so the second constructor
	 * receives null.
	 */
	public DescriptionFormEditPage(PageParameters params) {
		this( params, null );
	}
	
	/**
	 * Order matters here. The mode default depends on the parsed item id, and the permission check
	 * needs a resolved mode, which getFormModeFromPageParameters never leaves null.
	 */
	public DescriptionFormEditPage(PageParameters params, ItemDTO itemDTO) {
		super(PAGE_TITLE, params);
		
		if( log.isDebugEnabled() )
			log.debug( "DescriptionFormEditPage(params) params={}", params);
		
		Integer idItem = getIdItemFromPageParameters(params);
		FormMode formMode = getFormModeFromPageParameters(params, idItem);
		formMode = setFormModeUsingUserSessionPermissions(formMode);
		Integer copiedFromIdItem = getCopiedFromPageParameters(params);
		
		if( log.isDebugEnabled() )
			log.debug( "DescriptionFormEditPage(params) - formMode={}, idItem={}, copiedFrom={}", new Object[]{ formMode, idItem, copiedFromIdItem } );
		
		QueryDef searchTerms = queryPageParameters.fromPageParameters(params);
		int page = Navigate.extractPageParam(params);
		String viewMode = Navigate.extractViewModeParameter(params);
		
		if( log.isDebugEnabled() )
			log.debug("DescriptionFormEditPage({}, {}, {})", new Object[]{ idItem, formMode, itemDTO } );
		
		init( idItem, formMode, itemDTO, searchTerms, page, viewMode, copiedFromIdItem );
	}
	
	/**
	 * An unknown mode string is swallowed through the caught IllegalArgumentException and then
	 * defaulted from the item id. For example, mode=FOO with i=12 gives EDIT, and neither mode nor
	 * i gives NEW.
	 */
	private FormMode getFormModeFromPageParameters(PageParameters params, Integer idItem)
	{
		String formModeParam = params.getString(PARAM_MODE);
		FormMode formMode = null;
		if( null != formModeParam )
		{
			try
			{ formMode = FormMode.valueOf(formModeParam); } 
			catch (IllegalArgumentException e) {}
		}
		
		if( null == formMode )
			formMode = (idItem == null) ? FormMode.NEW : FormMode.EDIT;
		
		return formMode;
	}
	
	private Integer getIdItemFromPageParameters(PageParameters params)
	{
		// -1 is the default when "i" is absent and is mapped to null, so an explicit i=-1 is also
		// treated as no item.
		int idItem = params.getAsInteger(PARAM_ITEM, -1);
		return (idItem == -1) ? null : idItem;
	}
	
	private Integer getCopiedFromPageParameters(PageParameters params)
	{
		// Same rule as for the item id: an absent copiedFrom, or copiedFrom=-1, yields null.
		int idItem = params.getAsInteger(PARAM_COPIED_FROM, -1);
		return (idItem == -1) ? null : idItem;
	}
	
	/**
	 * Edit mode needs the combined READ|UPDATE mask and delete mode needs DELETE; otherwise either
	 * falls back to VIEW. Any other mode, such as NEW, is returned unchanged.
	 */
	private FormMode setFormModeUsingUserSessionPermissions(FormMode formMode)
	{
		User user = DESARSessionImpl.getDESARSession().getUser();
		// crudAllowed is a bit mask built from the session user and the CRUD roles required for
		// archival descriptions.
		int crudAllowed = CRUD.buildCRUDAllowed( user, opacAuthorizations.getArchivalDescriptionsCRUD() );
		
		if( formMode.isEdit() )
		{
			if( !CRUD.isAllowed( crudAllowed, CRUD.READ | CRUD.UPDATE ) )
				formMode = FormMode.VIEW;
		}
		else if( formMode.isDelete() )
		{
			if( !CRUD.isAllowed( crudAllowed, CRUD.DELETE ) )
				formMode = FormMode.VIEW;
		}
		
		return formMode;
	}
	
	/**
	 * The model carries the DTO, item id and search terms. The settings carry the mode, page, view
	 * mode and copied-from id for the main panel.
	 */
	private void init(Integer idItem, FormMode formMode, ItemDTO itemDTO, QueryDef searchTerms, Integer page, String viewMode, Integer copiedFromIdItem)
	{
		// Crear modelo para el formulario ( el "backing bean" )
		DescriptionFormEditMainPanel.DescriptionFormEditModel model = new DescriptionFormEditMainPanel.DescriptionFormEditModel( itemDTO, idItem, searchTerms );
		
		final DescriptionFormEditMainPanel mainDescriptionPanel = new DescriptionFormEditMainPanel( 
				"descriptionsMainPanel",
				new Model(model),
				new DescriptionFormEditMainPanel.DescriptionFormEditSettings(formMode, page, viewMode, copiedFromIdItem)
		) {
			private static final long serialVersionUID = 1L;
			
			@Override
			public String getDescriptionFormHumanEntityName() {
				// The entity name the panel shows comes from the localized
				// "DescriptionFormEditPage.humanEntityName" resource.
				return new ResourceModel("DescriptionFormEditPage.humanEntityName").getObject().toString();
			}
		};
		
		add(mainDescriptionPanel);
		
		// The header gets an empty title. mainDescriptionPanel is final so this anonymous header
		// can reach its report wizard and reports container.
		add( new FormHeadPanel("head","",headSettings) {
			
			private static final long serialVersionUID = 8098611775278303054L;

			@Override
			protected void onPrintClick(AjaxRequestTarget target) {
				Panel reportWizard = mainDescriptionPanel.getReportWizardPanel();
				// Each click flips the wizard's visibility. Under Ajax the reports container is
				// re-rendered so the change appears; with a null target nothing is redrawn here.
				reportWizard.setVisible( !reportWizard.isVisible() );
				if( target != null )
					target.addComponent(mainDescriptionPanel.getReportsContainer());
			}
			
			@Override
			protected void onHelpClick() {
				setResponsePage(DescriptionEditHelpPage.class);
			}
		});
	}
}
