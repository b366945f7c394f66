/*
 * Builds a panel listing the facet groups for the current query, each shown through a FacetPanel,
 * plus a bordered box that appears only when the list is empty. A detachable model asks the search
 * service for facets on each request. It returns an empty list for an invalid search and, when a
 * term type is given, keeps only facets of that type. The list view reuses its items, and the
 * border decides its visibility from the list view's size when it renders.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.service.dto.FacetResultDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PropertyListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class FacetsPanel extends Panel {

    private PropertyListView<FacetResultDTO> lv;

    @SpringBean(name = "searchService")
    SearchService searchService;
	private static final long serialVersionUID = 1L;

	/**
	 * Passes a null filter, so every facet returned by the service is listed and each FacetPanel
	 * gets true as its last argument.
	 */
	public FacetsPanel(String id, final QueryDef terms, final boolean isValidSearch) {
		this(id, terms, isValidSearch, null);
	}

    public FacetsPanel(final String id, final QueryDef terms, final boolean isValidSearch, final SearchTermType filterSearchTermType) {
        super(id);
        // The list is cached only for the current request and dropped on detach, so the service is
        // queried again on the next render rather than the list being kept in the session.
        IModel<List<FacetResultDTO>> facets = new LoadableDetachableModel<List<FacetResultDTO>>() {
            private static final long serialVersionUID = 1L;
            @Override
            protected List<FacetResultDTO> load() {
                if (isValidSearch) {
                    List<FacetResultDTO> facetsList = searchService.getFacetsList(terms.getSearchTerms());
                    if (filterSearchTermType == null)
                    	return facetsList;
                    
                    // Capacity 1 is only a sizing hint; the list grows when several facets share
                    // the filter type.
                    List<FacetResultDTO> filteredFacetsList = new ArrayList<FacetResultDTO>(1);
                    for (FacetResultDTO facetResultDTO : facetsList) {
						// For example, with a filter of one type, only facets reporting that same
						// type are kept, in the order the service returned them.
						if (facetResultDTO.getSearchTermType().equals(filterSearchTermType)) {
	                    	filteredFacetsList.add(facetResultDTO);                    		
                    	}
					}
                    return filteredFacetsList;
                    
                } else {
                    return Collections.emptyList();
                }
            }
        };
        lv = new PropertyListView<FacetResultDTO>("facets", facets) {

            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(ListItem<FacetResultDTO> item) {

                FacetResultDTO frDTO = (FacetResultDTO) item.getDefaultModelObject();
                // The last argument is true only when this panel was built without a term-type
                // filter.
                item.add(new FacetPanel("terms", terms, frDTO.getSearchTermType(), filterSearchTermType == null ));
            }
        };
        lv.setReuseItems(true);
        add(new BoxRoundedBorders("noFacetsBorder") {
            private static final long serialVersionUID = 1L;

            @Override
            public boolean isVisible() {
                // getViewSize reads the model's list, so the box shows for an invalid search, an
                // empty service result, or a filter that matched nothing.
                return lv.getViewSize() == 0;
            }
        });
        add(lv);
    } 
}
