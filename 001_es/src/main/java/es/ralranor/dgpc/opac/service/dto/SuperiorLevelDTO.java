/*
 * Mutable, serializable bean describing a level by an item id, path, title, short level
 * description and date range. It is filled either field by field through the no-arg constructor
 * and setters, or all at once from another instance by the copy constructor. Equality, hashing and
 * text output all cover the same five fields, any of which may be null.
 */
package es.ralranor.dgpc.opac.service.dto;

import java.io.Serializable;
import java.util.Objects;

public class SuperiorLevelDTO implements Serializable{
    /**
     * Fixed so serialized instances stay readable while the class changes compatibly.
     */
    private static final long serialVersionUID = -3752219282735681406L;

    private Integer idItem;

    private String path;

    private String title;

    private String shortDescriptionLevel;
    
    private String datesRange;
    

    public SuperiorLevelDTO() {
        super();
    }
    
    /**
     * Copies each field through the getters. All five are Integer or String values, which are
     * immutable, so a setter called on one object leaves the other untouched. A null argument
     * throws NullPointerException at the first getter call.
     */
    public SuperiorLevelDTO(SuperiorLevelDTO current) {
        super();
        this.idItem = current.getIdItem();
        this.path = current.getPath();
        this.title = current.getTitle();
        this.shortDescriptionLevel = current.getShortDescriptionLevel();
        this.datesRange = current.getDatesRange();
    }


    /**
     * @return the idItem
     */
    public Integer getIdItem() {
        return idItem;
    }

    /**
     * @param idItem the idItem to set
     */
    public void setIdItem(Integer idItem) {
        this.idItem = idItem;
    }

    /**
     * @return the path
     */
    public String getPath() {
        return path;
    }

    /**
     * @param path the path to set
     */
    public void setPath(String path) {
        this.path = path;
    }

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the shortDescriptionLevel
     */
    public String getShortDescriptionLevel() {
        return shortDescriptionLevel;
    }

    /**
     * @param shortDescriptionLevel the shortDescriptionLevel to set
     */
    public void setShortDescriptionLevel(String shortDescriptionLevel) {
        this.shortDescriptionLevel = shortDescriptionLevel;
    }

    /**
     * @return the datesRange
     */
    public String getDatesRange() {
        return datesRange;
    }

    /**
     * @param datesRange the datesRange to set
     */
    public void setDatesRange(String datesRange) {
        this.datesRange = datesRange;
    }


    /**
     * Final, so no subclass can override it and make the instanceof test asymmetric;
     * Objects.equals lets any field be null, with two nulls counting as equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SuperiorLevelDTO)) return false;
        SuperiorLevelDTO that = (SuperiorLevelDTO) o;
        return Objects.equals(idItem, that.idItem) &&
                Objects.equals(path, that.path) &&
                Objects.equals(title, that.title) &&
                Objects.equals(shortDescriptionLevel, that.shortDescriptionLevel) &&
                Objects.equals(datesRange, that.datesRange);
    }

    @Override
    public int hashCode() {
        // With every field null each step yields 0; idItem 7 with the rest null gives 7 * 31^4 =
        // 6464647. Because every field has a setter, changing one while the object sits in a
        // hash-based collection changes this value.
        int result = Objects.hashCode(idItem);
        result = 31 * result + Objects.hashCode(path);
        result = 31 * result + Objects.hashCode(title);
        result = 31 * result + Objects.hashCode(shortDescriptionLevel);
        result = 31 * result + Objects.hashCode(datesRange);
        return result;
    }

    @Override
    public String toString() {
        // Null fields print as the text null, since StringBuilder.append writes a null reference
        // that way.
        StringBuilder builder = new StringBuilder();
        builder.append("SuperiorLevelDTO [idItem=");
        builder.append(idItem);
        builder.append(", path=");
        builder.append(path);
        builder.append(", title=");
        builder.append(title);
        builder.append(", shortDescriptionLevel=");
        builder.append(shortDescriptionLevel);
        builder.append(", datesRange=");
        builder.append(datesRange);
        builder.append("]");
        return builder.toString();
    }

}
