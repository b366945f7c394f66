package org.elbetor.commons.auditlog.web.action.request;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Criterios de la consulta del registro de auditoría: un intervalo de fechas (milisegundos, ambos
 * extremos incluidos), el usuario que hizo la operación y la clave de la entrada desde la que sigue la
 * página (las entradas se muestran de la más reciente a la más antigua).
 */
public class AuditLogQueryDef implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long fromDate;

    private Long toDate;

    /**
     * Key of the entry the page starts from, going back in time; null means the first page.
     */
    private Long nextKey;

    private String userName;

    public AuditLogQueryDef() {
    }

    /**
     * Each setter changes this object and returns it, so calls chain on one query; take a copy()
     * before changing a shared one.
     */
    public AuditLogQueryDef withFromDate(Long fromDate) {
        this.fromDate = fromDate;
        return this;
    }

    public AuditLogQueryDef withToDate(Long toDate) {
        this.toDate = toDate;
        return this;
    }

    public AuditLogQueryDef withNextKey(Long nextKey) {
        this.nextKey = nextKey;
        return this;
    }

    public AuditLogQueryDef withUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public Long getFromDate() {
        return fromDate;
    }

    public Long getToDate() {
        return toDate;
    }

    public Long getNextKey() {
        return nextKey;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * @return una copia con los mismos criterios
     */
    public AuditLogQueryDef copy() {
        // The fields are Long and String, which are immutable, so the copy and the original never
        // share anything that can change.
        return new AuditLogQueryDef().withFromDate(fromDate).withToDate(toDate).withNextKey(nextKey).withUserName(userName);
    }

    /**
     * @return los criterios con valor, cada uno con su valor como texto
     */
    public List<AuditLogSearchTerm> getAuditLogSearchTerms() {
        // The order is fixed: from, to, user, next key. Unset criteria are left out, so an empty
        // query gives an empty list. Example: from 1000 and next key 42 give [FROM_DATE=1000,
        // NEXT_KEY=42].
        List<AuditLogSearchTerm> terms = new ArrayList<AuditLogSearchTerm>(4);
        if (fromDate != null) {
            terms.add(new AuditLogSearchTerm(AuditLogSearchTerm.Key.FROM_DATE, fromDate.toString()));
        }
        if (toDate != null) {
            terms.add(new AuditLogSearchTerm(AuditLogSearchTerm.Key.TO_DATE, toDate.toString()));
        }
        if (userName != null) {
            terms.add(new AuditLogSearchTerm(AuditLogSearchTerm.Key.USER, userName));
        }
        if (nextKey != null) {
            terms.add(new AuditLogSearchTerm(AuditLogSearchTerm.Key.NEXT_KEY, nextKey.toString()));
        }
        return terms;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuditLogQueryDef)) {
            return false;
        }
        AuditLogQueryDef other = (AuditLogQueryDef) obj;
        return Objects.equals(fromDate, other.fromDate) && Objects.equals(toDate, other.toDate)
                && Objects.equals(nextKey, other.nextKey) && Objects.equals(userName, other.userName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fromDate, toDate, nextKey, userName);
    }

    @Override
    public String toString() {
        // Prints as, for example, AuditLogQueryDef[FROM_DATE=1000, USER=x].
        return "AuditLogQueryDef" + getAuditLogSearchTerms();
    }
}
