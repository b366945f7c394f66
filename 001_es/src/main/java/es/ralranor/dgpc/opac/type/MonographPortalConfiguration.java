/*
 * Mutable settings bean for a monograph portal. It holds a root value, a skin name, left and right
 * logo image URLs with their links, a flag for the classification table, the custom search field
 * definitions and the portal's search configurations. Every field starts null and is set through
 * its setter, and no setter checks its value.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class MonographPortalConfiguration implements Serializable{

	/**
	 * Explicit serialization version id; changing it makes forms serialized under the previous id
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -4172834969788481267L;

	private Integer root;
	
	private String skin;
	
	private String urlLogoLeft;
	
	private String linkLogoLeft;
	
	private String urlLogoRight;
	
	private String linkLogoRight;

	/**
	 * A Boolean rather than a boolean, so it can be null as well as true or false; callers that
	 * unbox it must handle the null case.
	 */
	private Boolean showClassificationTable;

	/**
	 * The setter stores the list as given without copying it, so changes made by the caller and by
	 * this bean affect the same list.
	 */
	private List<CustomSearchFieldDefinition> customSearchFields;

	private List<MonographPortalSearchConfiguration> searchConfiguration;
	
	public Integer getRoot() {
		return root;
	}

	public void setRoot(Integer root) {
		this.root = root;
	}

	public String getSkin() {
		return skin;
	}

	public void setSkin(String skin) {
		this.skin = skin;
	}

	public String getUrlLogoLeft() {
		return urlLogoLeft;
	}

	public void setUrlLogoLeft(String urlLogoLeft) {
		this.urlLogoLeft = urlLogoLeft;
	}

	public String getLinkLogoLeft() {
		return linkLogoLeft;
	}

	public void setLinkLogoLeft(String linkLogoLeft) {
		this.linkLogoLeft = linkLogoLeft;
	}

	public String getUrlLogoRight() {
		return urlLogoRight;
	}

	public void setUrlLogoRight(String urlLogoRight) {
		this.urlLogoRight = urlLogoRight;
	}

	public String getLinkLogoRight() {
		return linkLogoRight;
	}

	public void setLinkLogoRight(String linkLogoRight) {
		this.linkLogoRight = linkLogoRight;
	}

	public List<MonographPortalSearchConfiguration> getSearchConfiguration() {
		return searchConfiguration;
	}

	public void setSearchConfiguration(List<MonographPortalSearchConfiguration> searchConfiguration) {
		this.searchConfiguration = searchConfiguration;
	}

	public Boolean getShowClassificationTable() {
		return showClassificationTable;
	}

	public void setShowClassificationTable(Boolean showClassificationTable) {
		this.showClassificationTable = showClassificationTable;
	}

	public List<CustomSearchFieldDefinition> getCustomSearchFields() {
		return customSearchFields;
	}

	public void setCustomSearchFields(List<CustomSearchFieldDefinition> customSearchFields) {
		this.customSearchFields = customSearchFields;
	}

	/**
	 * Compares all nine fields with Objects.equals, so null matches null. The list fields compare
	 * element by element in order, using CustomSearchFieldDefinition.equals for the custom fields.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		MonographPortalConfiguration that = (MonographPortalConfiguration) o;
		return Objects.equals(root, that.root) && Objects.equals(skin, that.skin) && Objects.equals(urlLogoLeft, that.urlLogoLeft) && Objects.equals(linkLogoLeft, that.linkLogoLeft) && Objects.equals(urlLogoRight, that.urlLogoRight) && Objects.equals(linkLogoRight, that.linkLogoRight) && Objects.equals(showClassificationTable, that.showClassificationTable) && Objects.equals(customSearchFields, that.customSearchFields) && Objects.equals(searchConfiguration, that.searchConfiguration);
	}

	/**
	 * Built from the same nine fields, so changing any of them through a setter changes the hash;
	 * an instance used as a hash key should not be modified while it is stored.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(root, skin, urlLogoLeft, linkLogoLeft, urlLogoRight, linkLogoRight, showClassificationTable, customSearchFields, searchConfiguration);
	}

	@Override
	public String toString() {
		return "MonographPortalConfiguration{" +
				"root=" + root +
				", skin='" + skin + '\'' +
				", urlLogoLeft='" + urlLogoLeft + '\'' +
				", linkLogoLeft='" + linkLogoLeft + '\'' +
				", urlLogoRight='" + urlLogoRight + '\'' +
				", linkLogoRight='" + linkLogoRight + '\'' +
				", showClassificationTable=" + showClassificationTable +
				", customSearchFields=" + customSearchFields +
				", searchConfiguration=" + searchConfiguration +
				'}';
	}
}
