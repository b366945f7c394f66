package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminTaskService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Reindexación de las descripciones de la consulta (todas si está vacía), a partir de la posición
 * indicada.
 *
 * @see AdminTaskService#reindexItems(List, int)
 */
public class ReindexPanel extends AdminFilteredTaskPanel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminTaskService adminTaskService;

	public ReindexPanel(String id, List<SearchTerm> query, int firstResult) {
		super(id, query, firstResult, AdminWorkType.REINDEX);
	}

	/**
	 * An empty query reindexes every description. The results before position firstResult are
	 * skipped.
	 */
	@Override
	protected WorkInProgressListener startTask(List<SearchTerm> query, int firstResult) {
		return adminTaskService.reindexItems(query, firstResult);
	}
}
