/*
 * Holds the settings for one search page: which page it configures, the ordered list of field
 * configurations and an id string for an AJAX indicator. Callers fill it through the setters and
 * then look up field configurations by id. equals, hashCode and toString cover all three fields,
 * so instances compare and print by value.
 */
package es.ralranor.dgpc.opac.type;

import java.io.Serializable;
import java.util.List;

public class MonographPortalSearchConfiguration implements Serializable {

    private static final long serialVersionUID = -4172834969788481267L;

    /**
     * Page this configuration belongs to; stays null until setSearchPageId is called.
     */
    private SearchConfigurationType searchPageId;

    private List<SearchFieldConfiguration> fieldsList;

    private String ajaxIndicatorId;

    /**
     * @return the searchPageId
     */
    public SearchConfigurationType getSearchPageId() {
	return searchPageId;
    }

    /**
     * @param searchPageId the searchPageId to set
     */
    public void setSearchPageId(final SearchConfigurationType searchPageId) {
	this.searchPageId = searchPageId;
    }

    /**
     * @return the fieldsList
     */
    public List<SearchFieldConfiguration> getFieldsList() {
	return fieldsList;
    }

    /**
     * @param fieldsList the fieldsList to set
     */
    public void setFieldsList(final List<SearchFieldConfiguration> fieldsList) {
	this.fieldsList = fieldsList;
    }

    /**
     * @return the ajaxIndicatorId
     */
    public String getAjaxIndicatorId() {
	return ajaxIndicatorId;
    }

    /**
     * @param ajaxIndicatorId the ajaxIndicatorId to set
     */
    public void setAjaxIndicatorId(final String ajaxIndicatorId) {
	this.ajaxIndicatorId = ajaxIndicatorId;
    }

    /**
     * @return comprobamos si la configuración es válida
     */
    public boolean isValidSearchConfiguration() {
	// Requires fieldsList to have been set first; an empty list gives false.
	return fieldsList.size() > 0;
    }

    public boolean containsSearchFieldId(final String searchFieldId) {
	return (findSearchFieldConfigurationByFieldId(searchFieldId) != null);
    }

    /**
     * Scans the list in order and returns the first entry whose id equals the argument, or null
     * when none matches. containsSearchFieldId turns that null into false.
     */
    public SearchFieldConfiguration findSearchFieldConfigurationByFieldId(final String searchFieldId) {
	SearchFieldConfiguration searchField = null;
	for (final SearchFieldConfiguration sf : fieldsList) {
	    if (sf.getId().equals(searchFieldId)) {
		searchField = sf;
		break;
	    }
	}
	return searchField;
    }

    @Override
    public int hashCode() {
	int result;
	// Uses the usual 31-multiplier combination, with 0 for any null field. An instance whose three
	// fields are all null therefore hashes to 0.
	result = (searchPageId != null) ? searchPageId.hashCode() : 0;
	result = (31 * result) + ((fieldsList != null) ? fieldsList.hashCode() : 0);
	result = (31 * result) + ((ajaxIndicatorId != null) ? ajaxIndicatorId.hashCode() : 0);
	return result;
    }

    @Override
    public boolean equals(final Object o) {
	if (this == o) {
	    return true;
	}
	// Compares exact classes, so an instance of a subclass is never equal to this one.
	if ((o == null) || (getClass() != o.getClass())) {
	    return false;
	}

	final MonographPortalSearchConfiguration that = (MonographPortalSearchConfiguration) o;

	if (searchPageId != null ? !searchPageId.equals(that.searchPageId) : that.searchPageId != null) {
	    return false;
	}
	if (fieldsList != null ? !fieldsList.equals(that.fieldsList) : that.fieldsList != null) {
	    return false;
	}
	return ajaxIndicatorId != null ? ajaxIndicatorId.equals(that.ajaxIndicatorId) : that.ajaxIndicatorId == null;

    }

    @Override
    public String toString() {
	final StringBuilder builder = new StringBuilder();
	builder.append("MonographPortalSearchConfiguration [searchPageId=");
	builder.append(searchPageId);
	builder.append(", fieldsList=");
	builder.append(fieldsList);
	builder.append(", ajaxIndicatorId=");
	builder.append(ajaxIndicatorId);
	builder.append("]");
	return builder.toString();
    }

}
