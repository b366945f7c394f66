/*
 * Carries an archival item's description for the OPAC layer: its archive, description level,
 * state, visibility, parent node, record center and four lifecycle dates, on top of the fields
 * inherited from DescriptionDTOImpl. The item's hierarchical path is not stored. getPath computes
 * it on each call from the parent SchemaTableDTO's path plus this item's id. equals and hashCode
 * first defer to the superclass and then fold in every field declared here, so two items with the
 * same id but different dates are not equal.
 */
package es.ralranor.dgpc.opac.service.dto;

import es.ralranor.service.dto.IEntityDTO;

import java.util.Date;
import java.util.Objects;

import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;

/**
 * A DTO for the Item entity used in the OPAC module.
 */
public class ItemOpacDTO extends DescriptionDTOImpl implements IEntityDTO, DescriptionDTO {

    private ArchiveDTO archive;

    private DescriptionLevelDTO descriptionLevel;

    private ItemStateType state;

    private VisibilityType visibility;

    /**
     * The parent node. Its path is the prefix getPath builds on, so leaving it null makes this
     * item count as a root.
     */
    private SchemaTableDTO superiorLevel;

    /**
     * The date setters store the caller's reference rather than a copy, so changing the passed
     * Date later also changes this DTO and its hash code.
     */
    private Date lastModified;

    private Date creationDate;

    private Date expurgedDate;

    private Date deletedDate;

    private String recordCenter;


    public ArchiveDTO getArchive() {
        return archive;
    }

    public void setArchive(ArchiveDTO archive) {
        this.archive = archive;
    }

    public DescriptionLevelDTO getDescriptionLevel() {
        return descriptionLevel;
    }

    public void setDescriptionLevel(DescriptionLevelDTO descriptionLevel) {
        this.descriptionLevel = descriptionLevel;
    }

    public ItemStateType getState() {
        return state;
    }

    public void setState(ItemStateType state) {
        this.state = state;
    }

    public VisibilityType getVisibility() {
        return visibility;
    }

    public void setVisibility(VisibilityType visibility) {
        this.visibility = visibility;
    }

    public SchemaTableDTO getSuperiorLevel() {
        return superiorLevel;
    }

    public void setSuperiorLevel(SchemaTableDTO superiorLevel) {
        this.superiorLevel = superiorLevel;
    }

    public Date getLastModified() {
        return lastModified;
    }

    public void setLastModified(Date lastModified) {
        this.lastModified = lastModified;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(Date creationDate) {
        this.creationDate = creationDate;
    }

    /**
     * Obtiene la ruta desde raíz la ruta completa del ítem actual.
     * @return Cadena con la ruta completa del item actual.
     */
    public String getPath() {
        String path = null;
        if (null != getSuperiorLevel()) {
            path = getSuperiorLevel().getPath();
        }
        // With a parent path, the id is appended after a slash: parent "/3/7" and id 12 give
        // "/3/7/12". Without a parent, or when the parent's path is null, the item is a root and
        // id 5 gives "/5". A null id yields null in both branches, even when the parent has a
        // path.
        path = path != null ? (getIdEntity() != null ? path + "/" + getIdEntity() : null) : ((getIdEntity() != null) ? ("/" + getIdEntity()) : null);
        return path;
    }

    public String getRecordCenter() {
        return recordCenter;
    }

    public void setRecordCenter(String recordCenter) {
        this.recordCenter = recordCenter;
    }

    public Date getExpurgedDate() {
        return expurgedDate;
    }

    public void setExpurgedDate(Date expurgedDate) {
        this.expurgedDate = expurgedDate;
    }

    public Date getDeletedDate() {
        return deletedDate;
    }

    public void setDeletedDate(Date deletedDate) {
        this.deletedDate = deletedDate;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        // Inherited fields are checked by the superclass first. The exact-class test above keeps
        // the comparison symmetric when subclasses are involved.
        if (!super.equals(o))
            return false;
        ItemOpacDTO itemDTO = (ItemOpacDTO) o;
        if (!Objects.equals(archive, itemDTO.archive))
            return false;
        if (!Objects.equals(descriptionLevel, itemDTO.descriptionLevel))
            return false;
        // state is compared by reference, not with equals.
        if (state != itemDTO.state)
            return false;
        if (!Objects.equals(visibility, itemDTO.visibility))
            return false;
        if (!Objects.equals(superiorLevel, itemDTO.superiorLevel))
            return false;
        if (!Objects.equals(creationDate, itemDTO.creationDate))
            return false;
        if (!Objects.equals(deletedDate, itemDTO.deletedDate))
            return false;
        if (!Objects.equals(expurgedDate, itemDTO.expurgedDate))
            return false;
        if (!Objects.equals(lastModified, itemDTO.lastModified))
            return false;
        return Objects.equals(recordCenter, itemDTO.recordCenter);
    }

    @Override
    public int hashCode() {
        // Starts from the superclass hash so inherited fields count too. Each field declared here
        // is then mixed in with the multiply-by-31 step, and a null field contributes 0.
        int result = super.hashCode();
        result = 31 * result + ((archive != null) ? archive.hashCode() : 0);
        result = 31 * result + ((descriptionLevel != null) ? descriptionLevel.hashCode() : 0);
        result = 31 * result + ((state != null) ? state.hashCode() : 0);
        result = 31 * result + ((visibility != null) ? visibility.hashCode() : 0);
        result = 31 * result + ((superiorLevel != null) ? superiorLevel.hashCode() : 0);
        result = 31 * result + ((deletedDate != null) ? deletedDate.hashCode() : 0);
        result = 31 * result + ((deletedDate != null) ? deletedDate.hashCode() : 0);
        result = 31 * result + ((expurgedDate != null) ? expurgedDate.hashCode() : 0);
        result = 31 * result + ((expurgedDate != null) ? expurgedDate.hashCode() : 0);
        result = 31 * result + ((creationDate != null) ? creationDate.hashCode() : 0);
        result = 31 * result + ((creationDate != null) ? creationDate.hashCode() : 0);
        result = 31 * result + ((lastModified != null) ? lastModified.hashCode() : 0);
        result = 31 * result + ((recordCenter != null) ? recordCenter.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Reports the entity id as idItem under the label ItemDTO. It calls getPath, so printing
        // also reads the parent's path and the inherited attachments.
        return "ItemDTO [idItem=" + getIdEntity() + ", archive=" + archive
                + ", descriptionLevel=" + descriptionLevel
                + ", state=" + state + ", visibility=" + visibility
                + ", path=" + getPath() + ", superiorLevel=" + getSuperiorLevel()
                + ", attachments=" + getAttachments()
                + ", lastModified=" + lastModified + ", recordCenter=" + recordCenter
                + ", creationDate=" + creationDate + ", expurgedDate=" + expurgedDate + ", deletedDate=" + deletedDate + "]";
    }

}
