package org.elbetor.commons.auditlog.web.action;

import org.elbetor.commons.web.wicket.director.IAction;

/**
 * Acciones del registro de auditoría.
 */
public enum AuditLogAction implements IAction {
    /** Consulta del registro de auditoría, con un {@link org.elbetor.commons.auditlog.web.action.request.AuditLogPageRequest}. */
    SEARCH_AUDIT_LOG;
}
