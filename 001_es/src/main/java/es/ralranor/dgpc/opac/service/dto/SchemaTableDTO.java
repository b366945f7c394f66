/*
 * Describes one hierarchy node by id, path, level name, short level description and dates range.
 * ItemOpacDTO uses its path as the prefix when computing an item's own path. IEntityDTO's entity
 * id is mapped onto idItem, so both pairs of accessors read and write the same field. Most setters
 * return this for chaining.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.IEntityDTO;

import java.util.Objects;

/**
 * Clase utilizada para transferir información acerca de nodos fondo o agrupación.
 * Se usa para transferir información acerca de superiores jerárquicos.
 */
public class SchemaTableDTO implements IEntityDTO {

    private static final long serialVersionUID = -9118040451569205632L;

    private Integer idItem;

    private String path;

    private String nameLevel;

    private String shortDescriptionLevel;

    private String datesRange;

    public SchemaTableDTO() {
    }

    /**
     * Leaves datesRange null; call setDatesRange afterwards when it is needed.
     */
    public SchemaTableDTO(Integer idItem, String path, String nameLevel, String shortDescriptionLevel) {
        this.idItem = idItem;
        this.path = path;
        this.nameLevel = nameLevel;
        this.shortDescriptionLevel = shortDescriptionLevel;
    }

    /**
     * Copies the parent's title into nameLevel. The argument must be non-null because it is
     * dereferenced at once.
     */
    public SchemaTableDTO(SuperiorLevelDTO superiorLevel) {
        this.idItem = superiorLevel.getIdItem();
        this.path = superiorLevel.getPath();
        this.nameLevel = superiorLevel.getTitle();
        this.shortDescriptionLevel = superiorLevel.getShortDescriptionLevel();
        this.datesRange = superiorLevel.getDatesRange();
    }

    public String getPath() {
        return path;
    }

    public SchemaTableDTO setPath(String path) {
        this.path = path;
        return this;
    }

    public String getNameLevel() {
        return nameLevel;
    }

    public SchemaTableDTO setNameLevel(String nameLevel) {
        this.nameLevel = nameLevel;
        return this;
    }

    public Integer getIdItem() {
        return idItem;
    }

    public SchemaTableDTO setIdItem(Integer idItem) {
        this.idItem = idItem;
        return this;
    }

    public String getShortDescriptionLevel() {
        return shortDescriptionLevel;
    }

    public SchemaTableDTO setShortDescriptionLevel(String shortDescriptionLevel) {
        this.shortDescriptionLevel = shortDescriptionLevel;
        return this;
    }

    /**
     * The entity id and idItem are one value: setIdEntity(4) makes getIdItem() return 4.
     */
    @Override
    public Integer getIdEntity() {
        return this.getIdItem();
    }

    @Override
    public void setIdEntity(Integer idEntity) {
        this.setIdItem(idEntity);
    }

    public String getDatesRange() {
        return datesRange;
    }

    /**
     * Returns void, unlike the fluent setters above, so it cannot be part of a call chain.
     */
    public void setDatesRange(String datesRange) {
        this.datesRange = datesRange;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SchemaTableDTO that = (SchemaTableDTO) o;
        // Two nodes with the same id but a different path or name are not equal, because every
        // field is compared.
        return Objects.equals(idItem, that.idItem) &&
                Objects.equals(path, that.path) &&
                Objects.equals(nameLevel, that.nameLevel) &&
                Objects.equals(shortDescriptionLevel, that.shortDescriptionLevel) &&
                Objects.equals(datesRange, that.datesRange);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares.
        return Objects.hash(idItem, path, nameLevel, shortDescriptionLevel, datesRange);
    }

    @Override
    public String toString() {
        return "SchemaTableDTO{" +
                "idItem=" + idItem +
                ", path='" + path + '\'' +
                ", nameLevel='" + nameLevel + '\'' +
                ", shortDescriptionLevel='" + shortDescriptionLevel + '\'' +
                ", datesRange='" + datesRange + '\'' +
                '}';
    }
}
