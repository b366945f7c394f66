/*
 * Converts a ResultsActionRequest to and from page parameters by delegating the query part to
 * QueryPageParameters. Item id, page number, view mode and BackTo are handled separately, through
 * Navigate and the BackTo converter. Subclasses may override the protected
 * builderFromPageParameters to set further fields on the builder before it is built.
 */
package es.ralranor.dgpc.opac.web.navigation;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;
import es.ralranor.web.wicket.pageparameters.impl.PageParametersConverter;

import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.impl.BackTo;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class QueryPageParametersConverters implements IPageParametersConverter<ResultsActionRequest> {

    @Autowired
    private QueryPageParameters queryPageParameters;

    @Override
    public PageParameters toPageParameters(ResultsActionRequest itemRequest) {
        QueryDef queryDef = QueryBuilder.build(itemRequest.getQueryDef());
        // Query terms, ordering and payload come first; the request's own navigation fields are
        // added on top of them.
        PageParameters parameters = queryPageParameters.toPageParameters(queryDef);
        addPageParameter(itemRequest, parameters);
        addViewModeParameter(itemRequest, parameters);
        addItemIdParameter(itemRequest, parameters);
        // BackTo is written last, so its parameters replace any with the same name already set,
        // including those written from the QueryDef.
        addBackToParameterIfNotNull(itemRequest, parameters);
        return parameters;
    }

    private void addBackToParameterIfNotNull(ResultsActionRequest resultsRequest, PageParameters parameters) {
        BackTo backTo = resultsRequest.getBackTo();
        if (backTo != null) {
            parameters.putAll(PageParametersConverter.forClass(BackTo.class).toPageParameters(backTo));
        }
    }

    private void addItemIdParameter(ResultsActionRequest itemRequest, PageParameters parameters) {
        // Each optional field is written only when present, keeping absent values out of the URL.
        if (itemRequest.getIdItem() != null) {
            Navigate.addItemId(parameters, itemRequest.getIdItem());
        }
    }

    private void addViewModeParameter(ResultsActionRequest itemRequest, PageParameters parameters) {
        if (itemRequest.getViewMode() != null) {
            Navigate.addViewModeParameter(parameters, itemRequest.getViewMode());
        }
    }

    private void addPageParameter(ResultsActionRequest itemRequest, PageParameters parameters) {
        if (itemRequest.getPage() != null) {
            Navigate.addPageParameter(parameters, itemRequest.getPage());
        }
    }

    @Override
    public ResultsActionRequest fromPageParameters(PageParameters params) {
        return builderFromPageParameters(params).build();
    }

    /**
     * The query part never throws, falling back to an empty QueryDef; item id, page, view mode and
     * BackTo are read apart from it, so they survive even when the query is discarded.
     */
    protected ResultsActionRequest.Builder builderFromPageParameters(PageParameters params) {
        QueryDef queryDef = queryPageParameters.fromPageParameters(params);
        return ResultsActionRequest.builder(queryDef)
                .idItem(Navigate.extractItemId(params))
                .page(Navigate.extractPageParam(params))
                .viewMode(Navigate.extractViewModeParameter(params))
                .backTo(PageParametersConverter.forClass(BackTo.class).fromPageParameters(params));
    }

}
