/*
 * Connects the classification table to the action director. For the SHOW_CLASSIFICATION_TABLE
 * action it names ClassificationTablePage as the response page and builds that page's parameters
 * with the injected ClassificationTablePageParametersConverter. The same converter is returned for
 * reading parameters back, so writing and reading agree on parameter names.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.ClassificationTableActionRequest;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import org.apache.wicket.Page;
import org.apache.wicket.PageParameters;
import org.elbetor.commons.web.wicket.director.IAction;
import org.elbetor.commons.web.wicket.director.IActionRequest;
import org.elbetor.commons.web.wicket.director.handler.PageParametersRequestHandler;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Wicket request handler for the classification table page
 */
public class ClassificationTablePageRequestHandler extends PageParametersRequestHandler {

    @Autowired
    private ClassificationTablePageParametersConverter parametersConverter;

    @Override
    public Class<? extends Page> getResponsePage() {
        return ClassificationTablePage.class;
    }

    @Override
    public PageParameters getPageParametersFromRequest(IActionRequest actionRequest) {

        // The cast expects the director to pass this handler only
        // ClassificationTableActionRequest; any other request type throws ClassCastException.
        final ClassificationTableActionRequest resultsRequest = (ClassificationTableActionRequest) actionRequest;

        return parametersConverter.toPageParameters(resultsRequest);

    }

    @Override
    public IAction action() {

        return OPACAction.SHOW_CLASSIFICATION_TABLE;
    }

    @Override
    public IPageParametersConverter<? extends IActionRequest> getPageParametersConverter() {
        
        // This is the same bean getPageParametersFromRequest writes with, which keeps writing and
        // reading symmetric.
        return parametersConverter;
    }
}
