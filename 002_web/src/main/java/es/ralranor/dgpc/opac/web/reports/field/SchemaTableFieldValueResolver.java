/*
 * Resolves a search result's item to its schema-table path. Each row triggers an ItemService
 * lookup for that item's levels, and their level names are joined with " > ".
 */
package es.ralranor.dgpc.opac.web.reports.field;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.web.Services;

import java.util.List;

public class SchemaTableFieldValueResolver implements IReportFieldValueResolver
{
	@Override
	public String resolverFieldValue(Object row) 
	{
		SearchResultDTO sr = (SearchResultDTO) row;
		Integer idItem = sr.getIdItem();
		ItemService itemService = Services.get().getItemService();
		List<SchemaTableDTO> paths = itemService.getSchemaTable(idItem);
		return buildSchemaTableNamesLevelsPath(paths);
	}

	private String buildSchemaTableNamesLevelsPath(List<SchemaTableDTO> paths) 
	{
		StringBuffer sb = new StringBuffer();
		for (SchemaTableDTO next: paths)
		{
			// The separator goes only between names, so levels A, B, C give "A > B > C". An empty
			// list yields an empty string.
			if (sb.length() > 0)
				sb.append(" > "); 
			sb.append(next.getNameLevel());			
		}
		
		return sb.toString();
	}
}
