package es.ralranor.dgpc.opac.sengine;

import java.io.Serializable;

/**
 * Nivel superior (padre) de un resultado de búsqueda, tal como lo devuelve el índice: id, título,
 * ruta en el cuadro de clasificación y descripción corta del nivel de descripción.
 */
public class SuperiorLevel implements Serializable {

	/**
	 * Fixed version id for serialized forms. Change it whenever the fields change incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Any field may be null when the index returned no value. toString then prints "null" for it.
	 */
	private Integer idItem;

	private String title;

	private String path;

	private String shortDescriptionLevel;

	public Integer getIdItem() {
		return idItem;
	}

	public void setIdItem(Integer idItem) {
		this.idItem = idItem;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getShortDescriptionLevel() {
		return shortDescriptionLevel;
	}

	public void setShortDescriptionLevel(String shortDescriptionLevel) {
		this.shortDescriptionLevel = shortDescriptionLevel;
	}

	@Override
	public String toString() {
		// Prints every field, nulls included.
		return "SuperiorLevel[idItem=" + idItem + ", title=" + title + ", path=" + path
				+ ", shortDescriptionLevel=" + shortDescriptionLevel + "]";
	}
}
