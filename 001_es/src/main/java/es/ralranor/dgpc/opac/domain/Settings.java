/*
 * Database-stored configuration setting as a plain name and value pair; the id comes from
 * AbstractBaseEntity and is read back through getIdEntity in toString.
 */
package es.ralranor.dgpc.opac.domain;

import es.ralranor.domain.AbstractBaseEntity;
import es.ralranor.domain.IEntity;

import java.io.Serializable;

/**
 * Ajuste de configuración guardado en base de datos: un par nombre y valor.
 */
public class Settings extends AbstractBaseEntity implements Serializable, IEntity {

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
		// The text shows the id, name and value as they stand, printing "null" for any unset part.
		return "Settings[idEntity=" + getIdEntity() + ", name=" + name + ", value=" + value + "]";
	}
}
