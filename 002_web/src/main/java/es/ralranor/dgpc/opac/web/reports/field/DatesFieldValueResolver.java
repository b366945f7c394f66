/*
 * Casts each report row to SearchResultDTO and returns its dates. Any other row type throws
 * ClassCastException.
 */
package es.ralranor.dgpc.opac.web.reports.field;

import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;

public class DatesFieldValueResolver implements IReportFieldValueResolver
{
	@Override
	public String resolverFieldValue(Object row) 
	{
		SearchResultDTO sr = (SearchResultDTO) row;
		return sr.getDates();
	}
}
