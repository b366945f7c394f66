package es.ralranor.dgpc.opac.web.item;

import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.navigation.QueryPageParametersConverters;
import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

/**
 * Class for item page parameters converters.
 */
public class ItemPageParametersConverters extends QueryPageParametersConverters
		implements
		IPageParametersConverter<ResultsActionRequest> {
}
