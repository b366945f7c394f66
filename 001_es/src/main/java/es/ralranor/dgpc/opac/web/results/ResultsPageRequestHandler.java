/*
 * Ties the SHOW_RESULTS action to the results page. It supplies one injected results converter,
 * both for decoding page parameters and for encoding an action request into page parameters.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

public class ResultsPageRequestHandler extends PageParametersRequestHandler {
  /**
   * Spring injects this field, and this one converter serves both directions.
   */
  @Autowired private ResultsPageParametersConverters resultsPageParametersConverters;

  @Override
  public IAction action() {
    return OPACAction.SHOW_RESULTS;
  }

  @Override public IPageParametersConverter<? extends IActionRequest> getPageParametersConverter() {
    return resultsPageParametersConverters;
  }

  @Override
  public Class<? extends Page> getResponsePage() {
    return ResultsPage.class;
  }

  @Override
  public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {
    // The cast requires the request for this action to be a ResultsActionRequest; any other type
    // fails with ClassCastException.
    ResultsActionRequest resultsRequest = (ResultsActionRequest)actionRequest;
    return resultsPageParametersConverters.toPageParameters(resultsRequest);
  }
}
