/*
 * Edit-side view of an item that wraps one ItemOpacDTO. Most accessors, including the id, MARC
 * record, attachments, archive, state, visibility and dates, read and write straight through to
 * that wrapped object. Form, originalId, origin, importHashCode and lastImportDate are held only
 * here. Because the wrapped instance is shared, changes made through getItemOpac() are visible
 * here and the reverse. Several ItemDTOs built on the same ItemOpacDTO also see each other's
 * changes. equals and hashCode use the same set of fields, so the two stay consistent.
 */
package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.AttachmentDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionDTO;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.dgpc.opac.service.dto.SchemaTableDTO;
import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;
import es.ralranor.utils.Args;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.marc4j.marc.Record;
import org.elbetor.commons.domain.ItemStateType;
import org.elbetor.commons.domain.VisibilityType;

public class ItemDTO extends AbstractBaseEntityDTO implements IEntityDTO, DescriptionDTO {
    private static final long serialVersionUID = 768520288039581895L;

    /**
     * Final and checked at construction, because every delegating accessor dereferences it without
     * a null check.
     */
    private final ItemOpacDTO itemOpacDTO;

    /**
     * These fields are stored on this object only and are never copied into itemOpacDTO.
     */
    private FormDTO form;
    private String originalId;
    private String origin;
    private Integer importHashCode;
    private Date lastImportDate;

    /**
     * Starts with a fresh, empty ItemOpacDTO, so the delegating accessors work immediately.
     */
    public ItemDTO() {
        this(new ItemOpacDTO());
    }

    /**
     * Does not copy the argument. The given instance becomes the shared backing store for this
     * item.
     */
    public ItemDTO(ItemOpacDTO itemOpacDTO) {
        Args.requireNonNull(itemOpacDTO, "itemOpacDTO");
        this.itemOpacDTO = itemOpacDTO;
    }

    /**
     * Returns the live wrapped object, not a copy.
     */
    public ItemOpacDTO getItemOpac() {
        return itemOpacDTO;
    }


    //
    // SETTERS AND GETTERS
    //

    @Override
    public Integer getIdEntity() {
        // The id lives in the wrapped ItemOpacDTO and is not held in this object's own state.
        return itemOpacDTO.getIdEntity();
    }

    @Override
    public void setIdEntity(Integer idEntity) {
        itemOpacDTO.setIdEntity(idEntity);
    }

    public Record getMarcRecord() {
        return itemOpacDTO.getMarcRecord();
    }

    public void setMarcRecord(Record marcRecord) {
        itemOpacDTO.setMarcRecord(marcRecord);
    }

    public List<AttachmentDTO> getAttachments() {
        // Returns whatever list the wrapped object holds, so changes to that list affect the item
        // directly.
        return itemOpacDTO.getAttachments();
    }

    public void setAttachments(List<AttachmentDTO> attachments) {
        itemOpacDTO.setAttachments(attachments);
    }

    public ArchiveDTO getArchive() {
        return itemOpacDTO.getArchive();
    }

    public void setArchive(ArchiveDTO archive) {
        itemOpacDTO.setArchive(archive);
    }

    public DescriptionLevelDTO getDescriptionLevel() {
        return itemOpacDTO.getDescriptionLevel();
    }

    public void setDescriptionLevel(DescriptionLevelDTO descriptionLevel) {
        itemOpacDTO.setDescriptionLevel(descriptionLevel);
    }

    public ItemStateType getState() {
        return itemOpacDTO.getState();
    }

    public void setState(ItemStateType state) {
        itemOpacDTO.setState(state);
    }

    public VisibilityType getVisibility() {
        return itemOpacDTO.getVisibility();
    }

    public void setVisibility(VisibilityType visibility) {
        itemOpacDTO.setVisibility(visibility);
    }

    public SchemaTableDTO getSuperiorLevel() {
        return itemOpacDTO.getSuperiorLevel();
    }

    public void setSuperiorLevel(SchemaTableDTO superiorLevel) {
        itemOpacDTO.setSuperiorLevel(superiorLevel);
    }

    public Date getLastModified() {
        return itemOpacDTO.getLastModified();
    }

    public void setLastModified(Date lastModified) {
        itemOpacDTO.setLastModified(lastModified);
    }

    public Date getCreationDate() {
        return itemOpacDTO.getCreationDate();
    }

    public void setCreationDate(Date creationDate) {
        itemOpacDTO.setCreationDate(creationDate);
    }

    /**
     * Has no setter here, so the path can only be set through the wrapped ItemOpacDTO.
     */
    public String getPath() {
        return itemOpacDTO.getPath();
    }

    public String getRecordCenter() {
        return itemOpacDTO.getRecordCenter();
    }

    public void setRecordCenter(String recordCenter) {
        itemOpacDTO.setRecordCenter(recordCenter);
    }

    public Date getExpurgedDate() {
        return itemOpacDTO.getExpurgedDate();
    }

    public void setExpurgedDate(Date expurgedDate) {
        itemOpacDTO.setExpurgedDate(expurgedDate);
    }

    public Date getDeletedDate() {
        return itemOpacDTO.getDeletedDate();
    }
    
    public void setDeletedDate(Date deletedDate) {
        itemOpacDTO.setDeletedDate(deletedDate);
    }
    
    public void setForm(FormDTO form) {
        this.form = form;
    }

    public FormDTO getForm() {
        return form;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    public String getOriginalId() {
        return originalId;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    /**
     * Stored as given. This class never computes the value.
     */
    public Integer getImportHashCode() {
        return importHashCode;
    }

    public void setImportHashCode(Integer importHashCode) {
        this.importHashCode = importHashCode;
    }

    public Date getLastImportDate() {
        return lastImportDate;
    }

    public void setLastImportDate(Date lastImportDate) {
        this.lastImportDate = lastImportDate;
    }

    //
    // AUXILIAR METHODS
    //

    @Override
    public final boolean equals(Object o) {
        // instanceof also accepts subclasses. Making equals final stops a subclass from breaking
        // the symmetry of the comparison.
        if (this == o) {
            return true;
        }
        
        if (!(o instanceof ItemDTO)) {
            return false;
        }
        
        ItemDTO itemDTO = (ItemDTO) o;
        
        // Compares the inherited idEntity field, the wrapped ItemOpacDTO and the locally held
        // fields. lastImportDate is excluded, so two items that differ only in their last import
        // date are equal.
        return 
            Objects.equals(idEntity, itemDTO.idEntity) &&
            Objects.equals(itemOpacDTO, itemDTO.itemOpacDTO) &&
            Objects.equals(form, itemDTO.form) &&
            Objects.equals(originalId, itemDTO.originalId) &&
            Objects.equals(origin, itemDTO.origin) &&
            Objects.equals(importHashCode, itemDTO.importHashCode);
    }
    
    @Override
    public int hashCode() {
        // Hashes the same six values that equals compares, so equal items always hash alike.
        return Objects.hash(itemOpacDTO, idEntity, form, originalId, origin, importHashCode);
    }

    @Override
    public String toString() {
        return "ItemDTO [idItem=" + getIdEntity() + 
            ", archive=" + getArchive() + 
            ", descriptionLevel=" + getDescriptionLevel() + 
            ", state=" + getState() + 
            ", visibility=" + getVisibility() + 
            ", form=" + (form != null ? form.getIdForm() : "null") + 
            ", originalId=" + originalId + 
            ", path=" + getPath() + 
            ", superiorLevel=" + getSuperiorLevel() + 
            ", attachments=" + getAttachments() + 
            ", origin=" + origin + 
            ", importHashCode=" + importHashCode + 
            ", lastImportDate=" + lastImportDate + 
            ", lastModified=" + getLastModified() + 
            ", recordCenter=" + getRecordCenter() + 
            ", creationDate=" + getCreationDate() + 
            ", expurgedDate=" + getExpurgedDate() + 
            ", deletedDate=" + getDeletedDate() + 
            "]";
    }

}
