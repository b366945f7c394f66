/*
 * Holds one audit log row in final fields set by the constructor; AuditLogServiceJdbcImpl builds
 * these from AUDIT_LOG, and AuditLogResultsDTO groups one page of them. The Date is stored and
 * returned as given, not copied.
 */
package org.elbetor.commons.auditlog.service.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * Una entrada del registro de auditoría: quién hizo qué operación sobre qué entidad y cuándo, con la
 * descripción de los cambios.
 */
public class AuditLogEntryDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * ID of the row; pages are ordered by it, highest first, and it becomes the next-page key.
     */
    private final long key;

    private final Date date;

    private final String userName;

    private final String operation;

    private final String entityType;

    private final String entityId;

    /**
     * Lines of property changes, or null when none were recorded, as for inserts and deletes.
     */
    private final String differences;

    public AuditLogEntryDTO(long key, Date date, String userName, String operation, String entityType,
            String entityId, String differences) {
        this.key = key;
        this.date = date;
        this.userName = userName;
        this.operation = operation;
        this.entityType = entityType;
        this.entityId = entityId;
        this.differences = differences;
    }

    public long getKey() {
        return key;
    }

    public Date getDate() {
        return date;
    }

    public String getUserName() {
        return userName;
    }

    public String getOperation() {
        return operation;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getDifferences() {
        return differences;
    }

    @Override
    public String toString() {
        // Leaves out the differences text, which can run to many lines.
        return "AuditLogEntryDTO{#" + key + ", " + date + ", " + userName + ", " + operation + " " + entityType
                + "#" + entityId + '}';
    }
}
