/*
 * Builds the header panel for search results: help, home and print buttons, links supplied by
 * extensions, and a back link. The head settings are built before the superclass constructor runs.
 * Their home button points, through the Director, to the simple-search page for the same query.
 * The back link goes to the action stored in BackTo when one is given, and otherwise back to
 * simple search with the current terms.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.auth.User;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.QueryDefActionRequest;
import es.ralranor.dgpc.opac.web.analytics.WebAnalyticsService;
import es.ralranor.web.wicket.SessionModel;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import org.apache.wicket.Component;
import org.apache.wicket.Session;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.model.IModel;
import org.elbetor.commons.web.extension.WebExtensionView;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.opac.web.analytics.WAEvent;

import web.extension.ResultsHeadLinkExtensionPoint;

public class ResultsHeadPanel extends FormHeadPanel
{
  private static final long serialVersionUID = 1L;

  public ResultsHeadPanel(String id, IModel labelModel, final QueryDef terms, BackTo backTo, WebAnalyticsService webAnalytics)
  {
    // buildHeadSettings is static because it runs as an argument to the superclass constructor,
    // before this instance exists.
    super(id, labelModel, buildHeadSettings(terms, webAnalytics));
    add(buildWebExtensionHeadLinks(terms));
    add(addBackToLink("backToLink", terms, backTo));
  }

  private Component addBackToLink(String id, QueryDef terms, BackTo backTo)
  {
    if(backTo != null){
      // The label key comes from the action, so an action whose string form is X reads the key
      // "backTo.label.X".
      return Director.get().
              buildLink(backTo.getBackToAction(), backTo.getBackToRequest(), id).
              add(new Label("label", getString("backTo.label."+backTo.getBackToAction())));
    }
    // back to search link
    return Director.get().buildLink(OPACAction.SIMPLE_SEARCH, new QueryDefActionRequest(terms), id).
            add(new Label("label",
                    getString("backToLink.search.label")));

  }


  private Component buildWebExtensionHeadLinks(final QueryDef queryDef) {

    // Each extension builds its link from the query and the session user's roles; the user is read
    // inside the lambda, not when this method runs.
    return new WebExtensionView<>("createItemsRequestLink",
                                    ResultsHeadLinkExtensionPoint.class,
                                    (action, wicketId) -> {
                                      final User user = ((SessionModel)Session.get()).getUser();
                                      return action.build(wicketId, queryDef, user.getRoles());
                                    });
  }

  private static FormHeadSettings buildHeadSettings(final QueryDef terms, WebAnalyticsService webAnalytics)
  {
    FormHeadSettings headSettings = new FormHeadSettings();
    headSettings.setHelp(true);
    headSettings.setHome(true);
    headSettings.setPrintButton(true);
    headSettings.setPrintDirect(false);
    QueryDefActionRequest queryRequest = new QueryDefActionRequest(terms);
    ResponsePageRef pageRef = Director.get().getResponsePageClassAndSettings(OPACAction.SIMPLE_SEARCH, queryRequest);
    headSettings.setHomePageParameters(pageRef.getResponseParameters());
    // The print analytics event is set only when analytics is enabled.
    if(webAnalytics.isEnabled()){
      headSettings.setWAEvent(WAEvent.RESULTS_PRINT_INIT);
    }
    return headSettings;
  }
}
