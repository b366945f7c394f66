/*
 * Queries Form entities by type, optionally narrowed by subtype, on top of the Spring-based
 * generic repository. Both finders start from the criteria built by the private helper and pass it
 * to the base class's findByCriteria; the default sort key is "order".
 */
package es.ralranor.dgpc.desar.repository.impl;

import es.ralranor.dgpc.desar.domain.Form;
import es.ralranor.dgpc.desar.repository.FormRepository;
import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;
import es.ralranor.utils.Assert;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class FormRepositoryImpl
		extends BaseRepositorySpringImpl<Form>
		implements FormRepository {

	// METHODS

	public Form findById(final Integer idForm) {
		return super.findEntityById(idForm);
	}

	@Override
	public String getDefaultOrderBy() {
		return "order";
	}

	@Override
	public Class<Form> getPersistedClass() {
		return Form.class;
	}
	
	@Override
    public List<Form> findByType(FormType formType) {
        Assert.argumentNotNull(formType, "formType");
        DetachedCriteria criteria = createIdTypeCriteria(formType);

        List<Form> result = super.findByCriteria(criteria);
        return result;
    }

    /**
     * Adds the subtype test to the type criteria, so a row must match both values; neither
     * argument may be null.
     */
    @Override
    public List<Form> findByTypeAndSubtype(FormType formType, FormSubtype formSubtype) {
        Assert.argumentNotNull(formType, "formType");
        Assert.argumentNotNull(formSubtype, "formSubtype");
        DetachedCriteria criteria = createIdTypeCriteria(formType);
        criteria.add(Restrictions.eq("subtype", formSubtype));

        List<Form> result = super.findByCriteria(criteria);
        return result;
    }

    /**
     * Builds new criteria from Form.class on every call, so a restriction added by one finder
     * never carries over into another query.
     */
    private DetachedCriteria createIdTypeCriteria(FormType formType) {
        DetachedCriteria criteria = DetachedCriteria.forClass(Form.class);
        criteria.add(Restrictions.eq("type", formType));
        return criteria;
    }
}
