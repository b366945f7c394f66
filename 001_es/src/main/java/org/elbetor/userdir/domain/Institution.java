package org.elbetor.userdir.domain;

import es.ralranor.domain.AbstractBaseEntity;

/**
 * Institución (organización) a la que pertenecen los usuarios en las instalaciones multi-tenant.
 * Su código es el identificador del tenant y del esquema de datos.
 */
public class Institution extends AbstractBaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The code is the tenant and schema identifier. findByTenantId matches it exactly, so changing
	 * it changes which tenant finds this institution.
	 */
	private String code;

	private String name;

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
	public String toString() {
		return "Institution [idEntity=" + idEntity + ", code=" + code + ", name=" + name + "]";
	}
}
