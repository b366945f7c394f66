package org.elbetor.commons.auditlog.web.action.request;

import org.elbetor.commons.web.wicket.director.IActionRequest;

/**
 * Petición de la consulta del registro de auditoría con sus criterios.
 */
public class AuditLogPageRequest implements IActionRequest {

    private static final long serialVersionUID = 1L;

    private final AuditLogQueryDef terms;

    public AuditLogPageRequest(AuditLogQueryDef terms) {
        // Stores the given terms as they are, null included; getTerms returns this same object, so
        // changes made to it show through.
        this.terms = terms;
    }

    /**
     * @return los criterios de la consulta, puede ser null
     */
    public AuditLogQueryDef getTerms() {
        return terms;
    }

    @Override
    public String toString() {
        return "AuditLogPageRequest{" + terms + '}';
    }
}
