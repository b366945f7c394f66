/*
 * Serializable entity request naming an entity id and a form mode for a fixed-search details page;
 * both values are kept and exposed by AbstractEntityActionRequest.
 */
package es.ralranor.dgpc.opac.web.action.request;

import es.ralranor.web.wicket.template.FormMode;

import java.io.Serializable;

import org.elbetor.commons.web.wicket.director.impl.AbstractEntityActionRequest;

public class FixedSearchDetailsPageRequest extends AbstractEntityActionRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Leaves the id and mode at whatever the superclass's no-argument constructor sets.
     */
    public FixedSearchDetailsPageRequest() {
    }

    public FixedSearchDetailsPageRequest(Integer idEntity, FormMode formMode) {
        super(idEntity, formMode);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("FixedSearchActionRequest [idEntity=");
        sb.append(this.getIdEntity());
        sb.append(" ,formMode=");
        sb.append(this.getFormMode());
        sb.append("]");
        return sb.toString();
    }
}
