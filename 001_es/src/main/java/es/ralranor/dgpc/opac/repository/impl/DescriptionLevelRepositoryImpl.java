/*
 * Repository for DescriptionLevel entities on the inherited Spring base class, which does the
 * persistence work given the entity class, the id lookup and a default sort by hierarchy.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.repository.DescriptionLevelRepository;
import es.ralranor.repository.impl.BaseRepositorySpringImpl;

import org.elbetor.commons.domain.DescriptionLevel;

public class DescriptionLevelRepositoryImpl 
		extends BaseRepositorySpringImpl<DescriptionLevel> 
		implements DescriptionLevelRepository {
	
	@Override
	public Class<DescriptionLevel> getPersistedClass() {
		return DescriptionLevel.class;
	}
	
	@Override
	public String getDefaultOrderBy() {
		return "hierarchy";
	}

	@Override
	public DescriptionLevel findById(Integer id) {
		return findEntityById(id);
	}

}
