/*
 * Decides from the search terms whether the results page shows the classification table. The
 * portal named in the query must allow the table, or no portal must be found, and the schema table
 * for those terms must have at least one root node. The portal check runs first and
 * short-circuits, so the node query is skipped when the portal hides the table.
 */
package es.ralranor.dgpc.opac.web.classificationtable;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.web.components.browse.schemaTable.SchemaTableRootNodesModel;

import java.util.Collections;
import java.util.List;

import org.elbetor.opac.monographportal.utils.MonographPortalUtils;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Utilidad para determinar si la tabla de clasificacion esta visible en la pagina de resultados
 */
public class ClassificationTableVisibility {

	@Autowired
	private MonographPortalService monographPortalService;

	@Autowired
	private SchemaTableService schemaTableService;

	/** Determina si la tabla de clasificacion esta visible en la pagina de resultados */
	public boolean isVisible(List<SearchTerm> terms) {
		String monographPortalShortDesc = MonographPortalUtils.extractShortDescFromQuery(terms);
		MonographPortalDTO monographPortalDTO = monographPortalService.findByShortDesc(monographPortalShortDesc);
		return portalHasClassificationTableVisible(monographPortalDTO) && schemaTableHasNodes(terms);
	}

	// ======================================
	// =============== Privados ===============
	// ======================================

	private boolean portalHasClassificationTableVisible(MonographPortalDTO monographPortalDTO) {
		// No matching portal means the table is visible by default; with a portal, its
		// configuration flag decides.
		if (monographPortalDTO == null)
			return true;

		return monographPortalDTO.getConfiguration().getShowClassificationTable();
	}

	private boolean schemaTableHasNodes(List<SearchTerm> terms) {
		// Null terms are replaced by an empty list before the root node model is built.
		List<SearchTerm> queryDefSearchTerms = terms == null ? Collections.emptyList() : terms;
		return !new SchemaTableRootNodesModel(schemaTableService, monographPortalService, queryDefSearchTerms).getObject().isEmpty();
	}
}
