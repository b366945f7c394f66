/*
 * Casts each report row to GroupedSearchResultDTO and returns its group-by value. Other row types
 * throw ClassCastException.
 */
package es.ralranor.dgpc.opac.web.reports.field;

import es.ralranor.dgpc.opac.service.dto.GroupedSearchResultDTO;

public class GroupByValueResolver implements IReportFieldValueResolver
{
	@Override
	public String resolverFieldValue(Object row) 
	{
		GroupedSearchResultDTO sr = (GroupedSearchResultDTO) row;
		return sr.getGroupBy();
	}
}
