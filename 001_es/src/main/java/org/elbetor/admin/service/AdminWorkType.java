package org.elbetor.admin.service;

import org.elbetor.commons.workstatus.service.work.WorkType;

/**
 * Trabajos en segundo plano que se lanzan desde la administración.
 */
public enum AdminWorkType implements WorkType {
	/**
	 * Each value allows at most one running task of its kind; see AdminTaskServiceImpl.schedule.
	 */
	REINDEX,
	PURGE_ITEMS,
	VERIFY_ATTACHMENTS,
	SYNC_AUTHORITIES,
	PURGE_AUTHORITIES;
}
