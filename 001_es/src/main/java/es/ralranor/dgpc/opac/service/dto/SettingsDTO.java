/*
 * Holds one setting as a name and value pair, next to the inherited idEntity, in a serializable
 * DTO with a fixed version id.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;

/**
 * Ajuste de configuración (nombre y valor) para las páginas de administración.
 */
public class SettingsDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

	private static final long serialVersionUID = 1L;

	private String name;

	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	@Override
	public String toString() {
		// Includes the inherited idEntity, so two settings with the same name can be told apart in
		// logs.
		return "SettingsDTO[idEntity=" + idEntity + ", name=" + name + ", value=" + value + "]";
	}
}
