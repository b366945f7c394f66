/*
 * Builds the search results page from page parameters. The query is decoded first; if there is
 * none, the request is sent to simple search. Otherwise the query is built, and its validity is
 * checked by counting matches. Paging, view mode, the refine flag and a highlighted item then
 * configure the main results panel. A head panel shows the record count and, on print, swaps the
 * refine panel for a print panel in the main panel's current-panel slot, switching back after
 * printing.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.auth.Role;
import es.ralranor.dgpc.opac.sengine.exceptions.SyntaxErrorException;
import es.ralranor.dgpc.opac.sengine.exceptions.TooManyResultsException;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.dgpc.opac.web.auth.OPACAuthorizations;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParameters;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.dgpc.opac.web.results.help.ResultsHelpPage;
import es.ralranor.dgpc.opac.web.results.print.PrintResultsPanel;
import es.ralranor.dgpc.opac.web.search.SimpleSearchPage;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.behavior.IBehavior;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.apache.wicket.util.convert.ConversionException;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.wicketstuff.lightbox.LightboxBehavior;

public class ResultsPage extends NubaBasePage {
    private static final Logger log = LoggerFactory.getLogger(ResultsPage.class);

    @SpringBean(name = "searchService")
    private SearchService searchService;

    @SpringBean
    OPACAuthorizations opacAuthorizations;

    @SpringBean private QueryPageParameters queryPageParameters;
    @SpringBean private WebAnalyticsService webAnalytics;

    public ResultsPage(final PageParameters params) {
        super("Búsqueda", params);
        if (log.isInfoEnabled())
            log.info("ResultsPage() - params=" + params);
        // Null means the parameters hold no query.
        final QueryDef terms = queryPageParameters.fromPageParameters(params);
        if (log.isInfoEnabled())
            log.info("ResultsPage() - terms=" + terms);

        if (null == terms) {
            log.info("ResultsPage() - empty terms.  Go home");
            setResponsePage(SimpleSearchPage.class);
            // The return stops the rest of the constructor from running with null terms, so the
            // page only redirects.
            return;
        }
        // The main panel gets the built query, while the head and print panels keep the raw terms.
        final QueryDef originalTerms = QueryBuilder.build(terms);

        // Runs a count now so the page knows, before building any panels, whether the search is
        // valid, too broad or malformed.
        final ValidSearchType validSearchType = getValidSearchType(terms);

        final int currentPage = Navigate.extractPageParam(params);
        final String viewMode = Navigate.extractViewModeParameter(params);
        final boolean showRefinePanel = Navigate.extractShowRefineParam(params);
        // This is null when the item id cannot be converted, and then no row is highlighted.
        final Integer highlightIdItem = extractItemId(params);
        final ResultsMainPanel.ResultsMainPanelSettings mainSettings;

        mainSettings = new ResultsMainPanel.ResultsMainPanelSettings(currentPage, viewMode, showRefinePanel,
                                                                     validSearchType, highlightIdItem);
        final ResultsMainPanel mainPanel = new ResultsMainPanel("resultsMainPanel", new Model(originalTerms), mainSettings);
        add(mainPanel);
        // BackTo data, when present in the parameters, decides where the head's back link points.
        BackTo backTo = (BackTo) PageParametersConverter.forClass(BackTo.class).fromPageParameters(params);
        // The row count is read once here, so the label keeps the count from construction time.
        add(new ResultsHeadPanel("resultsHead", recordCountLiteral(mainPanel.getRowCount()), terms, backTo, webAnalytics) {
            private static final long serialVersionUID = 1L;

            @Override
            protected void onHelpClick() {
                setResponsePage(ResultsHelpPage.class);
            }

            @Override
            protected void onPrintClick(AjaxRequestTarget target) {
                final Panel currentPanel = mainPanel.getCurrentRefineOrPrintResultsPanel();
                // The panels are swapped only when the print panel is not already showing, so a
                // second click does nothing.
                if (!(currentPanel instanceof PrintResultsPanel)) {
                    String id = currentPanel.getId();

                    // The print panel reuses the id of the panel it replaces, so it takes that
                    // panel's place in the markup.
                    final PrintResultsPanel printPanel = newPrintResultsPanel(terms, id);

                    mainPanel.setCurrentPrintResultsPanelAndAddToPanel(printPanel);

                    // With Ajax, the new panel and the head links are repainted; with a null
                    // target, no components are added for repainting.
                    if (target != null) {
                        target.addComponent(printPanel);
                        updateHeadPanelLinks(target);
                    }
                }
            }

            private PrintResultsPanel newPrintResultsPanel(final QueryDef terms, String id) {
                return new PrintResultsPanel(id, terms, mainPanel.getRowCount()) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    protected void onAfterPrint(AjaxRequestTarget target) {
                        // After printing, a new refine panel replaces the print panel, using the
                        // original show-refine flag.
                        mainPanel.createRefineResultsPanelAndAddToPanel(showRefinePanel);

                        if (target != null) {
                            target.addComponent(mainPanel.getCurrentRefineOrPrintResultsPanel());
                            updateHeadPanelLinks(target);
                        }
                    }
                    @Override
                    public Role[] getAdvancedReportsRole() {
                        return opacAuthorizations.getAdvancedReports();
                    }
                };
            }

            @Override
            protected boolean hidePrintLink() {
                // The print link shows only for a valid search that has results and only while the
                // print panel is not active. Example: a search with too many results hides it, and
                // so does a valid search that is already showing the print panel.
                return !(validSearchType == ValidSearchType.VALID && mainPanel.hasResults()) ||
                        mainPanel.getCurrentRefineOrPrintResultsPanel() instanceof PrintResultsPanel;
            }
        });
        add(new LightboxBehavior());
    }

    private Integer extractItemId(PageParameters params) {
        Integer idItem=null;

        try{
            idItem = Navigate.extractItemId(params);
        }catch (ConversionException e){
            log.debug("No se resaltará ninguna fila. ");
        }
        return idItem;
    }

    private ValidSearchType getValidSearchType(QueryDef terms) {
        try {
            // The count itself is discarded; only whether the call throws matters.
            this.searchService.countSearchItems(terms.getSearchTerms());

            return ValidSearchType.VALID;
        } catch (TooManyResultsException tmre) {
            return ValidSearchType.TOO_MANY_RESULTS;
        } catch (SyntaxErrorException see) {
            return ValidSearchType.SYNTAX_ERROR;
        }
    }

    private IModel recordCountLiteral(final int rowCount) {
        // Wraps the fixed row count in a model for the head label.
        return new RecordCountModel() {
            private static final long serialVersionUID = 1L;

            @Override
            protected int getRecordCount() {
                return rowCount;
            }
        };
    }
}
