/*
 * Holds the ISAD(G) elements of one description as plain bean properties. ISADItemFactory fills
 * them from a MARC record, and the Dublin Core converters read them to build dc:, europeana: and
 * edm: elements. Many single-valued elements are Strings in which the values of several MARC
 * fields are joined with a line break, while repeatable elements are lists kept in record order.
 * The list setters turn null into a new empty list, so converters can iterate those getters
 * without checks, but String getters may return null and the converters then write no element.
 * Getters return the stored objects themselves, so a caller that changes a returned list changes
 * the item.
 */
package org.elbetor.opac.utils.converter.isad;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Vista ISAD(G) de una descripción: its elements by area, as read from the MARC record by
 * {@link ISADItemFactory}. Text elements are null when the record has no value; list elements are
 * never null (empty when there is no value). The web views bind their components by these property
 * names and the reports call the getters by name, so every getter is declared in this class.
 */
public class ISADItem implements Serializable {

    /**
     * Changing this value makes instances serialized with the old value fail to deserialize, with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 4213907791226843571L;

    /** 3.1.1 Código de referencia. */
    private String referenceCode;

    /** 3.1.2 Título. */
    private String title;

    /** 3.1.3 Fecha(s). */
    private List<String> dates = new ArrayList<String>();

    /** 3.1.4 Nivel de descripción. */
    private String descriptionLevel;

    /** 3.1.5 Volumen y soporte. */
    private String extentMedium;

    /** Escala (documentos cartográficos). */
    private String scale;

    /** 3.2.1 Productores: personas. */
    private List<String> creatorPersons = new ArrayList<String>();

    /** 3.2.1 Productores: instituciones. */
    private List<String> creatorInstitutions = new ArrayList<String>();

    /** 3.2.1 Productores: congresos y reuniones. */
    private List<String> creatorMeetings = new ArrayList<String>();

    /** 3.2.1 Productores sin control de autoridades. */
    private String personalCorporate;

    /** 3.2.2 Historia institucional / reseña biográfica. */
    private String biographicalHistory;

    /** 3.2.3 Historia archivística. */
    private String archivalHistory;

    /** 3.2.4 Forma de ingreso. */
    private String transfer;

    /** 3.3.1 Alcance y contenido. */
    private String scopeContent;

    /** 3.3.2 Valoración, selección y eliminación. */
    private String schedulingInformation;

    /** 3.3.3 Nuevos ingresos. */
    private String accruals;

    /** 3.3.4 Organización. */
    private String arragementSystem;

    /** 3.4.1 Condiciones de acceso. */
    private String governingConditionsAcces;

    /** 3.4.2 Condiciones de reproducción. */
    private String governingConditionsReproduction;

    /** 3.4.2 URL de la licencia de reproducción. */
    private String governingConditionsReproductionUrl;

    /** 3.4.3 Lengua/escritura(s). */
    private String language;

    /** 3.4.4 Características físicas y requisitos técnicos. */
    private String technicalRequiriments;

    /** 3.4.4 Estado de conservación. */
    private String preservationState;

    /** 3.4.5 Instrumentos de descripción. */
    private String findingAids;

    /** 3.5.1 Existencia y localización de los originales. */
    private String originalsLocation;

    /** 3.5.2 Existencia y localización de copias. */
    private String copiesLocation;

    /** 3.5.3 Unidades de descripción relacionadas. */
    private String relatedUnitsDescription;

    /** 3.5.4 Nota de publicaciones. */
    private List<String> publicationsNote = new ArrayList<String>();

    /** 3.6.1 Notas. */
    private List<String> note = new ArrayList<String>();

    /** 3.7.1 Nota del archivero. */
    private String archivistNote;

    /** 3.7.2 Reglas o normas. */
    private String rules;

    /** 3.7.3 Fecha(s) de la(s) descripción(es). */
    private String descriptionDate;

    /** Puntos de acceso: antropónimos. */
    private List<String> anthroponyms = new ArrayList<String>();

    /** Puntos de acceso: topónimos. */
    private List<String> toponyms = new ArrayList<String>();

    /** Puntos de acceso: materias. */
    private List<String> descriptors = new ArrayList<String>();

    /** Puntos de acceso: instituciones. */
    private List<String> institutions = new ArrayList<String>();

    /** Puntos de acceso: congresos y reuniones. */
    private List<String> meetings = new ArrayList<String>();

    /**
     * Filled by ISADItemFactory through ReferenceCodeBuilder and written as dc:identifier. A null
     * value gives no element.
     */
    public String getReferenceCode() {
        return referenceCode;
    }

    public void setReferenceCode(String referenceCode) {
        this.referenceCode = referenceCode;
    }

    /**
     * Joined from the first 245 field: $a, then $b after " : ", then $n and $p after ". ". For
     * example, $a Cartas, $b correspondencia and $n 1 give "Cartas : correspondencia. 1".
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Holds one entry per 592 field, and each entry is written as its own dc:date. For example, $a
     * X with $b Y and gap $d Z gives "X - Y (Z)". The list falls back to 260 $c, then to 245 $f,
     * only when no 592 field yields a date.
     */
    public List<String> getDates() {
        return dates;
    }

    /**
     * Stores the given list itself, not a copy, as every list setter here does. A null argument
     * becomes a new empty list, so iterating the getter never fails.
     */
    public void setDates(List<String> dates) {
        this.dates = dates == null ? new ArrayList<String>() : dates;
    }

    /**
     * Only the first 351 $c value is kept; the same 351 fields also feed the arrangement from $a
     * and $b. Written as dc:type.
     */
    public String getDescriptionLevel() {
        return descriptionLevel;
    }

    public void setDescriptionLevel(String descriptionLevel) {
        this.descriptionLevel = descriptionLevel;
    }

    /**
     * Each 300 field gives its $a, $b, $c, $e, $f and $h joined by ", ", and several fields are
     * joined by a line break. Subfield $i goes to the preservation state instead.
     */
    public String getExtentMedium() {
        return extentMedium;
    }

    public void setExtentMedium(String extentMedium) {
        this.extentMedium = extentMedium;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    /**
     * The Dublin Core converters copy this list before adding to it, so the item's own list is
     * left unchanged. The dc:creator order is persons, institutions, meetings, then the
     * personalCorporate lines.
     */
    public List<String> getCreatorPersons() {
        return creatorPersons;
    }

    public void setCreatorPersons(List<String> creatorPersons) {
        this.creatorPersons = creatorPersons == null ? new ArrayList<String>() : creatorPersons;
    }

    public List<String> getCreatorInstitutions() {
        return creatorInstitutions;
    }

    public void setCreatorInstitutions(List<String> creatorInstitutions) {
        this.creatorInstitutions = creatorInstitutions == null ? new ArrayList<String>() : creatorInstitutions;
    }

    public List<String> getCreatorMeetings() {
        return creatorMeetings;
    }

    public void setCreatorMeetings(List<String> creatorMeetings) {
        this.creatorMeetings = creatorMeetings == null ? new ArrayList<String>() : creatorMeetings;
    }

    /**
     * Holds the 720 $a values joined with line breaks. appendDublinCore splits the text back on
     * the line break and drops blank lines, so two 720 fields yield two dc:creator elements.
     */
    public String getPersonalCorporate() {
        return personalCorporate;
    }

    public void setPersonalCorporate(String personalCorporate) {
        this.personalCorporate = personalCorporate;
    }

    /**
     * Holds 545 $a and $b, joined by a space within a field, with fields separated by line breaks.
     */
    public String getBiographicalHistory() {
        return biographicalHistory;
    }

    public void setBiographicalHistory(String biographicalHistory) {
        this.biographicalHistory = biographicalHistory;
    }

    public String getArchivalHistory() {
        return archivalHistory;
    }

    public void setArchivalHistory(String archivalHistory) {
        this.archivalHistory = archivalHistory;
    }

    /**
     * Holds every subfield of each 541 field, whatever its code, joined by ", ".
     */
    public String getTransfer() {
        return transfer;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    /**
     * Holds 520 $a and $b of each field. It is the only text written as dc:description.
     */
    public String getScopeContent() {
        return scopeContent;
    }

    public void setScopeContent(String scopeContent) {
        this.scopeContent = scopeContent;
    }

    public String getSchedulingInformation() {
        return schedulingInformation;
    }

    public void setSchedulingInformation(String schedulingInformation) {
        this.schedulingInformation = schedulingInformation;
    }

    public String getAccruals() {
        return accruals;
    }

    public void setAccruals(String accruals) {
        this.accruals = accruals;
    }

    /**
     * Holds 351 $a and $b joined by a space. Renaming these accessors changes the JavaBeans
     * property name "arragementSystem".
     */
    public String getArragementSystem() {
        return arragementSystem;
    }

    public void setArragementSystem(String arragementSystem) {
        this.arragementSystem = arragementSystem;
    }

    /**
     * Holds 506 $a, $b and $d of each field, joined by ", ".
     */
    public String getGoverningConditionsAcces() {
        return governingConditionsAcces;
    }

    public void setGoverningConditionsAcces(String governingConditionsAcces) {
        this.governingConditionsAcces = governingConditionsAcces;
    }

    /**
     * Holds 540 $a and $c of each field, joined by ", ". Written as dc:rights, ahead of the
     * licence URL.
     */
    public String getGoverningConditionsReproduction() {
        return governingConditionsReproduction;
    }

    public void setGoverningConditionsReproduction(String governingConditionsReproduction) {
        this.governingConditionsReproduction = governingConditionsReproduction;
    }

    /**
     * Holds only the first 540 $u value. Besides being written as a second dc:rights, it is used
     * by the EDM converter for edm:rights on each web resource and on the aggregation, and by the
     * ESE converter for europeana:rights. A null value leaves all of these out.
     */
    public String getGoverningConditionsReproductionUrl() {
        return governingConditionsReproductionUrl;
    }

    public void setGoverningConditionsReproductionUrl(String governingConditionsReproductionUrl) {
        this.governingConditionsReproductionUrl = governingConditionsReproductionUrl;
    }

    /**
     * Holds 546 $a and $b joined by a space. It is written as a single dc:language element even
     * when it spans several lines.
     */
    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTechnicalRequiriments() {
        return technicalRequiriments;
    }

    public void setTechnicalRequiriments(String technicalRequiriments) {
        this.technicalRequiriments = technicalRequiriments;
    }

    /**
     * Holds the 599 $a values first, then the 300 $i values, one per line.
     */
    public String getPreservationState() {
        return preservationState;
    }

    public void setPreservationState(String preservationState) {
        this.preservationState = preservationState;
    }

    public String getFindingAids() {
        return findingAids;
    }

    public void setFindingAids(String findingAids) {
        this.findingAids = findingAids;
    }

    /**
     * Holds only the 535 fields whose first indicator is not '2', each as $a and $f joined by ",
     * ".
     */
    public String getOriginalsLocation() {
        return originalsLocation;
    }

    public void setOriginalsLocation(String originalsLocation) {
        this.originalsLocation = originalsLocation;
    }

    /**
     * Holds the 532 $a texts first, then the 535 fields whose first indicator is '2', one per
     * line.
     */
    public String getCopiesLocation() {
        return copiesLocation;
    }

    public void setCopiesLocation(String copiesLocation) {
        this.copiesLocation = copiesLocation;
    }

    /**
     * Holds every subfield of each 544 field. Written as dc:relation.
     */
    public String getRelatedUnitsDescription() {
        return relatedUnitsDescription;
    }

    public void setRelatedUnitsDescription(String relatedUnitsDescription) {
        this.relatedUnitsDescription = relatedUnitsDescription;
    }

    /**
     * Holds the 581 $a values, one list entry each, not joined.
     */
    public List<String> getPublicationsNote() {
        return publicationsNote;
    }

    public void setPublicationsNote(List<String> publicationsNote) {
        this.publicationsNote = publicationsNote == null ? new ArrayList<String>() : publicationsNote;
    }

    public List<String> getNote() {
        return note;
    }

    public void setNote(List<String> note) {
        this.note = note == null ? new ArrayList<String>() : note;
    }

    public String getArchivistNote() {
        return archivistNote;
    }

    public void setArchivistNote(String archivistNote) {
        this.archivistNote = archivistNote;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
    }

    /**
     * Taken from the first non-blank 005 control field. When its first eight characters are
     * digits, the leading yyyyMMdd is rearranged to dd/MM/yyyy; otherwise the trimmed value is
     * kept as it is.
     */
    public String getDescriptionDate() {
        return descriptionDate;
    }

    public void setDescriptionDate(String descriptionDate) {
        this.descriptionDate = descriptionDate;
    }

    /**
     * Holds the 600 $a values, each written as dc:subject before the descriptors, institutions and
     * meetings.
     */
    public List<String> getAnthroponyms() {
        return anthroponyms;
    }

    public void setAnthroponyms(List<String> anthroponyms) {
        this.anthroponyms = anthroponyms == null ? new ArrayList<String>() : anthroponyms;
    }

    /**
     * Holds the 651 $a values, each written as dc:coverage.
     */
    public List<String> getToponyms() {
        return toponyms;
    }

    public void setToponyms(List<String> toponyms) {
        this.toponyms = toponyms == null ? new ArrayList<String>() : toponyms;
    }

    /**
     * Holds the 650 $a values, then the 653 $a values, with exact duplicates removed and the first
     * occurrence kept. For example, "Agua" found in both fields appears once.
     */
    public List<String> getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(List<String> descriptors) {
        this.descriptors = descriptors == null ? new ArrayList<String>() : descriptors;
    }

    public List<String> getInstitutions() {
        return institutions;
    }

    public void setInstitutions(List<String> institutions) {
        this.institutions = institutions == null ? new ArrayList<String>() : institutions;
    }

    public List<String> getMeetings() {
        return meetings;
    }

    public void setMeetings(List<String> meetings) {
        this.meetings = meetings == null ? new ArrayList<String>() : meetings;
    }

    /**
     * Lists only the reference code, title, dates and description level. This is the text the
     * factory writes to its trace log.
     */
    @Override
    public String toString() {
        return "ISADItem [referenceCode=" + referenceCode + ", title=" + title + ", dates=" + dates
                + ", descriptionLevel=" + descriptionLevel + "]";
    }

}
