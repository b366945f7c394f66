/*
 * Validates authorities and converts them between entity and DTO for the base entity service. It
 * also finds an authority by type and title, and links the access points of a description's MARC
 * record to authorities. Every lookup goes through findAuthority, which trims the title and asks
 * the repository for an exact type and title match. Titles are trimmed when merged too, so the
 * duplicate check in validation and the record linking compare the same form of the name. The
 * class-level transaction is read-only.
 */
package org.elbetor.authorities.service.impl;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.service.ServiceException;
import es.ralranor.utils.Strings;

import java.util.List;

import org.elbetor.authorities.domain.Authority;
import org.elbetor.authorities.repository.AuthorityRepository;
import org.elbetor.authorities.service.IAuthorityService;
import org.elbetor.authorities.service.dto.AuthorityDTO;
import org.elbetor.authorities.type.AuthorityType;
import org.elbetor.commons.repository.ext.IEntityRepositoryExt;
import org.elbetor.commons.service.ext.impl.EntityServiceExtImpl;
import org.marc4j.marc.DataField;
import org.marc4j.marc.MarcFactory;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.marc.VariableField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see IAuthorityService
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class AuthorityServiceImpl extends EntityServiceExtImpl<Authority, AuthorityDTO> implements IAuthorityService {

	private static final Logger log = LoggerFactory.getLogger(AuthorityServiceImpl.class);

	/** Subcampo con el identificador de la autoridad enlazada. */
	private static final char AUTHORITY_ID_SUBFIELD = '0';

	/** Subcampo con el nombre del punto de acceso. */
	private static final char NAME_SUBFIELD = 'a';

	/** Campos MARC de los puntos de acceso de cada tipo de autoridad (productores y puntos de acceso). */
	private static final Object[][] ACCESS_POINT_FIELDS = {
			{ "100", AuthorityType.PERSON }, { "600", AuthorityType.PERSON },
			{ "110", AuthorityType.INSTITUTION }, { "610", AuthorityType.INSTITUTION },
			{ "111", AuthorityType.MEETING }, { "611", AuthorityType.MEETING },
			{ "651", AuthorityType.PLACE },
			{ "650", AuthorityType.DESCRIPTOR } };

	private final AuthorityRepository authorityRepository;

	public AuthorityServiceImpl(AuthorityRepository authorityRepository) {
		this.authorityRepository = authorityRepository;
	}

	@Override
	public AuthorityDTO getAuthority(AuthorityType type, String title) {
		Authority authority = findAuthority(type, title);
		return authority == null ? null : toDTO(authority);
	}

	@Override
	public void bindRelatedAuthoritiesToItem(ItemDTO itemDTO) {
		Record record = itemDTO == null ? null : itemDTO.getMarcRecord();
		if (record == null) {
			return;
		}
		MarcFactory factory = MarcFactory.newInstance();
		// Counts the fields linked in this call, for the debug log only.
		int bound = 0;
		for (Object[] accessPoint : ACCESS_POINT_FIELDS) {
			String tag = (String) accessPoint[0];
			AuthorityType type = (AuthorityType) accessPoint[1];
			// getVariableFields returns the fields with this tag; control fields, which have no
			// subfields, are skipped next.
			for (VariableField field : record.getVariableFields(tag)) {
				if (!(field instanceof DataField)) {
					continue;
				}
				DataField dataField = (DataField) field;
				Subfield name = dataField.getSubfield(NAME_SUBFIELD);
				// A field without $a can't match, so it counts as having no authority and loses
				// any existing link.
				Authority authority = name == null ? null : findAuthority(type, name.getData());
				Subfield link = dataField.getSubfield(AUTHORITY_ID_SUBFIELD);
				if (authority != null) {
					// Example: a 600 field with $a "Cervantes" and a PERSON authority of id 12
					// gets $0 "12" added, or has its old $0 overwritten with "12".
					String idAuthority = authority.getIdEntity().toString();
					if (link == null) {
						dataField.addSubfield(factory.newSubfield(AUTHORITY_ID_SUBFIELD, idAuthority));
					} else {
						link.setData(idAuthority);
					}
					bound++;
				} else if (link != null) {
					// El nombre ya no es el de la autoridad enlazada: se quita el enlace.
					dataField.removeSubfield(link);
				}
			}
		}
		// The record was changed in place; this method saves nothing.
		log.debug("bindRelatedAuthoritiesToItem() - item #{}: {} access points bound", itemDTO.getIdEntity(), bound);
	}

	private Authority findAuthority(AuthorityType type, String title) {
		// A null type or an empty title skips the query and means no match.
		if (type == null || Strings.isEmpty(title)) {
			return null;
		}
		List<Authority> authorities = authorityRepository.findByTypeAndTitle(type, title.trim());
		// Only the first row is used if several share the type and title; validateEntity rejects
		// saving a second one.
		return authorities.isEmpty() ? null : authorities.get(0);
	}

	/**
	 * Además de lo común, la autoridad tiene tipo y nombre, y no puede haber otra del mismo tipo y
	 * nombre.
	 */
	@Override
	public void validateEntity(AuthorityDTO entityDTO, ValidationMode validationMode) {
		// Common checks run first, then the type check, then the title check, so the duplicate
		// lookup below always has both values.
		super.validateEntity(entityDTO, validationMode);
		if (entityDTO.getType() == null) {
			throw new ServiceException("AuthorityService.typeRequired");
		}
		if (Strings.isEmpty(entityDTO.getTitle())) {
			throw new ServiceException("AuthorityService.titleRequired");
		}
		Authority existing = findAuthority(entityDTO.getType(), entityDTO.getTitle());
		// A new authority has a null id, so any match with the same type and trimmed title is a
		// duplicate; on update, matching itself is allowed.
		if (existing != null && !existing.getIdEntity().equals(entityDTO.getIdEntity())) {
			throw new ServiceException("AuthorityService.duplicated", entityDTO.getTitle());
		}
	}

	@Override
	public Authority getNewEntity() {
		return new Authority();
	}

	@Override
	public Authority mergeDTO(Authority entity, AuthorityDTO dto) {
		entity.setType(dto.getType());
		// Stored titles are trimmed to match the trimmed lookups in findAuthority.
		entity.setTitle(dto.getTitle() == null ? null : dto.getTitle().trim());
		entity.setNotes(dto.getNotes());
		return entity;
	}

	@Override
	public AuthorityDTO toDTO(Authority entity) {
		AuthorityDTO dto = new AuthorityDTO();
		// Field for field the inverse of mergeDTO, plus the id.
		dto.setIdEntity(entity.getIdEntity());
		dto.setType(entity.getType());
		dto.setTitle(entity.getTitle());
		dto.setNotes(entity.getNotes());
		return dto;
	}

	@Override
	public IEntityRepositoryExt<Authority> getRepository() {
		// The base class does its persistence through this same repository.
		return authorityRepository;
	}
}
