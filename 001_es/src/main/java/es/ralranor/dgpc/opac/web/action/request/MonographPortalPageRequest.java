/*
 * Immutable, serializable request that pairs a generic QueryDef, typed by monograph-portal term
 * and sort types, with a page number. It follows the same pattern as the fixed-search page
 * request: equals and hashCode both cover the query and the page, so equal requests always hash
 * alike.
 */
package es.ralranor.dgpc.opac.web.action.request;

import es.ralranor.dgpc.opac.type.MonographPortalSortTermType;
import es.ralranor.dgpc.opac.type.MonographPortalTermType;

import java.io.Serializable;

import org.elbetor.commons.web.wicket.director.IActionRequest;

public class MonographPortalPageRequest implements IActionRequest, Serializable {

    private static final long serialVersionUID = 1L;

    private final org.elbetor.commons.type.QueryDef<MonographPortalTermType, MonographPortalSortTermType> qryDef;
    private final int page;

    /**
     * Empty default made of a fresh query and page 0.
     */
    public MonographPortalPageRequest() {
        this.qryDef = new org.elbetor.commons.type.QueryDef<MonographPortalTermType, MonographPortalSortTermType>();
        this.page = 0;
    }

    /**
     * Stores the query reference without copying; null is allowed and handled by equals and
     * hashCode.
     */
    public MonographPortalPageRequest(org.elbetor.commons.type.QueryDef<MonographPortalTermType, MonographPortalSortTermType> qryDef, int page) {
        this.qryDef = qryDef;
        this.page = page;
    }

    public org.elbetor.commons.type.QueryDef<MonographPortalTermType, MonographPortalSortTermType> getQryDef() {
        return qryDef;
    }

    public int getPage() {
        return page;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The page is not part of this text, so two requests that differ only by page print
        // identically.
        sb.append("SearchPageRequest [qryDef=");
        sb.append(qryDef);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Hash trace, for example page 1 with a null query gives 31*(31*1+1)+0 = 992.
        result = prime * result + page;
        result = prime * result + ((qryDef == null) ? 0 : qryDef.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Exact class check, so subclass instances never compare equal to this class.
        if (getClass() != obj.getClass()) {
            return false;
        }
        MonographPortalPageRequest other = (MonographPortalPageRequest) obj;
        if (page != other.page) {
            return false;
        }
        // A null query equals only another null query; otherwise the query's own equals decides.
        if (qryDef == null) {
            if (other.qryDef != null) {
                return false;
            }
        } else if (!qryDef.equals(other.qryDef)) {
            return false;
        }
        return true;
    }

}
