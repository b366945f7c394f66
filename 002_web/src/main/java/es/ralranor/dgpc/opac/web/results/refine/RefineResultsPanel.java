/*
 * Renders a collapsible refine box with a collapsed header and an expanded body. The header lists
 * the current query's search terms as readable sentences, and the body holds a form to add search
 * terms and an ordering criterion. The header link and the close button swap which half is
 * visible, repainting both through Ajax when available. The search button builds a new query from
 * the form panels and sends the user to the results page chosen by the Director. A feedback panel
 * outside the box shows form errors, and showExpanded picks the half shown first.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderBy;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.human.HumanSentence;
import es.ralranor.dgpc.opac.web.human.IHumanComposerProvider;
import es.ralranor.web.analytics.GoogleAnalytics;
import es.ralranor.web.analytics.WebAnalyticEvent;
import es.ralranor.web.wicket.components.BoxRoundedBorders;
import es.ralranor.web.wicket.components.ExpandOnceLink;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import org.apache.wicket.Session;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.IAjaxCallDecorator;
import org.apache.wicket.ajax.calldecorator.AjaxCallDecorator;
import org.apache.wicket.ajax.markup.html.form.AjaxFallbackButton;
import org.apache.wicket.extensions.ajax.markup.html.IndicatingAjaxFallbackLink;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.form.StatelessForm;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.opac.web.analytics.WAEvent;
import org.elbetor.opac.web.analytics.WAParam;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Being abstract, it can only be instantiated through a subclass.
 */
public abstract class RefineResultsPanel extends Panel {
    private static final Logger log = LoggerFactory.getLogger(RefineResultsPanel.class);

    private static final long serialVersionUID = 1L;

    @SpringBean
    private HumanSentence humanSentence;

    @SpringBean(name = "literalComposerProvider")
    private IHumanComposerProvider literalComposerProvider;

    @SpringBean
    private WebAnalyticsService webAnalytics;

    /**
     * Assigned at the end of the constructor; the button callbacks read it only when the user
     * acts, so it is set by then.
     */
    private MessageLevelFeedbackPanels messageLevelFeedbackPanels;

    @SuppressWarnings("unchecked")
    public RefineResultsPanel(String id, final QueryDef terms, boolean showExpanded) {
        super(id);

        final WebMarkupContainer headerRefineResults = new WebMarkupContainer("headerRefineResults");
        headerRefineResults.setOutputMarkupId(true);
        // These starting visibilities are replaced near the end of the constructor by the
        // showExpanded choice; the markup ids are what let Ajax responses re-render the
        // containers.
        headerRefineResults.setVisible(true);
        
        final WebMarkupContainer bodyRefineResults = new WebMarkupContainer("bodyRefineResults");
        bodyRefineResults.setOutputMarkupId(true);
        bodyRefineResults.setVisible(false);
        
        BoxRoundedBorders refineResults = new BoxRoundedBorders("refineResultsBorder");
        refineResults.setOutputMarkupId(true);
        
        Label modifySearchTermsLabel = new Label("modifySearchTermsLabel", new ResourceModel("showRefineResults"));
        
        // Item 0 hides the join label, so terms A, B and C render as "A Y B Y C", each term turned
        // into a sentence by humanSentence with the literal composer provider.
        ListView<SearchTerm> sentencesListView = new ListView<SearchTerm>("sentences", terms.getSearchTerms()) {

            private static final long serialVersionUID = 1L;

            @Override
            protected void populateItem(ListItem<SearchTerm> item) {
                Label join = new Label("join", "Y");
                join.setVisible(item.getIndex() != 0);
                item.add(join);
                String term = humanSentence.obtainHumanSentence(item.getModelObject(),
                        literalComposerProvider);
                item.add(new Label("condition", term));
            }
        };

        final IndicatingAjaxFallbackLink<String> modifySearchTermsLink = new IndicatingAjaxFallbackLink<String>("modifySearchTermsLink") {
            private static final long serialVersionUID = -5714072989880217756L;

            @Override
            public void onClick(AjaxRequestTarget target) {
            	// The same visibility swap runs on the non-Ajax fallback, where target is null and
            	// the whole page re-renders.
            	headerRefineResults.setVisible(false);
            	bodyRefineResults.setVisible(true);
            	if (target != null) {
            		target.addComponent(headerRefineResults);
            		target.addComponent(bodyRefineResults);
            		// The enclosing container is repainted too, so the half that was hidden, and
            		// so had no markup on the page, can appear.
            		target.addComponent(bodyRefineResults.getParent());
            		// The analytics script is appended to the Ajax response only when analytics
            		// are enabled, carrying the query's string form.
            		if (webAnalytics.isEnabled())
                        target.appendJavascript(GoogleAnalytics.trackGA4Event(WebAnalyticEvent.webAnalyticEvent(WAEvent.RESULTS_MODIFY_INIT)
                                .withParam(WAParam.QUERY, terms.toString())
                                .build()));
            	}
            }
        };

        final Panel addSearchTermPanel = new AddSearchTermSpecialized("addSearchTerms", terms);

        final Panel addOrderByPanel = new AddOrderByTerms("addOrderBy", terms);

        StatelessForm<String> form = new StatelessForm<String>("addSearchTerms");
        final AjaxFallbackButton searchButton = new AjaxFallbackButton("searchButton", form) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
                // Both panels' model objects are cast to their form types; the query terms come
                // from the search-term panel and the ordering choice from the order-by panel.
                QueryDef queryDef = ((AddSearchTermsSpecializedForm) addSearchTermPanel
                        .getDefaultModelObject()).getQueryTerms();
                AddOrderByTerms.OrderByForm orderBy = (AddOrderByTerms.OrderByForm) addOrderByPanel
                        .getDefaultModelObject();
                // The ordering is added before the copy, so the copy carries it when null values
                // are removed.
                addOrderCriteriaIfUserSelectsOne(queryDef, orderBy);
                queryDef = queryDef.makeCopy().removeNullValues();
                if (log.isDebugEnabled()) {
                    log.debug("AddSearchTermSpecialized(String, QueryDef) - QueryDef queryDef=" + queryDef); //$NON-NLS-1$
                }
                ResultsActionRequest resultsRequest = ResultsActionRequest.builder(queryDef)
                        .showRefinePanel(true)
                        .build();
                // The Director maps the show-results action and request to a page class and
                // parameters; setResponsePage then works for both Ajax and plain submits.
                final ResponsePageRef pageRef = Director.get().getResponsePageClassAndSettings(OPACAction.SHOW_RESULTS, resultsRequest);
                setResponsePage(pageRef.getResponsePageClass(), pageRef.getResponseParameters());
            }
            
            @Override
            protected void onError(AjaxRequestTarget target, Form<?> form) {
                // The feedback panel sits outside the form, so an Ajax error response must add it
                // explicitly for validation messages to show.
                super.onError(target, form);
                if (target != null) {
                    target.addComponent(messageLevelFeedbackPanels);
                }
            }

            private void addOrderCriteriaIfUserSelectsOne(QueryDef queryDef, AddOrderByTerms.OrderByForm orderBy) {
                // A null field means no ordering was chosen, and the direction is then ignored.
                if (null != orderBy.getField()) {
                    SearchTermOrderBy addedOrderBy = new SearchTermOrderBy(orderBy.getField(), orderBy.getDirection());
                    queryDef.add(addedOrderBy);
                }
            }

            @Override
            protected IAjaxCallDecorator getAjaxCallDecorator() {
                // Prepending the tracking script makes the event fire in the browser before the
                // Ajax request is sent; plain submits bypass the decorator.
                if (webAnalytics.isEnabled()) {
                    return new AjaxCallDecorator() {
                        @Override
                        public CharSequence decorateScript(CharSequence script) {
                            return GoogleAnalytics.trackGA4Event(WebAnalyticEvent.webAnalyticEvent(WAEvent.RESULTS_MODIFY)
                                    .build()) + script;
                        }
                    };
                } else {
                    return super.getAjaxCallDecorator();
                }
            }
        };
        searchButton.setOutputMarkupPlaceholderTag(true);

        AjaxFallbackButton closeButton = new AjaxFallbackButton("closeButton", form) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onSubmit(AjaxRequestTarget target, Form<?> form) {
            	headerRefineResults.setVisible(true);
            	bodyRefineResults.setVisible(false);
                // Limpiar los mensajes de error que hayan quedado:
                Session.get().cleanupFeedbackMessages();
            	if (target != null) {
            	    target.addComponent(messageLevelFeedbackPanels);
            		target.addComponent(headerRefineResults);
            		target.addComponent(bodyRefineResults);
            		target.addComponent(bodyRefineResults.getParent());
            	}
            }
        };
        // With default processing off, closing skips validation and model updates, so onSubmit
        // runs even when fields hold invalid input.
        closeButton.setDefaultFormProcessing(false);
        closeButton.setOutputMarkupPlaceholderTag(true);

        form.add(addSearchTermPanel);
        form.add(addOrderByPanel);
        form.add(searchButton);
        // Pressing Enter in the form triggers the search button rather than the close button.
        form.setDefaultButton(searchButton);
        form.add(closeButton);
        form.add(new SelectedOrderByTerms("currentOrderBy", terms));
        form.add(new ExpandOnceLink("showOrderBy", addOrderByPanel));


        setOutputMarkupId(true);
        headerRefineResults.add(modifySearchTermsLink);
        headerRefineResults.add(sentencesListView);
        bodyRefineResults.add(modifySearchTermsLabel);
        bodyRefineResults.add(form);
        refineResults.add(headerRefineResults);
        // Exactly one of header and body is visible: showExpanded true opens the form directly,
        // false shows the term summary.
        headerRefineResults.setVisible(!showExpanded);
        refineResults.add(bodyRefineResults);
        bodyRefineResults.setVisible(showExpanded);

        // Ponerlo debajo:
        add(refineResults);

        // The feedback panel is added after the box, so it renders below it.
        messageLevelFeedbackPanels = new MessageLevelFeedbackPanels("feedback");
        messageLevelFeedbackPanels.setOutputMarkupId(true);
        messageLevelFeedbackPanels.setOutputMarkupPlaceholderTag(true);
        add(this.messageLevelFeedbackPanels);
    }


}
