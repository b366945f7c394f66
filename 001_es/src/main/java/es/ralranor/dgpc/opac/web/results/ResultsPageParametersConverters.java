/*
 * Converts results requests to and from page parameters, reusing the parent's query conversion and
 * adding the show-refine flag. The flag is written only when it is true. When reading,
 * Navigate.extractShowRefineParam takes it from the same parameters and sets it on the parent's
 * builder.
 */
package es.ralranor.dgpc.opac.web.results;

import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.navigation.Navigate;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParametersConverters;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.PageParameters;

public class ResultsPageParametersConverters extends QueryPageParametersConverters implements IPageParametersConverter<ResultsActionRequest>
{

  @Override
  public PageParameters toPageParameters(ResultsActionRequest resultsRequest){
    PageParameters parameters = super.toPageParameters(resultsRequest);

    addShowViewRefineIfNotNull(resultsRequest, parameters);

    return parameters;

  }

  private void addShowViewRefineIfNotNull(ResultsActionRequest resultsRequest, PageParameters parameters) {
    if (resultsRequest.isShowRefinePanel())
      Navigate.addShowViewRefine(parameters, true);
  }

  @Override
  public ResultsActionRequest fromPageParameters(PageParameters params){
    // The cast assumes the parent builder produces a ResultsActionRequest.
    return (ResultsActionRequest)super.builderFromPageParameters(params)
                                      .showRefinePanel(Navigate.extractShowRefineParam(params))
                                      .build();
  }


}
