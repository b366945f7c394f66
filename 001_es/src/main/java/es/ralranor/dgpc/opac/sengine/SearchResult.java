/*
 * Serializable row describing one search hit: ids, path, title, archive, levels, dates and several
 * lists of names and descriptors, filled through setters and read through getters. Setters store
 * the given reference as is and getters hand back the live field, so a list or Date shared with a
 * caller stays shared. Each list except attachments starts as an empty mutable LinkedList, so
 * callers can add to it straight away.
 */
package es.ralranor.dgpc.opac.sengine;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class SearchResult implements Serializable {

    /**
     * Keep this constant unchanged while the field layout stays compatible; changing it makes
     * instances serialized earlier fail to deserialize.
     */
    private static final long serialVersionUID = 952734886140256084L;

    /**
     * Boxed Integer ids stay null until set, so unboxing them before setIdItem or setIdParent
     * throws NullPointerException.
     */
    private Integer idItem;
    private Integer idParent;
    private String path;
    private String title;
    private String archive;
    private SuperiorLevel superiorLevel;
    private String descriptionLevel;
    private String dates;
    private Date lastModified;

    /**
     * Collections.emptyList() is immutable, so calling add on getAttachments() before
     * setAttachments has run throws UnsupportedOperationException. Replace the whole list through
     * the setter instead.
     */
    private List<String> attachments = Collections.emptyList();
    /**
     * The name lists start as separate LinkedList instances per object, so adding through one
     * result's getter never affects another result.
     */
    private List<String> creatorPersons = new LinkedList<String>();
    private List<String> creatorInstitutions = new LinkedList<String>();
    private List<String> creatorMeetings = new LinkedList<String>();
    private List<String> anthroponyms = new LinkedList<String>();
    private List<String> toponyms = new LinkedList<String>();
    private List<String> descriptors = new LinkedList<String>();
    private List<String> institutions = new LinkedList<String>();
    private List<String> meetings = new LinkedList<String>();
    private String referenceCode;
    private String hostItemRelatedInfo;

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
        return this.title;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public void setSuperiorLevel(SuperiorLevel superiorLevel) {
        this.superiorLevel = superiorLevel;
    }

    public SuperiorLevel getSuperiorLevel() {
        return superiorLevel;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getDates() {
        return dates;
    }

    public void setDescriptionLevel(String descriptionLevel) {
        this.descriptionLevel = descriptionLevel;
    }

    public String getDescriptionLevel() {
        return descriptionLevel;
    }

    /**
     * Returns the stored list itself, which is the immutable empty list until setAttachments
     * replaces it.
     */
    public List<String> getAttachments() {
        return attachments;
    }

    /**
     * No copy and no null check: a null list makes toString print "attachments=null", and
     * getAttachments then returns null.
     */
    public void setAttachments(List<String> attachments) {
        this.attachments = attachments;
    }

    /**
     * Returns the live list; additions made through it are part of this result and appear in
     * toString.
     */
    public List<String> getCreatorPersons() {
        return creatorPersons;
    }

    public void setCreatorPersons(List<String> creatorPersons) {
        this.creatorPersons = creatorPersons;
    }

    public List<String> getCreatorInstitutions() {
        return creatorInstitutions;
    }

    public void setCreatorInstitutions(List<String> creatorInstitutions) {
        this.creatorInstitutions = creatorInstitutions;
    }

    public List<String> getCreatorMeetings() {
        return creatorMeetings;
    }

    public void setCreatorMeetings(List<String> creatorMeetings) {
        this.creatorMeetings = creatorMeetings;
    }

    public List<String> getAnthroponyms() {
        return anthroponyms;
    }

    public void setAnthroponyms(List<String> anthroponyms) {
        this.anthroponyms = anthroponyms;
    }

    public List<String> getToponyms() {
        return toponyms;
    }

    public void setToponyms(List<String> toponyms) {
        this.toponyms = toponyms;
    }

    public List<String> getDescriptors() {
        return descriptors;
    }

    public void setDescriptors(List<String> descriptors) {
        this.descriptors = descriptors;
    }

    public List<String> getInstitutions() {
        return institutions;
    }

    public List<String> getMeetings() {
        return meetings;
    }

    public void setInstitutions(List<String> institutions) {
        this.institutions = institutions;
    }

    public void setMeetings(List<String> meetings) {
        this.meetings = meetings;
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


    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Integer getIdParent() {
        return idParent;
    }

    public void setIdParent(Integer idParent) {
        this.idParent = idParent;
    }

    /**
     * The Date is shared, not copied, so a caller that mutates it also changes this result.
     */
    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not. A null prints as null
        // (quoted when it is a string field), and lists print in their own toString form, for
        // example "creatorPersons=[]" for a fresh result.
        return "SearchResult{" +
                "idItem=" + idItem +
                ", idParent=" + idParent +
                ", path='" + path + '\'' +
                ", title='" + title + '\'' +
                ", archive='" + archive + '\'' +
                ", superiorLevel=" + superiorLevel +
                ", descriptionLevel='" + descriptionLevel + '\'' +
                ", dates='" + dates + '\'' +
                ", lastModified=" + lastModified +
                ", attachments=" + attachments +
                ", creatorPersons=" + creatorPersons +
                ", creatorInstitutions=" + creatorInstitutions +
                ", creatorMeetings=" + creatorMeetings +
                ", anthroponyms=" + anthroponyms +
                ", toponyms=" + toponyms +
                ", descriptors=" + descriptors +
                ", institutions=" + institutions +
                ", meetings=" + meetings +
                ", referenceCode='" + referenceCode + '\'' +
                ", hostItemRelatedInfo='" + hostItemRelatedInfo + '\'' +
                '}';
    }
}
