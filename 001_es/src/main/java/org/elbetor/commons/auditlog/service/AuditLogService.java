package org.elbetor.commons.auditlog.service;

import org.elbetor.commons.auditlog.service.dto.AuditLogResultsDTO;
import org.elbetor.commons.auditlog.web.action.request.AuditLogQueryDef;

/**
 * Consulta del registro de auditoría.
 */
public interface AuditLogService {

    /**
     * @param query los criterios (fechas, usuario y clave de la página)
     * @param maxResults el tamaño de la página
     * @return las entradas que cumplen los criterios, de la más reciente a la más antigua, desde la clave
     *         de la página
     */
    AuditLogResultsDTO search(AuditLogQueryDef query, int maxResults);
}
