/*
 * Carries an archive's id, name, code, web site, image and icon URLs, notes and root node as plain
 * mutable properties. The id and name are also exposed through getIdEntity, setIdEntity and
 * getEntityName, which delegate to the archive-specific accessors. Generic code and
 * archive-specific code therefore read and write the same two fields. Equality and hashing compare
 * all eight fields, so two instances match only when every property agrees, nulls included.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.service.dto.IEntityNamedDTO;

import java.io.Serializable;

public class ArchiveDTO implements Serializable, IEntityDTO, IEntityNamedDTO {

	private static final long serialVersionUID = 4890861276550883659L;

	private Integer idArchive;

	private String archive;

	private String archiveCode;

	private String webSite;

	private String imageURL;
	
	private String notes;

	private String iconURL;

	/**
	 * Held as an Integer value rather than as a reference to another object, and null until set.
	 */
	private Integer rootNode;
	
	/**
	 * There is no no-argument constructor, so every instance starts with an id, which may be null.
	 * All other fields start as null until their setters run.
	 */
	public ArchiveDTO(Integer id) {
		this.setIdArchive(id);
	}

	public ArchiveDTO(Integer id, String name) {
		this.setIdArchive(id);
		this.setArchive(name);
	}

	public Integer getIdArchive() {
		return this.idArchive;
	}

	public void setIdArchive(Integer idArchive) {
		this.idArchive = idArchive;
	}

	public String getArchive() {
		return this.archive;
	}

	public void setArchive(String archive) {
		this.archive = archive;
	}

	/**
	 * Returns the archive name, so getEntityName and getArchive give the same value.
	 */
	public String getEntityName() {
		return this.getArchive();
	}

	public String getArchiveCode() {
		return this.archiveCode;
	}

	public void setArchiveCode(String archiveCode) {
		this.archiveCode = archiveCode;
	}

	public String getWebSite() {
		return this.webSite;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public String getImageURL() {
		return this.imageURL;
	}

	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	/**
	 * Reads and writes idArchive through its accessors, so setIdEntity(5) makes getIdArchive()
	 * return 5.
	 */
	@Override
	public Integer getIdEntity() {
		return this.getIdArchive();
	}

	@Override
	public void setIdEntity(final Integer id) {
		this.setIdArchive(id);
	}

	public String getNotes() {
		return this.notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public String getIconURL() {
		return this.iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public Integer getRootNode() {
		return this.rootNode;
	}
	
	public void setRootNode(Integer rootNode) {
		this.rootNode = rootNode;
	}

	/**
	 * Folds the eight fields in a fixed order with multiplier 31, and a null field adds 0. Because
	 * every field takes part, changing any property through a setter changes the hash. An instance
	 * mutated while held in a HashSet, or used as a HashMap key, is then no longer found there.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((archive == null) ? 0 : archive.hashCode());
		result = prime * result + ((archiveCode == null) ? 0 : archiveCode.hashCode());
		result = prime * result + ((idArchive == null) ? 0 : idArchive.hashCode());
		result = prime * result + ((webSite == null) ? 0 : webSite.hashCode());
		result = prime * result + ((imageURL == null) ? 0 : imageURL.hashCode());
		result = prime * result + ((iconURL == null) ? 0 : iconURL.hashCode());
		result = prime * result + ((notes == null) ? 0 : notes.hashCode());
		result = prime * result + ((rootNode == null) ? 0 : rootNode.hashCode());
		return result;
	}

	/**
	 * Requires the exact same runtime class, so a subclass instance never equals an ArchiveDTO.
	 * Each field gets a null-safe check that returns false at the first difference, which keeps
	 * the result consistent with hashCode.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ArchiveDTO other = (ArchiveDTO) obj;
		if (archive == null) {
			if (other.archive != null)
				return false;
		} else if (!archive.equals(other.archive))
			return false;
		if (archiveCode == null) {
			if (other.archiveCode != null)
				return false;
		} else if (!archiveCode.equals(other.archiveCode))
			return false;
		if (idArchive == null) {
			if (other.idArchive != null)
				return false;
		} else if (!idArchive.equals(other.idArchive))
			return false;
		if (webSite == null) {
			if (other.webSite != null)
				return false;
		} else if (!webSite.equals(other.webSite))
			return false;
		if (imageURL == null) {
			if (other.imageURL != null)
				return false;
		} else if (!imageURL.equals(other.imageURL))
			return false;
		if (iconURL == null) {
			if (other.iconURL != null)
				return false;
		} else if (!iconURL.equals(other.iconURL))
			return false;
		if (notes == null) {
			if (other.notes != null)
				return false;
		} else if (!notes.equals(other.notes))
			return false;
		if (rootNode == null) {
			if (other.rootNode != null)
				return false;
		} else if (!rootNode.equals(other.rootNode))
			return false;		
		return true;
	}

	/**
	 * Lists seven fields; notes is not included in the text. Null fields are appended as the word
	 * null.
	 */
	@Override
	public String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("ArchiveDTO [archive=");
		sb.append(this.archive);
		sb.append(", archiveCode=");
		sb.append(this.archiveCode);
		sb.append(", idArchive=");
		sb.append(this.idArchive);
		sb.append(", webSite=");
		sb.append(this.webSite);
		sb.append(", imageURL=");
		sb.append(this.imageURL);
		sb.append(", iconURL=");
		sb.append(this.iconURL);
		sb.append(", rootNode=");
		sb.append(this.rootNode);
		sb.append("]");
		return sb.toString();
	}
	
}
