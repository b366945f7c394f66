/*
 * Runs a modal panel where the user picks one place at one of four levels (province, comarca,
 * municipality or locality) and returns that place's quoted name as the panel's String model. Four
 * drop-downs each list every place of their level. Choosing in one narrows the others through
 * placeService relation lookups and moves the radio to that level. With JavaScript on, Ajax
 * behaviours run the filters and repaint the controls. Otherwise, visible submit buttons call the
 * same filter methods with a null target. The four selected places live in fields bound to the
 * drop-downs, and initialStatePage restores full lists and empty selections after clean, cancel
 * and select.
 */
package es.ralranor.dgpc.opac.web.components.browse.place;

import es.ralranor.dgpc.opac.service.PlaceService;
import es.ralranor.dgpc.opac.service.dto.PlaceDTO;
import es.ralranor.dgpc.opac.type.PlaceType;
import es.ralranor.dgpc.opac.web.session.OPACSession;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.components.modal.ModalSelectContentPanel;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.form.AjaxFormComponentUpdatingBehavior;
import org.apache.wicket.ajax.form.OnChangeAjaxBehavior;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.RadioChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class RelatedPlaceBrowsePanel extends ModalSelectContentPanel<String> {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Injected by Wicket's Spring integration rather than passed in; used both for the full
	 * per-level lists and for the relation lookups in the filter methods.
	 */
	@SpringBean(name="placeService")
	private PlaceService placeService;	
    
    private static final String PROVINCIA = "Provincia";
    private static final String COMARCA = "Comarca";
    private static final String MUNICIPIO = "Municipio";
    private static final String NUCLEO = "Localidad";    
    /**
     * These labels are both the radio options and the values onSelect and the filter methods
     * compare against, so changing one label changes both; the list order sets the order the radio
     * shows them.
     */
    private static final List<String> placeTypes = Arrays.asList(PROVINCIA, COMARCA, MUNICIPIO, NUCLEO);
    
    /**
     * Holds the level that onSelect reads to decide which drop-down supplies the result; every
     * filter method overwrites it with its own level.
     */
    private RadioChoice<String> placeTypesSelect;
    private DropDownChoice<PlaceDTO>  ddcComarcas;
    private DropDownChoice<PlaceDTO>  ddcProvincias;
    private DropDownChoice<PlaceDTO>  ddcMunicipios;
    private DropDownChoice<PlaceDTO>  ddcNucleos;
    
    /**
     * These four fields are the model objects of the drop-downs, read and written by name through
     * the PropertyModel built in buildPlaceDropDownBox, so each field name must equal its
     * drop-down id.
     */
    private PlaceDTO comarca;
    private PlaceDTO provincia;
    private PlaceDTO municipio;
    private PlaceDTO nucleo;

    /**
     * May be null; onSelect adds it to the Ajax response only when both it and the target are
     * non-null.
     */
    private Component componentToBeUpdated;

	public RelatedPlaceBrowsePanel(final String id, IModel<String> model, 
								   Component componentToBeUpdated) {
		
		super(id, model, true);
		
		this.componentToBeUpdated = componentToBeUpdated;

    	this.placeTypesSelect = new RadioChoice<String>("placeTypesSelect", placeTypes);
    	this.placeTypesSelect.setLabel(new ResourceModel("placeTypesSelect"));
    	// Municipality is preselected, so selecting without touching the radio reads the
    	// municipality drop-down.
    	IModel<String> modelPlaceTypes = new Model<String>(MUNICIPIO);
		placeTypesSelect.setDefaultModel(modelPlaceTypes);
        // Wraps each radio option in its own div.
        placeTypesSelect.setPrefix("<div class=\"item\">");
        placeTypesSelect.setSuffix("</div>");
        this.getSelectPanelContainer().add(placeTypesSelect);

        // Options show the PlaceDTO "name" property and submit "idPlace" as the option value; both
        // property names must exist on PlaceDTO.
        ChoiceRenderer<PlaceDTO> choiceRenderer = new ChoiceRenderer<PlaceDTO>("name", "idPlace");

        ddcProvincias = buildPlaceDropDownBox("provincia", PlaceType.PROVINCIA, choiceRenderer);
        ddcComarcas = buildPlaceDropDownBox("comarca", PlaceType.COMARCA, choiceRenderer);
        ddcMunicipios = buildPlaceDropDownBox("municipio", PlaceType.MUNICIPIO, choiceRenderer);
        ddcNucleos = buildPlaceDropDownBox("nucleo", PlaceType.NUCLEO_URBANO, choiceRenderer);
        
        // The province drop-down uses the generic "onchange" behaviour while the others use
        // OnChangeAjaxBehavior; either way the filter method gets a non-null target and repaints
        // through updateDropDownPlaces.
        ddcProvincias.add(new AjaxFormComponentUpdatingBehavior("onchange") {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
            	RelatedPlaceBrowsePanel.this.applyProvinciasFilter(target);	                	
        	}
        });

        ddcComarcas.add(new OnChangeAjaxBehavior() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				RelatedPlaceBrowsePanel.this.applyComarcasFilter(target);	                	
        	}
        });

		ddcMunicipios.add(new OnChangeAjaxBehavior() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				RelatedPlaceBrowsePanel.this.applyMunicipiosFilter(target);	                	
        	}
        });

        ddcNucleos.add(new OnChangeAjaxBehavior() {

			private static final long serialVersionUID = 1L;

			@Override
			protected void onUpdate(AjaxRequestTarget target) {
				RelatedPlaceBrowsePanel.this.applyNucleosFilter(target);	                	
        	}
        });

		// Markup ids are required so that target.addComponent can replace these components in an
		// Ajax response.
		placeTypesSelect.setOutputMarkupId(true);
		ddcProvincias.setOutputMarkupId(true);
		ddcComarcas.setOutputMarkupId(true);
		ddcMunicipios.setOutputMarkupId(true);
		ddcNucleos.setOutputMarkupId(true);
		
        // Fallback path: onSubmit passes a null target, so the filter only changes server-side
        // state and the normal page render shows the narrowed lists.
        Button provinciaButton = new Button("provinciaButton") {

			private static final long serialVersionUID = 1L;

			@Override
            public void onSubmit() {
            	RelatedPlaceBrowsePanel.this.applyProvinciasFilter(null);
                super.onSubmit();
            }
		};
		Button comarcaButton = new Button("comarcaButton") {
			
			private static final long serialVersionUID = 1L;

			@Override
            public void onSubmit() {
            	RelatedPlaceBrowsePanel.this.applyComarcasFilter(null);
                super.onSubmit();
            }
		};

		Button municipioButton = new Button("municipioButton") {

			private static final long serialVersionUID = 1L;

			@Override
            public void onSubmit() {
            	RelatedPlaceBrowsePanel.this.applyMunicipiosFilter(null);
                super.onSubmit();
            }
		};

		Button nucleoButton = new Button("nucleoButton") {
			private static final long serialVersionUID = 1L;

			@Override
            public void onSubmit() {
            	RelatedPlaceBrowsePanel.this.applyNucleosFilter(null);
                super.onSubmit();
            }
		};

        // Add to the SelectContentPanel
        this.getSelectPanelContainer().add(ddcProvincias);
        this.getSelectPanelContainer().add(ddcComarcas);
        this.getSelectPanelContainer().add(ddcMunicipios);
        this.getSelectPanelContainer().add(ddcNucleos);
        this.getSelectPanelContainer().add(nucleoButton);
        this.getSelectPanelContainer().add(municipioButton);
        this.getSelectPanelContainer().add(comarcaButton);
        this.getSelectPanelContainer().add(provinciaButton);
        
	    boolean isJavaScriptEnabled = OPACSession.get().isJavaScriptEnabled();
	    
	    // The filter buttons are only needed when the Ajax behaviours cannot run
	    if (isJavaScriptEnabled) {
	    	provinciaButton.setVisible(false);
	    	municipioButton.setVisible(false);
	    	comarcaButton.setVisible(false);
	    	nucleoButton.setVisible(false);
	    }

        // The container's parent is cast to Form, so this panel must sit with its container
        // directly inside a form; a different parent type fails with ClassCastException here.
        AjaxFallbackButton cleanButton = new AjaxFallbackButton("cleanButton", 
				(Form<?>) this.getSelectPanelContainer().getParent()) {

			private static final long serialVersionUID = 1L;

			@Override
	        protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
            	// Target is null when the button fell back to a plain submit; the paths are
            	// relative to the form, so they only resolve while the container's id is
            	// "content".
            	if (target != null) {
            		target.addComponent(form.get("content:provincia"));
            		target.addComponent(form.get("content:comarca"));
            		target.addComponent(form.get("content:nucleo"));
            		target.addComponent(form.get("content:municipio"));
            		target.addComponent(form.get("content:placeTypesSelect"));
            	}
            	
            	// Resets lists and selections but leaves the radio at whatever level it last held.
            	RelatedPlaceBrowsePanel.this.initialStatePage();
	        }
		};

		this.getSelectPanelContainer().add(cleanButton);
	}
	
	// The drop down is bound by property to the field named like its id
	private DropDownChoice<PlaceDTO> buildPlaceDropDownBox(String placeId, PlaceType placeType,
								ChoiceRenderer<PlaceDTO> choiceRenderer) {
		
        // Binds the drop-down to the field of this panel whose name is placeId; for example
        // "comarca" reads and writes the comarca field.
        PropertyModel<PlaceDTO> provinciasModel = new PropertyModel<PlaceDTO>(this, placeId);
		// Choices come from a detachable model, so the full list is reloaded from placeService in
		// each request that renders it.
		DropDownChoice<PlaceDTO> ddCombo = new DropDownChoice<PlaceDTO>(placeId, provinciasModel, 
				getPlacesList(placeType), choiceRenderer);

		return ddCombo;		
	}
	
	private void initialStatePage() {

    	// Fresh detachable models replace any filtered lists left by the filter methods.
    	this.ddcProvincias.setChoices(getPlacesList(PlaceType.PROVINCIA));
    	this.ddcComarcas.setChoices(getPlacesList(PlaceType.COMARCA));
    	this.ddcMunicipios.setChoices(getPlacesList(PlaceType.MUNICIPIO));
    	this.ddcNucleos.setChoices(getPlacesList(PlaceType.NUCLEO_URBANO));
    	
		// Setting null through each PropertyModel clears the matching field, so the next opening
		// starts with no selection.
		this.ddcProvincias.setDefaultModelObject(null);
		this.ddcComarcas.setDefaultModelObject(null);
		this.ddcMunicipios.setDefaultModelObject(null);
		this.ddcNucleos.setDefaultModelObject(null);
	}
	
	@Override
	protected void onCancel(AjaxRequestTarget target) {
		initialStatePage();
		super.onCancel(target);
	}

	@Override
	protected void onSelect(AjaxRequestTarget target) {
		// Only the drop-down matching the radio level counts. For example, with the radio on
		// "Comarca" and a comarca chosen, the model becomes that comarca's name passed through
		// Strings.addQuotes. With no place chosen at that level, the model keeps its previous
		// value.
		String placeType = (String) this.placeTypesSelect.getDefaultModelObject();
		
		if (PROVINCIA.equals(placeType)) {
			PlaceDTO place = (PlaceDTO)ddcProvincias.getDefaultModelObject();

			if (place != null) {
				this.setDefaultModelObject(Strings.addQuotes(place.getName()));
			}			
		}
		
		if (COMARCA.equals(placeType)) {
			PlaceDTO place = (PlaceDTO)ddcComarcas.getDefaultModelObject();

			if (place != null) {
				this.setDefaultModelObject(Strings.addQuotes(place.getName()));
			}			
		}

		if (MUNICIPIO.equals(placeType)) {
			PlaceDTO place = (PlaceDTO)ddcMunicipios.getDefaultModelObject();

			if (place != null) {
				this.setDefaultModelObject(Strings.addQuotes(place.getName()));
			}			
		}
		
		if (NUCLEO.equals(placeType)) {
			PlaceDTO place = (PlaceDTO)ddcNucleos.getDefaultModelObject();

			if (place != null) {
				this.setDefaultModelObject(Strings.addQuotes(place.getName()));
			}
		}
		
		// The reset must come after the name has been copied into the model, because it nulls all
		// four selections.
		initialStatePage();

		super.onSelect(target);

		// Repaints the outside component that shows the chosen value, since the modal does not
		// otherwise re-render it.
		if (target != null && componentToBeUpdated != null) {
			target.addComponent(componentToBeUpdated);
		}
	}

	/**
	 * Province is the top level, so this lookup (also used for lower levels in the other filters)
	 * fills the three levels below it and selects nothing automatically. An empty selection, such
	 * as the blank option, restores every full list instead.
	 */
	private void applyProvinciasFilter(AjaxRequestTarget target) {
		PlaceDTO place = (PlaceDTO) ddcProvincias.getDefaultModelObject();

		if (place != null) {
	        List<PlaceDTO> municipiosFilter = this.placeService.
	        		findPlacesEndsBroadedRelation(place.getIdEntity(), (PlaceType.MUNICIPIO).toString());
            this.ddcMunicipios.setChoices(municipiosFilter);

	        List<PlaceDTO> comarcasFilter = this.placeService.
	        		findPlacesEndsBroadedRelation(place.getIdEntity(), (PlaceType.COMARCA).toString());
            this.ddcComarcas.setChoices(comarcasFilter);

	        List<PlaceDTO> nucleosFilter = this.placeService.
	        		findPlacesEndsBroadedRelation(place.getIdEntity(), (PlaceType.NUCLEO_URBANO).toString());
            this.ddcNucleos.setChoices(nucleosFilter);
		}
		else {
		   	this.initialStatePage();
		}
		
		// Runs on both branches, so clearing the province still switches the radio to Provincia.
		placeTypesSelect.setDefaultModelObject(PROVINCIA);
		this.updateDropDownPlaces(target);
	}

	private void applyComarcasFilter(AjaxRequestTarget target) {			
		PlaceDTO place = (PlaceDTO) ddcComarcas.getDefaultModelObject();

		// The lookup used here for levels above the comarca narrows provinces. Exactly one result
		// is preselected: one matching province becomes the province selection, while zero or two
		// leave the current selection untouched. Municipalities and localities below are narrowed
		// without preselection.
		if (place != null) {
	        List<PlaceDTO> provinciasFilter = this.placeService.
	        		findPlacesStartsBroadedRelation(place.getIdEntity(), (PlaceType.PROVINCIA).toString());
            this.ddcProvincias.setChoices(provinciasFilter);
            if (provinciasFilter.size() == 1) {
            	this.ddcProvincias.setDefaultModelObject(provinciasFilter.get(0));
            }
            
	        List<PlaceDTO> municipiosFilter = this.placeService.
	        		findPlacesEndsBroadedRelation(place.getIdEntity(), (PlaceType.MUNICIPIO).toString());
            this.ddcMunicipios.setChoices(municipiosFilter);		            
            
	        List<PlaceDTO> nucleosFilter = this.placeService.
	        		findPlacesEndsBroadedRelation(place.getIdEntity(), (PlaceType.NUCLEO_URBANO).toString());
            this.ddcNucleos.setChoices(nucleosFilter);
		}
		else {
		   	this.initialStatePage();
		}

		placeTypesSelect.setDefaultModelObject(COMARCA);
		this.updateDropDownPlaces(target);
	}
	
	private void applyMunicipiosFilter(AjaxRequestTarget target) {			
		PlaceDTO place = (PlaceDTO) ddcMunicipios.getDefaultModelObject();

		// A municipality has two levels above it, province and comarca, each preselected when its
		// lookup returns a single place; only localities lie below.
		if (place != null) {
	        List<PlaceDTO> provinciasFilter = this.placeService.
	        		findPlacesStartsBroadedRelation(place.getIdEntity(), (PlaceType.PROVINCIA).toString());
            this.ddcProvincias.setChoices(provinciasFilter);
            if (provinciasFilter.size() == 1) {
            	this.ddcProvincias.setDefaultModelObject(provinciasFilter.get(0));
            }

            List<PlaceDTO> comarcasFilter = this.placeService.
	        		findPlacesStartsBroadedRelation(place.getIdEntity(), (PlaceType.COMARCA).toString());
            this.ddcComarcas.setChoices(comarcasFilter);
            if (comarcasFilter.size() == 1) {
            	this.ddcComarcas.setDefaultModelObject(comarcasFilter.get(0));
            }

	        List<PlaceDTO> nucleosFilter = this.placeService.
	        		findPlacesEndsBroadedRelation(place.getIdEntity(), (PlaceType.NUCLEO_URBANO).toString());
            this.ddcNucleos.setChoices(nucleosFilter);
		}
		else {
		   	this.initialStatePage();
		}
		placeTypesSelect.setDefaultModelObject(MUNICIPIO);

		this.updateDropDownPlaces(target);
	}

	private void applyNucleosFilter(AjaxRequestTarget target) {			
		PlaceDTO place = (PlaceDTO) ddcNucleos.getDefaultModelObject();

		// A locality is the lowest level, so all three other lists are narrowed through the lookup
		// used for levels above, each preselected when it returns exactly one place.
		if (place != null) {
	        List<PlaceDTO> provinciasFilter = this.placeService.
	        		findPlacesStartsBroadedRelation(place.getIdEntity(), (PlaceType.PROVINCIA).toString());
            this.ddcProvincias.setChoices(provinciasFilter);
            if (provinciasFilter.size() == 1) {
            	this.ddcProvincias.setDefaultModelObject(provinciasFilter.get(0));
            }

            List<PlaceDTO> comarcasFilter = this.placeService.
	        		findPlacesStartsBroadedRelation(place.getIdEntity(), (PlaceType.COMARCA).toString());
            this.ddcComarcas.setChoices(comarcasFilter);
            if (comarcasFilter.size() == 1) {
            	this.ddcComarcas.setDefaultModelObject(comarcasFilter.get(0));
            }

            List<PlaceDTO> municipiosFilter = this.placeService.
	        		findPlacesStartsBroadedRelation(place.getIdEntity(), (PlaceType.MUNICIPIO).toString());
            this.ddcMunicipios.setChoices(municipiosFilter);
            if (municipiosFilter.size() == 1) {
            	this.ddcMunicipios.setDefaultModelObject(municipiosFilter.get(0));
            }            
		}
		else {
		   	this.initialStatePage();
		}
		placeTypesSelect.setDefaultModelObject(NUCLEO);
		
		this.updateDropDownPlaces(target);
	}
	
	/**
	 * With a null target (non-Ajax submit) nothing is added and the full page render shows the
	 * state. Otherwise all four drop-downs and the radio are repainted, since every filter may
	 * change each of them.
	 */
	private void updateDropDownPlaces(AjaxRequestTarget target) {

		if (target != null) {
			target.addComponent(ddcProvincias);		
			target.addComponent(ddcNucleos);
			target.addComponent(ddcMunicipios);
			target.addComponent(ddcComarcas);
			target.addComponent(placeTypesSelect);
		}
	}
	
	/**
	 * Each call builds a new detachable model: load runs on first access in a request and the list
	 * is dropped on detach, so the place lists are not kept in the serialized page; placeType is
	 * final so the anonymous class can capture it.
	 */
	private IModel<List<PlaceDTO>> getPlacesList(final PlaceType placeType) {
        return new LoadableDetachableModel<List<PlaceDTO>>() {

			private static final long serialVersionUID = 1L;

			@Override
            protected List<PlaceDTO> load() {
                List<PlaceDTO> list = RelatedPlaceBrowsePanel.this.
                			placeService.findPlaces(placeType.toString());
                return list;
            }
        };
    }
}
