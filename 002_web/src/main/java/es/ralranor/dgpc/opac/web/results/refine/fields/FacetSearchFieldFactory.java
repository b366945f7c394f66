/*
 * Creates a read-only refine field for a facet SearchTerm. The facet definition is looked up
 * through the search service: its description becomes the displayed value and its category picks
 * the search-term type. The anonymous container derives its label resource id from that type
 * through the injected refine-field configuration. Removal is delegated to the inherited
 * removeRefineSearchField with the original term model.
 */
package es.ralranor.dgpc.opac.web.results.refine.fields;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.FacetTermDefinitionDTO;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermsSpecializedForm;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldFactory;
import es.ralranor.dgpc.opac.web.results.refine.RefineSearchFieldsConfiguration;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Component;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class FacetSearchFieldFactory extends AbstractSearchFieldFactory implements RefineSearchFieldFactory {
	private static final long serialVersionUID = 4646221425618954191L;
	/**
	 * Being transient, the service is not written out with the page. After deserialization the
	 * field is null, so it can only be used while the factory instance is still live.
	 */
	private final transient SearchService searchService;

	public FacetSearchFieldFactory(SearchService searchService) {
		this.searchService = searchService;
	}

	@Override
	public Component newSearchField(String id, final IModel<SearchTerm> model, final Component[] ajaxComponentsToUpdate,
			final IModel<AddSearchTermsSpecializedForm> generalModel, OPACSettings opacSettings) {
		
		// The definition is fetched once, when the field is created; later changes to the term do
		// not refresh the description or category shown.
		FacetTermDefinitionDTO facetTerm = searchService.getFacetTermDefinition(model.getObject());
		// A plain Model holds the description string by itself, so nothing entered here would
		// reach the term. The facet container disables the field anyway.
		IModel<String> valueModel = new Model<String>(facetTerm.getDescription());
		// The category is captured in a final local so the anonymous subclass can resolve its type
		// later without going back to the service.
		final String category = facetTerm.getCategory();
		return new FacetSearchFieldContainer(id, valueModel, ajaxComponentsToUpdate, generalModel) {

			private static final long serialVersionUID = -7952674266893830116L;

			@SpringBean
			public RefineSearchFieldsConfiguration searchFieldsConfiguration;
			@Override
			public String getLabelResourceModelId() {
				// A fresh term of the resolved type is built only to ask the configuration for its
				// label key. For example, a category "AUTHOR" would give the label registered for
				// an AUTHOR term.
				return this.searchFieldsConfiguration.getLabelResourceId(SearchTermFactory.createSearchTerm(getSearchTermType()));
			}

			@Override
			public SearchTermType getSearchTermType() {
				// SearchTermType.valueOf needs the category to match a constant name exactly,
				// including case; any other string throws IllegalArgumentException, and a null
				// category throws NullPointerException.
				return SearchTermType.valueOf(category);
			}
				
			@Override
			public void onRemoveSearchFieldPanel(AjaxRequestTarget target,
					Component[] ajaxComponentsToUpdate, IModel<AddSearchTermsSpecializedForm> genericModel) {
				FacetSearchFieldFactory.this.removeRefineSearchField(model, target, genericModel, ajaxComponentsToUpdate);
			}
		};
	}
}
