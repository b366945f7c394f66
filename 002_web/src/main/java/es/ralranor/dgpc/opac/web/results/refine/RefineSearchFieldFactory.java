package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.io.Serializable;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;

/**
 * Factory to create the component for editing a search field
 */
public interface RefineSearchFieldFactory extends Serializable {
    /**
     * Create a new editing component.
     * @param id the id for the component
     * @param termModel the model for the current {@link SearchTerm}. 
     * @param components related components
     * @param form the model of the form containing the fields
     * @param opacSettings the {@link OPACSettings} for the application
     */
    Component newSearchField(String id, IModel<SearchTerm> termModel, Component[] components,
            IModel<AddSearchTermsSpecializedForm> form, OPACSettings opacSettings);

}
