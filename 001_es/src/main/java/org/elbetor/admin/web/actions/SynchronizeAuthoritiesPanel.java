/*
 * Runs the authority synchronization over the descriptions selected by the query, through the
 * filtered-task base panel, which receives the query, the starting position and the
 * SYNC_AUTHORITIES work type.
 */
package org.elbetor.admin.web.actions;

import es.ralranor.dgpc.opac.sengine.SearchTerm;

import java.util.List;

import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.admin.service.AdminTaskService;
import org.elbetor.admin.service.AdminWorkType;
import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

/**
 * Sincronización de las descripciones de la consulta con las autoridades que nombran.
 *
 * @see AdminTaskService#synchronizeAuthorities(List, int)
 */
public class SynchronizeAuthoritiesPanel extends AdminFilteredTaskPanel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	private AdminTaskService adminTaskService;

	public SynchronizeAuthoritiesPanel(String id, List<SearchTerm> query, int firstResult) {
		super(id, query, firstResult, AdminWorkType.SYNC_AUTHORITIES);
	}

	@Override
	protected WorkInProgressListener startTask(List<SearchTerm> query, int firstResult) {
		// Passes the query and starting position to the service unchanged and returns its work
		// listener for progress tracking.
		return adminTaskService.synchronizeAuthorities(query, firstResult);
	}
}
