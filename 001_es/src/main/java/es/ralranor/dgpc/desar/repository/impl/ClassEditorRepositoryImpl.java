/*
 * Looks up ClassEditor entities through the Spring-based generic repository and adds a search on
 * the className property. The two overrides give the base class its entity type and default sort
 * key.
 */
package es.ralranor.dgpc.desar.repository.impl;

import es.ralranor.dgpc.desar.domain.ClassEditor;
import es.ralranor.dgpc.desar.repository.ClassEditorRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

public class ClassEditorRepositoryImpl
		extends BaseRepositorySpringImpl<ClassEditor>
		implements ClassEditorRepository {

	// METHODS

	public ClassEditor findById(final Integer idClassEditor) {
		return super.findEntityById(idClassEditor);
	}

	@Override
	public String getDefaultOrderBy() {
		return "className";
	}

	@Override
	public Class<ClassEditor> getPersistedClass() {
		return ClassEditor.class;
	}
	
	/**
	 * Returns a row only when exactly one ClassEditor has this className. No match and several
	 * matches both return null, so a duplicated name looks the same as a missing one.
	 */
	@Override
	public ClassEditor findByName(String className) {
		DetachedCriteria detachedCriteria = prepareCriteria();
		detachedCriteria.add(Restrictions.eq("className", className));

		List<ClassEditor> result = findByCriteria(detachedCriteria);

		if (result.size() == 1) {
			return result.get(0);
		}

		return null;
	}

}
