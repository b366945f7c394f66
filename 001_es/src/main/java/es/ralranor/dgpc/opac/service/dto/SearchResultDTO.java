/*
 * Represents one row of a search result: item id and title, top and parent levels, level
 * description, three groups of access points, dates, last change, attachment file names, reference
 * code and parent-item information. The three access point lists and the attachment list start as
 * immutable empty lists, so callers replace them through setters instead of adding to them. A copy
 * constructor builds a row whose lists are new ArrayList copies of the source's. equals, hashCode
 * and toString all cover every field, and IEntityDTO's id is mapped onto idItem.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SearchResultDTO implements IEntityDTO, Serializable {

	private static final long serialVersionUID = 131767898780338264L;

	private Integer idItem;

	private String title;

	private String topLevel;

	private SuperiorLevelDTO superiorLevel;

	private String descriptionLevel;

	/**
	 * Collections.emptyList() is immutable, so calling add on this default throws
	 * UnsupportedOperationException. Call setOtherAccessPoints first.
	 */
	private List<AccessPointDTO> otherAccessPoints = Collections.emptyList();

	private List<AccessPointDTO> creators = Collections.emptyList();

	private List<AccessPointDTO> otherAuthorities = Collections.emptyList();

	private String dates;

	private Date lastModified;

	/**
	 * Has the same immutable default as the access point lists; hasAttachments reports false for
	 * it.
	 */
	private List<String> attachmentsFileName = Collections.emptyList();

	private String referenceCode;

	/** Información relativa al ítem padre. */
	private String hostItemRelatedInfo;

	public SearchResultDTO() {
		super();
	}

	/**
	 * All other fields keep their defaults: superiorLevel is null and the four lists are empty.
	 */
	public SearchResultDTO(Integer idItem, String title) {
		this.idItem = idItem;
		this.title = title;
	}

	/**
	 * This is a shallow copy: the lists are new ArrayList instances but share their elements, and
	 * lastModified is the same Date object. The source's four lists must be non-null, since new
	 * ArrayList throws NullPointerException on null.
	 */
	public SearchResultDTO(SearchResultDTO current) {
		this.idItem = current.getIdItem();
		this.title = current.getTitle();
		this.topLevel = current.getTopLevel();
		// The parent level goes through SuperiorLevelDTO's own copy constructor instead of being
		// shared.
		this.superiorLevel = new SuperiorLevelDTO(current.getSuperiorLevel());
		this.descriptionLevel = current.getLevelDescription();
		// Copies into a mutable ArrayList, so the copy can be appended to even when the source
		// still held an immutable empty list.
		this.otherAccessPoints = new ArrayList<>(current.getOtherAccessPoints());
		this.creators = new ArrayList <>(current.getCreators());
		this.otherAuthorities = new ArrayList <> (current.getOtherAuthorities());
		this.dates = current.getDates();
		this.attachmentsFileName = new ArrayList<>(current.getAttachmentsFileName());
		this.referenceCode = current.getReferenceCode();
		this.hostItemRelatedInfo = current.getHostItemRelatedInfo();
		this.lastModified = current.getLastModified();
	}

	public Integer getIdItem() {
		return idItem;
	}

	public void setIdItem(Integer idItem) {
		this.idItem = idItem;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public String getTopLevel() {
		return topLevel;
	}

	public void setTopLevel(String topLevel) {
		this.topLevel = topLevel;
	}

	public void setSuperiorLevel(SuperiorLevelDTO superiorLevel) {
		this.superiorLevel = superiorLevel;
	}

	public SuperiorLevelDTO getSuperiorLevel() {
		return superiorLevel;
	}

	public void setOtherAccessPoints(List<AccessPointDTO> otherAccessPoints) {
		this.otherAccessPoints = otherAccessPoints;
	}

	public List<AccessPointDTO> getCreators() {
		return creators;
	}

	public void setCreators(List<AccessPointDTO> creators) {
		this.creators = creators;
	}

	public List<AccessPointDTO> getOtherAuthorities() {
		return otherAuthorities;
	}

	public void setOtherAuthorities(List<AccessPointDTO> otherAuthorities) {
		this.otherAuthorities = otherAuthorities;
	}

	public List<AccessPointDTO> getOtherAccessPoints() {
		return otherAccessPoints;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public String getDates() {
		return dates;
	}

	/**
	 * Writes the descriptionLevel field, which getLevelDescription reads.
	 */
	public void setLevelDescription(String descriptionLevel) {
		this.descriptionLevel = descriptionLevel;
	}

	public String getLevelDescription() {
		return descriptionLevel;
	}

	public String getReferenceCode() {
		return referenceCode;
	}

	public void setReferenceCode(String referenceCode) {
		this.referenceCode = referenceCode;
	}

	public String getHostItemRelatedInfo() {
		return hostItemRelatedInfo;
	}

	public void setHostItemRelatedInfo(String hostItemRelatedInfo) {
		this.hostItemRelatedInfo = hostItemRelatedInfo;
	}

	public List<String> getAttachmentsFileName() {
		return attachmentsFileName;
	}

	public void setAttachmentsFileName(List<String> attachmentsFileName) {
		this.attachmentsFileName = attachmentsFileName;
	}

	public boolean hasAttachments() {
		// A null list and an empty list both count as having no attachments.
		return attachmentsFileName != null && !attachmentsFileName.isEmpty();
	}

	/**
	 * The entity id and idItem are the same field.
	 */
	@Override
	public Integer getIdEntity() {
		return this.idItem;
	}

	@Override
	public void setIdEntity(Integer idEntity) {
		this.idItem = idEntity;
	}

	public Date getLastModified() {
		return lastModified;
	}

	public void setLastModified(Date lastModified) {
		this.lastModified = lastModified;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;
		SearchResultDTO that = (SearchResultDTO) o;
		// Two rows for the same item differ if any field differs, even only lastModified. Lists
		// are compared in order.
		return Objects.equals(idItem, that.idItem) && Objects.equals(title, that.title)
				&& Objects.equals(topLevel, that.topLevel) && Objects.equals(superiorLevel, that.superiorLevel)
				&& Objects.equals(descriptionLevel, that.descriptionLevel)
				&& Objects.equals(otherAccessPoints, that.otherAccessPoints) && Objects.equals(creators, that.creators)
				&& Objects.equals(otherAuthorities, that.otherAuthorities) && Objects.equals(dates, that.dates)
				&& Objects.equals(lastModified, that.lastModified)
				&& Objects.equals(attachmentsFileName, that.attachmentsFileName)
				&& Objects.equals(referenceCode, that.referenceCode)
				&& Objects.equals(hostItemRelatedInfo, that.hostItemRelatedInfo);
	}

	@Override
	public int hashCode() {
		// Hashes exactly the fields equals compares, so changing one of the lists after the row is
		// stored in a HashSet changes its hash.
		return Objects.hash(idItem, title, topLevel, superiorLevel, descriptionLevel, otherAccessPoints, creators,
				otherAuthorities, dates, lastModified, attachmentsFileName, referenceCode, hostItemRelatedInfo);
	}

	@Override
	public String toString() {
		return "SearchResultDTO{" + "idItem=" + idItem + ", title='" + title + '\'' + ", topLevel='" + topLevel + '\''
				+ ", superiorLevel=" + superiorLevel + ", descriptionLevel='"
				+ descriptionLevel + '\'' + ", otherAccessPoints=" + otherAccessPoints
				+ ", creators=" + creators + ", otherAuthorities=" + otherAuthorities + ", dates='"
				+ dates + '\'' + ", lastModified=" + lastModified + ", attachmentsFileName=" + attachmentsFileName
				+ ", referenceCode='" + referenceCode + '\'' + ", hostItemRelatedInfo='" + hostItemRelatedInfo + '\''
				+ '}';
	}
}
