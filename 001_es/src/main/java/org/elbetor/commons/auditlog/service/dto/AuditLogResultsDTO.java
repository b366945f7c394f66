package org.elbetor.commons.auditlog.service.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Una página de entradas del registro de auditoría y la clave con la que sigue la página siguiente
 * (null si no hay más).
 */
public class AuditLogResultsDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private final List<AuditLogEntryDTO> entries;

    /**
     * Key of the first entry of the next page. It is null on the last page, and also when entries
     * is empty.
     */
    private final Long nextKey;

    public AuditLogResultsDTO(List<AuditLogEntryDTO> entries, Long nextKey) {
        this.entries = entries;
        this.nextKey = nextKey;
    }

    public List<AuditLogEntryDTO> getEntries() {
        return entries;
    }

    public Long getNextKey() {
        return nextKey;
    }

    public boolean hasNext() {
        return nextKey != null;
    }
}
