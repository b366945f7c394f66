package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermFactory;
import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.util.ArrayList;
import java.util.List;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminTaskService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Eliminación definitiva de las descripciones de la consulta que están marcadas como eliminadas.
 *
 * @see AdminTaskService#purgeItems(List, int)
 */
public class PurgeItemsPanel extends AdminFilteredTaskPanel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminTaskService adminTaskService;

	public PurgeItemsPanel(String id, List<SearchTerm> query, int firstResult) {
		super(id, query, firstResult, AdminWorkType.PURGE_ITEMS);
	}

	/**
	 * Se muestran las que se van a eliminar: las de la consulta marcadas como eliminadas.
	 */
	@Override
	protected List<SearchTerm> getSearchTerms() {
		// The query is copied, so adding the state term leaves the caller's list unchanged.
		List<SearchTerm> terms = new ArrayList<SearchTerm>(getQuery());
		// This keeps only the descriptions whose state is DELETED.
		terms.add(SearchTermFactory.createSearchTerm(SearchTermType.STATE, ItemStateType.DELETED.getKey()));
		return terms;
	}

	@Override
	protected WorkInProgressListener startTask(List<SearchTerm> query, int firstResult) {
		return adminTaskService.purgeItems(query, firstResult);
	}
}
