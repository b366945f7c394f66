/*
 * Holds one editor class record as a numeric id plus a class name, and the id also serves as the
 * generic entity id from IEntity. Equality and hashing use only that id, so the class name never
 * affects them.
 */
package es.ralranor.dgpc.desar.domain;

import es.ralranor.domain.IEntity;

import java.io.Serializable;

/**
 * Representa las clases editoras existentes en la aplicación
 */
public class ClassEditor implements Serializable, IEntity {

	private static final long serialVersionUID = -7714879829624179191L;

	private Integer idClassEditor;
	private String className;

	/**
	 * Sets only the class name; the id stays null until setIdClassEditor or setIdEntity is called.
	 */
	public ClassEditor(String className) {
		setClassName(className);
	}

	public ClassEditor() {
	}

	public Integer getIdClassEditor() {
		return idClassEditor;
	}

	public void setIdClassEditor(Integer idClassEditor) {
		this.idClassEditor = idClassEditor;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	@Override
	public Integer getIdEntity() {
		return getIdClassEditor();
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		setIdClassEditor(idEntity);
	}

	@Override
	public int hashCode() {
		// Only the id is hashed: a null id gives 31, and id 5 gives 31*1 + 5 = 36.
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getIdClassEditor() == null) ? 0 : getIdClassEditor()
						.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof ClassEditor))
			return false;
		ClassEditor other = (ClassEditor) obj;
		// Two instances whose ids are both null compare equal, whatever their class names.
		if (getIdClassEditor() == null) {
			if (other.getIdClassEditor() != null)
				return false;
		} else if (!getIdClassEditor().equals(other.getIdClassEditor()))
			return false;
		return true;
	}

	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("ClassEditor [className=");
		sb.append(className);
		sb.append(", idClassEditor=");
		sb.append(idClassEditor);
		sb.append("]");
		return sb.toString();
	}

}
