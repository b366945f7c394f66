/*
 * Fetches a schema table through the injected service by the numeric id ending a path, or gives an
 * empty DTO for an empty path.
 */
package es.ralranor.dgpc.opac.web.utilities;

import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.utils.Strings;

import org.springframework.beans.factory.annotation.Autowired;

public class SchemaTableUtils {

	@Autowired
	SchemaTableService schemaTableService;

	public SchemaTableDTO getSchemaTableByPath(String path) {
		if (!Strings.isEmpty(path)) {
			// The table id is the last segment of the path
			String[] pathArray = path.split("/");
			// Split drops trailing empty segments, so "tables/7/" yields 7; a non-numeric last
			// segment throws NumberFormatException.
			return schemaTableService.getById(Integer.parseInt(pathArray[pathArray.length - 1]));
		} else {
			return new SchemaTableDTO();
		}
	}
}
