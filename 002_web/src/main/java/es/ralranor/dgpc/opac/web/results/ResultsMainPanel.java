/*
 * Builds the results page for one search, taken from the QueryDef model and a
 * ResultsMainPanelSettings. The constructor adds, in order, the facets panel, the results view,
 * the refine slot, the view-type links, the select links, the quick-sort links, the header actions
 * and the Europeana link. It then records the search in history and saves it for default sorting.
 * The results view is shared state: row counts and most visibility checks read it, so it must
 * exist before they run. One slot holds either the refine panel or the print panel. Row edit and
 * delete links are shown according to the session user's CRUD permissions.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.auth.utils.CRUD;
import es.ralranor.auth.utils.CRUDRoles;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.results.print.PrintResultsPanel;
import es.ralranor.dgpc.opac.web.results.refine.RefineResultsPanel;
import es.ralranor.dgpc.opac.web.results.views.ResultsPanelBase;
import es.ralranor.dgpc.opac.web.session.SearchHistory;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;
import es.ralranor.dgpc.opac.web.user.ResultsDefaultSorting;
import es.ralranor.utils.Strings;
import es.ralranor.web.wicket.SessionModel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.link.ExternalLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.extension.WebExtensionView;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import web.extension.QueryDefResultsAction;

/**
 * Panel principal de la página de resultados.
 * <p>
 * Incluye el panel de resultados, el panel de facetas, el panel de refinar resultados y el panel de impresión.
 */
public class ResultsMainPanel extends Panel implements ISelectItemListener, IResultsRowLinkVisibilityManager {

    private static final long serialVersionUID = 1l;
	private static final Logger log = LoggerFactory.getLogger(ResultsMainPanel.class);

    /** En esta referencia se contiene el panel actual de "refinar resultados" o el de "imprimir resultados" */
    private Panel refineOrPrintResultsPanel;

    /**
     * Captured once in the constructor from model.getObject(); if the model is later given a
     * different QueryDef, this field keeps the old one.
     */
    private final QueryDef terms; // Búsqueda contenida en el modelo
    /**
     * Null until createResultsPanelAndAddToPanel runs; getRowCount, hasResults, the history call
     * and the isVisible overrides all dereference it.
     */
    private ResultsPanelBase results;
    
    /**
     * Wicket's Spring integration injects these fields while the component is being constructed,
     * so they are already usable in this class's constructor body.
     */
    @SpringBean
    private SearchHistory searchHistory;
    
    @SpringBean
    private OPACAuthorizations opacAuthorizations;
    
    @SpringBean
    private IQuerydefToExternalUrlConverter querydefUrlConverterEuropeana;
    
    @SpringBean
    private ResultsDefaultSorting resultsDefaultSorting;

    @SpringBean
    private OPACSettings opacSettings;
    
    public ResultsMainPanel(String id, IModel<QueryDef> model, ResultsMainPanelSettings settings) {
        super(id, model);
        // terms must be assigned before any create method runs, since each of them reads it.
        terms = model.getObject();
        if (log.isInfoEnabled()) log.info("ResultsMainPanel(String, IModel<QueryDef>, ResultsMainPanelSettings) - QueryDef terms=" + terms);

        ValidSearchType validSearchType = settings.getValidSearchType();
        int currentPage = settings.getPage();
        String viewMode = settings.getViewMode();
        // May be null when no row is to be highlighted; it is passed on unchanged to the results
        // view and the view-type links.
        Integer highlightIdItem = settings.getHighlightIdItem();

        // LazyLoad de facetas
        createFacetsPanelAndAddToPanel(validSearchType);

        // Panel de resultados
        createResultsPanelAndAddToPanel(validSearchType, currentPage, viewMode, highlightIdItem);
        
        // Panel de refinar resultados
        createRefineResultsPanelAndAddToPanel(settings.isShowRefinePanel());
        
        //Panel de tipo de vista
        createShowResultsViewType(settings.getPage(), settings.getViewMode(), highlightIdItem);

        // Panel de seleccionar resultados (seleccionar todo, borrar selección)
        createSelectItems();
        
        // Panel de ordenar
        createSortItems();
        
        // Acciones de cabecera
        createHeaderActions(terms);

        // Historial
        searchHistory.storeSearchInHistory(terms, results.getRowCount());
        
        // Ordenación por defecto
        resultsDefaultSorting.save(terms);
        
        // Enlace a Europeana
        ExternalLink externalLink;
        // When the setting is off or the search cannot be converted, a hidden link with an empty
        // URL is still added, because Wicket needs a component for every wicket:id in the markup.
        if (opacSettings.isShowExternalLinkEuropeana() && querydefUrlConverterEuropeana.isConvertible(terms)) {
        	String europeanaUrl = querydefUrlConverterEuropeana.getUrl(this.terms);
        	externalLink = new ExternalLink("externalLinkEuropeana", europeanaUrl, "Ver todos los resultados en Europeana");
        } else {
        	externalLink = new ExternalLink("externalLinkEuropeana", "", "");
        	externalLink.setVisible(false);
        }
        add(externalLink);
    }

	private void createHeaderActions(QueryDef terms) {
		// For each QueryDefResultsAction extension, the view calls build with its own wicket id
		// and the current terms to produce that action's component.
		add(new WebExtensionView<QueryDefResultsAction>("actions", QueryDefResultsAction.class, (action, wicketId) -> action.build(wicketId, terms)));
	}
    
    private void createResultsPanelAndAddToPanel(ValidSearchType validSearchType, int page, String viewMode, Integer lastSelectedWorkingIdItem) {
        final QueryDef originalTerms = QueryBuilder.build(this.terms); // Clonar para evitar problemas de mezcla
        boolean stepwise = opacSettings.getMosaicStepwise();
        // The view is chosen from viewMode and the stepwise setting, and it is given the QueryDef
        // returned by QueryBuilder.build. This panel is passed for the last two arguments because
        // it implements both listener interfaces.
        results = ResultsPanelBase.createView("resultsPanel", viewMode, stepwise, originalTerms, page, validSearchType, lastSelectedWorkingIdItem, this, this);
        add(results);
    }

    private void createFacetsPanelAndAddToPanel(ValidSearchType validSearchType) {
        // Unlike the results view, the facets panel receives terms itself rather than the result
        // of QueryBuilder.build.
        add(new LazyLoadFacetsPanel("facetsPanel", terms, validSearchType));
    }

    /** Devuelve el panel de refinar o el de imprimir, el que se muestre cuando se pulse sobre un botón u otro */
    public Panel getCurrentRefineOrPrintResultsPanel() {
        return refineOrPrintResultsPanel;
    }

    /** Añade un nuevo PrintResultsPanel a la vista.
     * 
     * @param printPanel PrintResultsPanel a añadir
     */
    public void setCurrentPrintResultsPanelAndAddToPanel(PrintResultsPanel printPanel) {
        // addOrReplace matches by component id. The print panel takes the refine panel's place
        // only if it was built with that panel's id; onChangeSelectedItem then starts updating its
        // count.
        this.refineOrPrintResultsPanel = printPanel;
        addOrReplace(this.refineOrPrintResultsPanel);
    }

    /** @return Indica si hay o no resultados para los criterios de búsqueda actuales */
    boolean hasResults() {
        // True only when the results view reports at least one row.
        return this.getRowCount() > 0;
    }

    /** @return Número de resultados de la búsqueda actual */
    public int getRowCount() {
        // Delegates to the results view, so calling it before that view is created fails with a
        // NullPointerException.
        return results.getRowCount();
    }

    /***================================================================================================================================
     * Panel de Refinar resultados ================================================================================================
     */

    /** Crea el panel de Refinar resultados y lo añade a la vista */
    public void createRefineResultsPanelAndAddToPanel(boolean showRefinePanel) {
        // The empty body creates an anonymous subclass, which is needed because the class is
        // abstract. Each call builds a fresh panel under the id "refineResults" and replaces
        // whatever the slot held, including a print panel.
        this.refineOrPrintResultsPanel = new QueryDefAccesibleRefineResultsPanel("refineResults", terms, showRefinePanel) {};
        addOrReplace(this.refineOrPrintResultsPanel);
    }

    /** Panel de refinar resultados que da acceso a la búsqueda con la que se creó */
    private static abstract class QueryDefAccesibleRefineResultsPanel extends RefineResultsPanel
        implements CurrentQueryDefSearchable {
        /**
         * Keeps the QueryDef passed at construction, so getQueryDef returns that search even if
         * the page's terms field is later replaced.
         */
        private final QueryDef queryDef;
        private static final long serialVersionUID = 1l;
        public QueryDefAccesibleRefineResultsPanel(String id, QueryDef terms, boolean showExpanded) {
            super(id, terms, showExpanded);
            this.queryDef = terms;
        }
        @Override
        public QueryDef getQueryDef() {
            return this.queryDef;
        }
    };



    /***================================================================================================================================
     * Selección de ítems ===========================================================================================================
     */
    @Override
    public void onChangeSelectedItem(Integer idItem, AjaxRequestTarget target) {
        // Only the print panel shows a selected-items count; while the refine panel occupies the
        // slot, a selection change updates nothing here.
        if (this.refineOrPrintResultsPanel instanceof PrintResultsPanel) {
            PrintResultsPanel printResultsPanel = (PrintResultsPanel) this.refineOrPrintResultsPanel;
            printResultsPanel.updateSelectedCountLabel(target);
        }
    }


    /** Crea los enlaces de "seleccionar todo" y "borrar selección" en la página de resultados */
    private void createSelectItems() {
        // isVisible is overridden instead of calling setVisible once, so the check runs again on
        // each render and follows the current row count.
        WebMarkupContainer selectLinks = new WebMarkupContainer("selectLinks") {
            private static final long serialVersionUID = 1l;
            @Override public boolean isVisible() {
                // Sólo se muestra si hay resultados
                return results.getRowCount() > 0;
            }
        };
        add(selectLinks);

        // Seleccionar todo
        selectLinks.add(new AjaxFallbackLink("selectAll") {
            private static final long serialVersionUID = 1l;
            @Override public void onClick(AjaxRequestTarget target) {
                // Marks every result of the search as checked. Partial updates are needed only on
                // Ajax requests; in the non-Ajax fallback target is null and the whole page is
                // rendered again. The null idItem tells the listener that no single item changed.
                results.setCheckedState(terms, true);
                if (null != target) {
                    results.updateSelectCheckBox(target);
                    onChangeSelectedItem(null, target);
                }
            }
        });

        // Borrar selección
        selectLinks.add(new AjaxFallbackLink("selectNone") {
            private static final long serialVersionUID = 1l;
            @Override public void onClick(AjaxRequestTarget target) {
                // Same flow as selectAll but clears every check. The print count is refreshed
                // through onChangeSelectedItem with a null id.
                results.setCheckedState(terms, false);
                if (null != target) {
                    results.updateSelectCheckBox(target);
                    onChangeSelectedItem(null, target);
                }
            }
        });
    }

    /** Crea los enlaces de ordenación rápida, según los campos configurados, en la página de resultados */
    private void createSortItems() {
    	List<SearchTermOrderByField> fields = new ArrayList<SearchTermOrderByField>();
    	// A comma-separated list of field names, kept in the order given. StringTokenizer skips
    	// empty tokens, so "x,,y" yields two fields, and an empty setting yields no sort links.
    	String fastSortFields = opacSettings.getFastSortFields();
    	if (!Strings.isEmpty(fastSortFields)) {
    		StringTokenizer st = new StringTokenizer(fastSortFields, ",");
    		while (st.hasMoreTokens()) {
    			String token = st.nextToken();
    			fields.add(SearchTermOrderByField.parse(token));
    		}
    	}
    	
    	final List<SearchTermOrderByField> finalFields = fields;
    	
        WebMarkupContainer sortLinks = new WebMarkupContainer("sortLinks") {
            private static final long serialVersionUID = 1l;
            // Both conditions are needed: with rows but no configured fields, the container would
            // have nothing to show.
            @Override public boolean isVisible() {
                // Sólo se muestra si hay resultados
                return results.getRowCount() > 0 && ! finalFields.isEmpty();
            }
        };
        add(sortLinks);

        // Ordenar
        ListView<SearchTermOrderByField> sortLinkList = new ListView<SearchTermOrderByField>("sortLinkList", fields) {

			private static final long serialVersionUID = 1l;
			
			@Override
			protected void populateItem(ListItem<SearchTermOrderByField> item) {
				
				// Called once for each configured field; each item gets its own link, label and
				// arrow markers.
				SearchTermOrderByField field = item.getModelObject();

	            // Invertir orden
	            boolean newDirection = true;
	            
	            // The up and down markers appear only on the field that is currently the sort
	            // field, and they show its present direction.
	            boolean upVisible = false;
	            boolean downVisible = false;
	            
	            // Si ya es el campo activo para ordenar
	            if (! terms.getOrderBy().isEmpty()) {	            	
		            // Only the first order-by entry counts as the active sort; later entries never
		            // affect the links.
		            SearchTermOrderBy searchTermOrderBy = terms.getOrderBy().get(0);
		            if (searchTermOrderBy.getField() == field) {
		           		boolean ascending = searchTermOrderBy.isAscending();
		           		// Example: the search is sorted on this field with isAscending true. Then
		           		// newDirection becomes false, so clicking reverses the order, and the up
		           		// marker shows. For any other field newDirection stays true and no marker
		           		// shows.
		           		newDirection = !ascending;
		           		
		           		upVisible = ascending;
		           		downVisible = !ascending;
		            }
	            }

	            // A copy is needed because newDirection is reassigned above, so it is not
	            // effectively final and the anonymous link cannot capture it.
	            final boolean linkDirection = newDirection;
	            AjaxFallbackLink link = new AjaxFallbackLink("sortLink") {

	            	private static final long serialVersionUID = 1l;
	                @Override
	                public void onClick(AjaxRequestTarget target) {
	                	QueryDef qryDef = QueryBuilder.build(terms); // Clonar, para no afectar al actual
	                	// The loop walks a LinkedList copy so that qryDef.remove can change the
	                	// order-by list without disturbing the iteration. Afterwards the new
	                	// search sorts on the clicked field alone.
	                	for (SearchTermOrderBy order : new LinkedList<SearchTermOrderBy>(qryDef.getOrderBy())) {
	                		qryDef.remove(order);
	                	}				        
				        SearchTermOrderBy orderBy = new SearchTermOrderBy(field, linkDirection);
				        qryDef.add(orderBy);
				        
				        ResultsActionRequest resultsRequest = new ResultsActionRequest(qryDef);
						// Even on an Ajax click this navigates to a new results page resolved by
						// the Director; it does not do a partial update.
						ResponsePageRef pageRef = Director.get().getResponsePageClassAndSettings(OPACAction.SHOW_RESULTS, resultsRequest);
						setResponsePage(pageRef.getResponsePageClass(), pageRef.getResponseParameters());
	                }
	            };
	            
	            item.add(link);
	            // The label comes from the resource key "sort_" followed by the item's model
	            // object as a string, so each configured field needs a matching key.
	            link.add(new Label("sortText", new ResourceModel("sort_" + item.getDefaultModelObjectAsString())));

	            WebMarkupContainer up = new WebMarkupContainer("up");
	            up.setVisible(upVisible);
	            link.add(up);
	            
	            WebMarkupContainer down = new WebMarkupContainer("down");
	            down.setVisible(downVisible);
	            link.add(down);
			}
        };
        
        sortLinks.add(sortLinkList);
    }

    private void createShowResultsViewType(final int page, final String viewMode, final Integer highlightIdItem) {

    	// The links stay visible in mosaic mode even when the page has no images, so the user can
    	// always switch back to the other view.
    	WebMarkupContainer viewLinks = new WebMarkupContainer("viewLinks") {
            private static final long serialVersionUID = 1l;
            @Override public boolean isVisible() {
                // Sólo se muestra si la página tiene imágenes o si ya se está en la vista "mv"
            	return results.pageHasImages() || viewMode.equals("mv");
            }
        };
    	
    	WebMarkupContainer warningOnlyImages = new WebMarkupContainer("warningOnlyImages");
    	// The warning is shown only when the mosaic is configured to show only images.
    	if (! opacSettings.mosaicOnlyShowImages()) {
    		warningOnlyImages.setVisible(false);
    	}
    	viewLinks.add(warningOnlyImages);
    	

        // One request serves both links: it keeps the page and highlighted item and toggles the
        // mode, "nv" to "mv" and any other value to "nv".
        ResultsActionRequest resultsRequest = ResultsActionRequest.builder(terms)
        		.page(page)
				.idItem(highlightIdItem)
				.viewMode("nv".equals(viewMode) ? "mv" : "nv")
				.build();

        // Enlaces para cambiar de tipo de vista
        Link<?> mosaicLink = Director.get().buildLink(OPACAction.SHOW_RESULTS, resultsRequest, "mosaicLink");
        // In "nv" only the mosaic link shows, and in "mv" only the detail link does. With any
        // other value both are hidden. viewMode must not be null here.
        mosaicLink.setVisible(viewMode.equals("nv"));
    	viewLinks.add(mosaicLink);

    	Link<?> detailLink = Director.get().buildLink(OPACAction.SHOW_RESULTS, resultsRequest, "detailLink");
    	detailLink.setVisible(viewMode.equals("mv"));
    	viewLinks.add(detailLink);
    	
        add(viewLinks);
    }
    
	/**
	 * Mutable holder read only by the constructor; changing it after the panel is built has no
	 * effect on that panel.
	 */
	public static final class ResultsMainPanelSettings {

		private int page;
		private String viewMode;
		private boolean showRefinePanel;
		private ValidSearchType validSearchType;
		private Integer highlightIdItem;
		
		public ResultsMainPanelSettings(int page, String viewMode, boolean showRefinePanel,
				ValidSearchType validSearchType, Integer highlightIdItem) {
			
			super();
			
			this.page = page;
			this.viewMode = viewMode;
			this.showRefinePanel = showRefinePanel;
			this.validSearchType = validSearchType;
			this.highlightIdItem = highlightIdItem;
		}
		public ValidSearchType getValidSearchType() {
			return validSearchType;
		}
		public void setValidSearchType(ValidSearchType validSearchType) {
			this.validSearchType = validSearchType;
		}
		
		public int getPage() {
			return page;
		}
		public void setPage(int page) {
			this.page = page;
		}
		public String getViewMode() {
			return viewMode;
		}
		public void setViewMode(String viewMode) {
			this.viewMode = viewMode;
		}
		public boolean isShowRefinePanel() {
			return showRefinePanel;
		}
		public void setShowRefinePanel(boolean showRefinePanel) {
			this.showRefinePanel = showRefinePanel;
		}
		public Integer getHighlightIdItem() {
			return highlightIdItem;
		}
		public void setHighlightIdItem(Integer highlightIdItem) {
			this.highlightIdItem = highlightIdItem;
		}
		@Override
		public String toString() {
			return "ResultsMainPanelSettings [page=" + page + ", viewMode=" + viewMode + ", showRefinePanel="
					+ showRefinePanel + ", validSearchType=" + validSearchType + ", highlightIdItem=" + highlightIdItem
					+ "]";
		}
		
	}
	
	@Override
	public boolean isResultsRowEditLinkVisible() {
		// Recomputed on each call from the current session user, so a change in that user's
		// permissions shows on the next render.
		final int crudAllowed = this.getCrudAllowedPermissions();
		// The CRUD.UPDATE permission on the archival-description CRUD roles controls the edit link
		// on each row.
		if (CRUD.isAllowed(crudAllowed, CRUD.UPDATE))
			return true;
		return false;
	}

	private int getCrudAllowedPermissions() {
		// Assumes the session is a SessionModel; any other session type makes this cast throw
		// ClassCastException.
		final SessionModel sm = (SessionModel)getSession();
		final CRUDRoles roles = getApplicationCRUDRoles();
		// The returned int is the permission value that CRUD.isAllowed checks against a single
		// operation such as UPDATE or DELETE.
		final int crudAllowed = CRUD.buildCRUDAllowed(sm.getUser(), roles);
		return crudAllowed;
	}
	
	private CRUDRoles getApplicationCRUDRoles() {
		// Obtiene la configuración de permisos de OPAC
		final CRUDRoles roles = opacAuthorizations.getArchivalDescriptionsCRUD();		
		return roles;
	}

	@Override
	public boolean isResultsRowDeleteLinkVisible() {
		// Same permission lookup as the edit link, but this link is tied to the DELETE operation
		// instead of UPDATE.
		final int crudAllowed = this.getCrudAllowedPermissions();
		// The CRUD.DELETE permission controls the delete link on each row.
		if (CRUD.isAllowed(crudAllowed, CRUD.DELETE))
			return true;
		return false;
	}
	
}
