/*
 * Supplies the schema table's root nodes as a detachable model, loaded again after each detach. If
 * the query's search terms name a monograph portal whose configuration has a root id that resolves
 * to a node, the list holds only that node. Otherwise every root node is collected by paging
 * through the schema table service. The model is read-only.
 */
package es.ralranor.dgpc.opac.web.components.browse.schemaTable;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.SchemaTableService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.utils.Args;
import es.ralranor.utils.PagedIterator;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.wicket.model.LoadableDetachableModel;
import org.elbetor.opac.monographportal.utils.MonographPortalUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Model. Returns the root nodes of the schema table, or only the root node of
 * the current monograph portal if there is one.
 */
public class SchemaTableRootNodesModel extends LoadableDetachableModel<List<SchemaTableDTO>> {
	private static final Logger log = LoggerFactory.getLogger(SchemaTableRootNodesModel.class);

	private final SchemaTableService schemaTableService;
	private final MonographPortalService monographPortalService;
	/**
	 * Search terms from which the monograph portal short description is extracted on each load.
	 */
	private final List<SearchTerm> queryDefSearchTerms;

	public SchemaTableRootNodesModel(SchemaTableService schemaTableService, MonographPortalService monographPortalService, QueryDef queryDef) {
		this(schemaTableService, monographPortalService, queryDef.getSearchTerms());
	}

	public SchemaTableRootNodesModel(SchemaTableService schemaTableService, MonographPortalService monographPortalService, List<SearchTerm> queryDefSearchTerms) {
		Args.requireNonNull(schemaTableService, "schemaTableService");
		Args.requireNonNull(monographPortalService, "monographPortalService");
		Args.requireNonNull(queryDefSearchTerms, "queryDefSearchTerms");

		this.schemaTableService = schemaTableService;
		this.monographPortalService = monographPortalService;
		this.queryDefSearchTerms = queryDefSearchTerms;
	}

	@Override
	protected List<SchemaTableDTO> load() {
		return getRootNodes();
	}

	private List<SchemaTableDTO> getRootNodes() {
		SchemaTableDTO monographPortalRootNode = searchCurrentMonographPortal();
		if (monographPortalRootNode != null) {
			// If there is a current monograph portal it only returns the root node of the monograph portal
			return Collections.singletonList(monographPortalRootNode);
		} else {
			log.debug("Searching root nodes ....");

			// Walks every page of root nodes from the service and gathers them into one list.
			List<SchemaTableDTO> rootNodes =
					PagedIterator.of(schemaTableService::getRootNodes).stream().collect(Collectors.toList());
			log.debug("Root nodes found: {}", rootNodes);
			return rootNodes;
		}
	}

	private SchemaTableDTO searchCurrentMonographPortal() {
		final String shortMonographPortal = MonographPortalUtils.extractShortDescFromQuery(queryDefSearchTerms);
		log.debug("shortMonographPortal: {}", shortMonographPortal);

		// No portal found for the short description makes the model fall back to all root nodes.
		final MonographPortalDTO monographPortalDTO = monographPortalService.findByShortDesc(shortMonographPortal);
		if (null != monographPortalDTO) {
			final Integer monographPortalRootNodeId = monographPortalDTO.getConfiguration().getRoot();
			log.debug("monographPortalRootNodeId: {}", monographPortalRootNodeId);

			// A portal without a root id, or with an id that does not resolve to a node, also
			// falls through to the full root list.
			if (monographPortalRootNodeId != null) {
				final SchemaTableDTO monographPortalRootNode = schemaTableService.getById(monographPortalRootNodeId);
				if(monographPortalRootNode != null) {
					log.debug("Monograph portal root node: {}", monographPortalRootNode);
					return monographPortalRootNode;
				}
			}
		}

		return null;
	}

	@Override
	public final void setObject(List<SchemaTableDTO> object) {
		throw new UnsupportedOperationException("Model " + this.getClass() + " does not support setObject(Object)");
	}
}
