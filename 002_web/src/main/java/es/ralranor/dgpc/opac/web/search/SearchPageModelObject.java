/*
 * Holds the search form's state as plain properties that the page's fields read and write by name.
 * All fields are stored as given, without copying, trimming or checks. The one derived value is
 * the hierarchical place flag: the user's choice is combined with a setting read once in the
 * constructor. Two property names lead to that same flag, and both read it through the same gate.
 * Only schemaTable and marcSearchFields start with a value; every other field starts null or
 * false.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objeto del formulario de búsqueda: un valor por cada campo de la página (enlazados por nombre
 * con CompoundPropertyModel). SearchTermsBuilder lo convierte en QueryDef y al revés.
 */
public class SearchPageModelObject implements Serializable {

    private static final long serialVersionUID = 1L;
    private String anyTerms;
    private List<ArchiveDTO> archives;
    private String idRequest;
    private List<DescriptionLevelDTO> descriptionLevels;
    private String titleContent;
    private String dateFrom;
    private String dateTo;
    private String dateSingle;
    private String person;
    private String institution;
    private String meeting;
    private String descriptors;
    private String attachments;
    private String mapPhoto;
    private String support;
    private String boxNumber;
    private String archiveNumber;
    private String fileNumber;
    private String fixedParams;
    private String place;
    /**
     * Holds only the user's request. Read it through getIsHierarchical, which also applies the
     * setting.
     */
    private boolean isHierarchical;
    /**
     * Starts as an empty DTO, so fields bound to its properties have an object to read before
     * anything is chosen.
     */
    private SchemaTableDTO schemaTable = new SchemaTableDTO();
    /**
     * Starts as an empty map, so entries can be read or put without a null check until a setter
     * replaces it.
     */
    private Map<String, String> marcSearchFields = new HashMap<String, String>();
    private String states;

    /**
     * Whether hierarchical places are enabled in the settings, read once here (the settings object
     * itself is not kept, since this object is stored with the page).
     */
    private final boolean hierarchicalPlacesEnabled;

    /**
     * opacSettings is read only here and must not be null. The flag is final, so a later change to
     * the setting never reaches objects already built.
     */
    public SearchPageModelObject(final OPACSettings opacSettings) {
        this.hierarchicalPlacesEnabled = opacSettings.isAuthoritiesHierarchicalPlacesEnabled();
    }

    /**
     * The string properties keep exactly what the form gives them, including null and empty
     * values.
     */
    public String getAnyTerms() {
        return anyTerms;
    }

    public void setAnyTerms(final String anyTerms) {
        this.anyTerms = anyTerms;
    }

    public List<ArchiveDTO> getArchives() {
        return archives;
    }

    /**
     * The caller's list is kept itself, not a copy, so later changes to that list show here.
     */
    public void setArchives(final List<ArchiveDTO> archives) {
        this.archives = archives;
    }

    public String getIdRequest() {
        return idRequest;
    }

    public void setIdRequest(final String idRequest) {
        this.idRequest = idRequest;
    }

    public List<DescriptionLevelDTO> getDescriptionLevels() {
        return descriptionLevels;
    }

    /**
     * Like archives, the list is stored as given, and null is accepted.
     */
    public void setDescriptionLevels(final List<DescriptionLevelDTO> descriptionLevels) {
        this.descriptionLevels = descriptionLevels;
    }

    public String getTitleContent() {
        return titleContent;
    }

    public void setTitleContent(final String titleContent) {
        this.titleContent = titleContent;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(final String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public void setDateTo(final String dateTo) {
        this.dateTo = dateTo;
    }

    public String getDateSingle() {
        return dateSingle;
    }

    public void setDateSingle(final String dateSingle) {
        this.dateSingle = dateSingle;
    }

    public String getPerson() {
        return person;
    }

    public void setPerson(final String person) {
        this.person = person;
    }

    public String getInstitution() {
        return institution;
    }

    public void setInstitution(final String institution) {
        this.institution = institution;
    }

    public String getMeeting() {
        return meeting;
    }

    public void setMeeting(final String meeting) {
        this.meeting = meeting;
    }

    public String getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(final String descriptors) {
        this.descriptors = descriptors;
    }

    public String getAttachments() {
        return attachments;
    }

    public void setAttachments(final String attachments) {
        this.attachments = attachments;
    }

    public String getMapPhoto() {
        return mapPhoto;
    }

    public void setMapPhoto(final String mapPhoto) {
        this.mapPhoto = mapPhoto;
    }

    public String getSupport() {
        return support;
    }

    public void setSupport(final String support) {
        this.support = support;
    }

    public String getBoxNumber() {
        return boxNumber;
    }

    public void setBoxNumber(final String boxNumber) {
        this.boxNumber = boxNumber;
    }

    public String getArchiveNumber() {
        return archiveNumber;
    }

    public void setArchiveNumber(final String archiveNumber) {
        this.archiveNumber = archiveNumber;
    }

    public String getFileNumber() {
        return fileNumber;
    }

    public void setFileNumber(final String fileNumber) {
        this.fileNumber = fileNumber;
    }

    public String getFixedParams() {
        return fixedParams;
    }

    public void setFixedParams(final String fixedParams) {
        this.fixedParams = fixedParams;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(final String place) {
        this.place = place;
    }

    /**
     * The place is searched hierarchically only when it was asked for and hierarchical places are
     * enabled; starts false.
     */
    public boolean getIsHierarchical() {
        // Example: the box is ticked (true) but the setting is off (false), so the result is
        // false. With both true, it is true. While the setting is off, this returns false whatever
        // was set.
        return isHierarchical && hierarchicalPlacesEnabled;
    }

    public void setIsHierarchical(final boolean isHierarchical) {
        this.isHierarchical = isHierarchical;
    }

    /**
     * The same flag as isHierarchical, under the id of the hierarchical place field's checkbox
     * ("isAHierarchicalPlace"), which takes its value from the form's compound model.
     */
    public boolean getIsAHierarchicalPlace() {
        // Both getters give the same gated answer, so the checkbox and any other field bound to
        // isHierarchical always agree.
        return getIsHierarchical();
    }

    public void setIsAHierarchicalPlace(final boolean isAHierarchicalPlace) {
        // Writes the same field as setIsHierarchical, so whichever of the two setters runs last
        // decides.
        this.isHierarchical = isAHierarchicalPlace;
    }

    public SchemaTableDTO getSchemaTable() {
        return schemaTable;
    }

    public void setSchemaTable(final SchemaTableDTO schemaTable) {
        // Can replace the default empty DTO with null, after which getSchemaTable returns null.
        this.schemaTable = schemaTable;
    }

    public Map<String, String> getMarcSearchFields() {
        return marcSearchFields;
    }

    public void setMarcSearchFields(final Map<String, String> marcSearchFields) {
        // As with schemaTable, this can replace the default empty map with null.
        this.marcSearchFields = marcSearchFields;
    }

    public String getStates() {
        return states;
    }

    public void setStates(final String states) {
        this.states = states;
    }

    @Override
    public String toString() {
        // Omits idRequest, mapPhoto, support, the box, archive and file numbers, and fixedParams.
        // It prints the raw isHierarchical, not the value gated by the setting.
        return "SearchPageModelObject[anyTerms=" + anyTerms + ", titleContent=" + titleContent + ", person=" + person
                + ", institution=" + institution + ", meeting=" + meeting + ", place=" + place + ", isHierarchical="
                + isHierarchical + ", descriptors=" + descriptors + ", dateFrom=" + dateFrom + ", dateTo=" + dateTo
                + ", dateSingle=" + dateSingle + ", schemaTable=" + schemaTable + ", archives=" + archives
                + ", descriptionLevels=" + descriptionLevels + ", states=" + states + ", attachments=" + attachments
                + ", marcSearchFields=" + marcSearchFields + "]";
    }
}
