/*
 * Renders a bordered box listing facet terms taken from the panel's default model, each as a
 * bookmarkable link that reruns the results search with the current query plus that term, labelled
 * with its description and hit count. The list model depends on the facet type: description-level
 * facets follow the level order given by DescriptionLevelService and all fit in the first view,
 * while other facets are sorted by hits and shown up to the configured maximum. When showing all
 * facets is enabled, two Ajax fallback links switch the list view between that maximum and the
 * full list, and the containers holding them show or hide according to the current view size.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.FacetTermDTO;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.web.wicket.components.BoxRoundedBorders;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.ajax.markup.html.IndicatingAjaxFallbackLink;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.PropertyListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel que muestra los términos más frecuentes del <i>resultado</i> de 
 * una búsqueda junto con su número de apariciones. 
 * Además cada término tiene asociado un enlace que efectua una nueva búsqueda 
 * incluyendo el término en la petición 
 * (Véase {@link ResultsActionRequest}).
 * 
 * <p/>
 * Mostrar todos los términos o solo los más frecuentes se hace a través 
 * de enlaces AJAX.
 */
public class FacetPanel extends Panel {
	private static final Logger log = LoggerFactory.getLogger(FacetPanel.class);
	@SpringBean
	private OPACSettings opacSettings;
	@SpringBean
	private DescriptionLevelService descriptionLevelService;
	private static final long serialVersionUID = 1L;

	public FacetPanel(String id, final QueryDef terms, final SearchTermType searchTermType, boolean showCategoryLabel) {
		super(id);
		int maxFacetItems = opacSettings.getMaxFacetItems();
		boolean enableShowAllFacets = opacSettings.getEnableShowAllFacets();

		FacetPanel panel = this;
		IModel<ArrayList<FacetTermDTO>> sortedTerms = null;
		if (SearchTermType.DESCRIPTION_LEVEL.equals(searchTermType)){
			// At most one term per description level can match, so the cap becomes the number of
			// levels and the whole ordered list fits in the first view.
			maxFacetItems=descriptionLevelService.countAll();
			sortedTerms = orderByDescriptionLevel(panel,
					descriptionLevelService);
		}else{
			// Set sort mechanism!
			sortedTerms = orderByHitsNumber(panel, maxFacetItems, enableShowAllFacets);
		}
		
		

		PropertyListView<FacetTermDTO> lv = new PropertyListView<FacetTermDTO>("terms", sortedTerms) {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			@Override
			protected void populateItem(ListItem<FacetTermDTO> item) {
				FacetTermDTO facetTerm = (FacetTermDTO) item.getDefaultModelObject();

				// The new query is built from the panel's current terms with this facet's term
				// added, so following the link searches again with the extra term.
				QueryDef queryDef = QueryBuilder.build(terms).add(facetTerm.getSearchTerm());

				ResultsActionRequest resultsRequest = new ResultsActionRequest(queryDef);
				BookmarkablePageLink<?> refineSearch = Director.get()
						.buildLink(OPACAction.SHOW_RESULTS, resultsRequest, "refineSearch");

				// These labels have no model of their own; they take their text from the item's
				// FacetTermDTO properties named by their ids, through the compound property model
				// PropertyListView gives each item.
				refineSearch.add(new Label("description"));
				refineSearch.add(new Label("hits"));
				item.add(refineSearch);
			}
		};

		/*
		 * showMoreTermsDiv setup
		 */
		final WebMarkupContainer showMoreTermsDiv = new WebMarkupContainer("showMoreTermsDiv") {

			private static final long serialVersionUID = 1L;

			// Offers the expand link only when show-all is enabled and some terms are outside the
			// view; for example, with a cap of 10 and 25 terms the view starts at 10, so this
			// shows, and after expanding to 25 it hides.
			public boolean isVisible() {
				if (SearchTermType.DESCRIPTION_LEVEL.equals(searchTermType))
					return false;

				return (enableShowAllFacets && (lv.getList().size() > lv.getViewSize()));
			}
		};
		showMoreTermsDiv.setOutputMarkupId(true);

		/*
		 * hideSomeTermsDiv setup
		 */
		final WebMarkupContainer hideSomeTermsDiv = new WebMarkupContainer("hideSomeTermsDiv") {

			private static final long serialVersionUID = 1L;

			// Offers the collapse link only when the list is fully expanded and longer than the
			// configured cap; in the 10-of-25 example it appears after expanding and disappears
			// once the view is back to 10.
			public boolean isVisible() {
				if (SearchTermType.DESCRIPTION_LEVEL.equals(searchTermType))
					return false;

				return (enableShowAllFacets && (lv.getList().size() > opacSettings.getMaxFacetItems()) && (lv
						.getList().size() == lv.getViewSize()));
			}
		};
		hideSomeTermsDiv.setOutputMarkupId(true);

		/*
		 * "More lines" and "reduce" links setup
		 */

		BoxRoundedBorders boxRoundedBorders = new BoxRoundedBorders("facetBorder");
		boxRoundedBorders.setOutputMarkupId(true);

		IndicatingAjaxFallbackLink<String> showAllItems = new IndicatingAjaxFallbackLink<String>("showMoreTerms") {
			private static final long serialVersionUID = 1L;

			public void onClick(AjaxRequestTarget target) {
				if (log.isDebugEnabled()) {
					log.debug("$AjaxFallbackLink.onClick(AjaxRequestTarget) - start");
				}
				log.debug("Tamaño antes de expandir " + lv.getViewSize());
				lv.setViewSize(lv.getList().size());
				if (null != target) {
					// The parent is the bordered box, whose markup id is output, so repainting it
					// redraws the list and both toggle containers; target is null when the link
					// fell back to a normal request, which renders the whole page.
					target.addComponent(lv.getParent());
				}
				log.debug("Tamaño despues de expandir " + lv.getViewSize());
				if (log.isDebugEnabled()) {
					log.debug("$AjaxFallbackLink.onClick(AjaxRequestTarget) - end");
				}
			}
		};

		IndicatingAjaxFallbackLink<String> hideSomeItems = new IndicatingAjaxFallbackLink<String>("hideTerms") {

			private static final long serialVersionUID = 1L;

			public void onClick(AjaxRequestTarget target) {
				if (log.isDebugEnabled()) {
					log.debug("$AjaxFallbackLink.onClick(AjaxRequestTarget) - start");
				}
				log.debug("Tamaño antes de contraer " + lv.getViewSize());
				// Uses the cap from settings, not the local value; the two differ only for
				// description-level facets, which never show this link.
				lv.setViewSize(opacSettings.getMaxFacetItems());
				log.debug("Tamaño despues de expandir " + lv.getViewSize());
				if (null != target) {
					target.addComponent(lv.getParent());
				}
				if (log.isDebugEnabled()) {
					log.debug("$AjaxFallbackLink.onClick(AjaxRequestTarget) - end");
				}
			}
		};
		Label moreItems = new Label("moreTerms", new String("Los _maxFacetItems más frecuentes")
				.replace("_maxFacetItems", String.valueOf(maxFacetItems))) {

			private static final long serialVersionUID = 1L;

			public boolean isVisible() {
				return (!enableShowAllFacets && (lv.getList().size() > lv.getViewSize()));
			}
		};

		// Adds an identifier to the tag and sets it in the generated html.
		this.setOutputMarkupId(true);

		// Sets maximum number of displayed facet items (properties)
		lv.setViewSize(maxFacetItems);
		showMoreTermsDiv.add(showAllItems);
		hideSomeTermsDiv.add(hideSomeItems);
		/*
		 * Type of visualized facets.
		 */
		Label category = new Label("category", searchTermType.getDescription());
		// The heading names the facet type and appears only when the caller asks for it.
		category.setVisible(showCategoryLabel);
		boxRoundedBorders.add(category);
		boxRoundedBorders.add(lv);
		boxRoundedBorders.add(moreItems);
		boxRoundedBorders.add(showMoreTermsDiv);
		boxRoundedBorders.add(hideSomeTermsDiv);
		this.add(boxRoundedBorders);
	}

	private IModel<ArrayList<FacetTermDTO>> orderByHitsNumber(final FacetPanel panel,
			final int maxFacetItems, final boolean enableShowAllFacets) {
		IModel<ArrayList<FacetTermDTO>> sortedTerms = new Model<ArrayList<FacetTermDTO>>() {

			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			public ArrayList<FacetTermDTO> getObject() {
				// The list is the panel's default model object and is sorted in place, so the
				// sorted order stays in that list after each call.
				ArrayList<FacetTermDTO> sortedList = (ArrayList<FacetTermDTO>) panel.getDefaultModelObject();

				if (null != sortedList) {
					Collections.sort(sortedList, new Comparator<FacetTermDTO>() {

						// Orders by hits descending, then by description ascending: terms with
						// hits 9 "c", 5 "b" and 5 "a" come out as c, a, b.
						public int compare(FacetTermDTO o1, FacetTermDTO o2) {
							int hits1 = o1.getHits();
							int hits2 = o2.getHits();

							int compareResult = new Integer(hits2).compareTo(new Integer(hits1));
							if (compareResult != 0) {
								return compareResult;
							}

							String s1 = o1.getDescription();
							String s2 = o2.getDescription();
							return s1.compareTo(s2);
						}
					});

				}

				if (null != sortedList && !enableShowAllFacets && (sortedList.size() > maxFacetItems)) {
					sortedList.subList(maxFacetItems, sortedList.size() - 1).clear();
				}

				return sortedList;
			}
		};
		return sortedTerms;
	}
	/**
	 * Muestra mantand el orden de descriptionLevel el hitnumber no es importante
	 * ya que por cada facet tenemos un número lógicamente solo un facet por cada
	 * nivel de descripcion
	 * @param panel
	 * @param service
	 * @return
	 */
	private IModel<ArrayList<FacetTermDTO>> orderByDescriptionLevel(final FacetPanel panel,final DescriptionLevelService service){
		// The levels are fetched once, when the model is built, and reused on every getObject
		// call.
		final List<DescriptionLevelDTO> descriptionLevelList = service.getDescriptionLevels();
		IModel<ArrayList<FacetTermDTO>> sortedTerms = new Model<ArrayList<FacetTermDTO>>() {
			private static final long serialVersionUID = 1L;

			@SuppressWarnings("unchecked")
			public ArrayList<FacetTermDTO> getObject() {
				List<FacetTermDTO> sortedList = new ArrayList<FacetTermDTO>();
				
				List<FacetTermDTO> elementsList = (List<FacetTermDTO>) panel.getDefaultModelObject();
				if (null != elementsList) {
					// Walks the levels in service order and, for each, collects every facet term
					// whose description equals the level name; terms matching no level are left
					// out, and a null source list yields an empty list.
					for(Iterator<DescriptionLevelDTO> iteradorDespcriptionLEvel=descriptionLevelList.iterator();
						iteradorDespcriptionLEvel.hasNext();){
						DescriptionLevelDTO descriptionLevel = iteradorDespcriptionLEvel.next();
						
						for(Iterator<FacetTermDTO> iterador=elementsList.iterator();iterador.hasNext();){
							FacetTermDTO elemento = iterador.next();
							if (descriptionLevel.getDescriptionLevel().equals(elemento.getDescription())){
								sortedList.add(elemento);
							}
						}
					}
					
					
				}

				

				return (ArrayList<FacetTermDTO>) sortedList;
			}
		};
		return sortedTerms;
	}
}
