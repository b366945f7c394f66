/*
 * Institution service that delegates queries to the repository and maps each Institution entity to
 * an InstitutionDTO. The overrides at the end give the base class its entity factory, its
 * DTO-to-entity merge, its entity-to-DTO mapping and the repository. A tenant lookup treats the
 * tenant id as an institution code.
 */
package org.elbetor.userdir.service.impl;

import es.ralranor.utils.Strings;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.elbetor.commons.repository.ext.IEntityRepositoryExt;
import org.elbetor.commons.service.ext.impl.EntityServiceExtImpl;
import org.elbetor.userdir.domain.Institution;
import org.elbetor.userdir.repository.InstitutionRepository;
import org.elbetor.userdir.service.InstitutionService;
import org.elbetor.userdir.service.impl.service.dto.InstitutionDTO;

/**
 * @see InstitutionService
 */
public class InstitutionServiceImpl extends EntityServiceExtImpl<Institution, InstitutionDTO> implements
		InstitutionService {

	private final InstitutionRepository institutionRepository;

	public InstitutionServiceImpl(InstitutionRepository institutionRepository) {
		this.institutionRepository = institutionRepository;
	}

	@Override
	public List<InstitutionDTO> getInstitutions() {
		// The order comes from the "name" argument passed here, not from the repository's
		// getDefaultOrderBy.
		return toDTOList(institutionRepository.findAll("name", true, 0, -1));
	}

	@Override
	public List<InstitutionDTO> findByCode(String code) {
		return toDTOList(institutionRepository.findByCode(code));
	}

	@Override
	public InstitutionDTO findByTenantId(String tenantId) {
		// When Strings.isEmpty reports the tenant id as empty, the method answers null without
		// querying.
		if (Strings.isEmpty(tenantId)) {
			return null;
		}
		List<Institution> institutions = institutionRepository.findByCode(tenantId);
		// The tenant id must equal the code exactly. If several institutions share that code, the
		// first one the repository returns is used. If none do, the result is null.
		return institutions.isEmpty() ? null : toDTO(institutions.get(0));
	}

	@Override
	public boolean hasAssociatedUsers(String idInstitution) {
		// This counts authority rows, not distinct users, so a single authority for the
		// institution is enough to return true.
		return institutionRepository.countUserAuthorities(idInstitution) > 0;
	}

	@Override
	public Map<String, Set<String>> findUserRolesByInstitutionId(String idInstitution) {
		return institutionRepository.findUserRoles(idInstitution);
	}

	@Override
	public Institution getNewEntity() {
		return new Institution();
	}

	@Override
	public Institution mergeDTO(Institution entity, InstitutionDTO dto) {
		// Only code and name are copied. The entity's id is left as it was, so merging cannot move
		// a DTO onto another row.
		entity.setCode(dto.getCode());
		entity.setName(dto.getName());
		return entity;
	}

	@Override
	public InstitutionDTO toDTO(Institution entity) {
		InstitutionDTO dto = new InstitutionDTO();
		// The DTO's id is taken from the entity's generic id.
		dto.setIdinstitution(entity.getIdEntity());
		dto.setCode(entity.getCode());
		dto.setName(entity.getName());
		return dto;
	}

	@Override
	public IEntityRepositoryExt<Institution> getRepository() {
		return institutionRepository;
	}
}
