/*
 * Bean holding an institution's id, code and name. The generic id accessors required by IEntityDTO
 * read and write the same idinstitution field. Equality and hashing both use all three fields.
 */
package org.elbetor.userdir.service.impl.service.dto;

import es.ralranor.service.dto.IEntityDTO;

import java.util.Objects;

/**
 * Datos de una institución. {@code idinstitution} es su identificador, el mismo que guardan como
 * organización los permisos de los usuarios.
 */
public class InstitutionDTO implements IEntityDTO {

	private static final long serialVersionUID = 1L;

	private Integer idinstitution;

	private String code;

	private String name;

	public Integer getIdinstitution() {
		return idinstitution;
	}

	public void setIdinstitution(Integer idinstitution) {
		this.idinstitution = idinstitution;
	}

	@Override
	public Integer getIdEntity() {
		// Aliases the generic id to idinstitution, so generic code and institution-specific code
		// always see the same value.
		return getIdinstitution();
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		setIdinstitution(idEntity);
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public int hashCode() {
		// This uses the same three fields as equals, so equal DTOs hash alike. Changing a field
		// while the DTO sits in a hash-based set or map makes it unreachable there.
		return Objects.hash(idinstitution, code, name);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// instanceof rejects null and lets subclass instances compare equal.
		if (!(obj instanceof InstitutionDTO))
			return false;
		InstitutionDTO other = (InstitutionDTO) obj;
		// Objects.equals is null-safe, so two fresh DTOs with every field null are equal.
		return Objects.equals(idinstitution, other.idinstitution) && Objects.equals(code, other.code)
				&& Objects.equals(name, other.name);
	}

	@Override
	public String toString() {
		return "InstitutionDTO [idinstitution=" + idinstitution + ", code=" + code + ", name=" + name + "]";
	}
}
