/*
 * Holds the DESAR writer's settings as a mutable bean: an action, default parent, form, archive
 * and description-level identifiers, and four boolean switches. By default the action is
 * OVERWRITE, attachments are managed, original ids are not preserved, authorities are bound and
 * unimported items are not marked deleted. The Integer defaults stay null until a setter fills
 * them. copy and toString both walk the same nine fields, so a new field must be added to each.
 */
package es.ralranor.dgpc.desar.importer.writers.desar;

import es.ralranor.dgpc.desar.importer.interfaces.IImportOptions;
import es.ralranor.utils.Args;

public class DESARWriterOptions implements IImportOptions<DESARWriterOptions> {
	/**
	 * The action is read and written through getAction and setAction; the --continue flag selects
	 * DISCARD.
	 */
	public static enum Action { DISCARD, OVERWRITE, APPEND };
	
	private Action action = Action.OVERWRITE;
	
	/**
	 * A null here means no default was given, and the getters return that null rather than a
	 * fallback.
	 */
	private Integer defaultParent;
	private Integer defaultForm;
	private Integer defaultArchive;
	private Integer defaultDescriptionLevel;
	private boolean attachmentManaged = true;
	private boolean preserveOriginalId = false;
	private boolean bindAuthorities = true;
	private boolean markAsDeletedItemsNotImported = false;
	
	public void setAction(Action action) {
		this.action = action;
	}
	
	public Action getAction() {
		return this.action;
	}
	
	public void setDefaultForm(Integer defaultForm) {
		this.defaultForm = defaultForm;
	}
	
	public Integer getDefaultForm() {
		return this.defaultForm;
	}

	public void setDefaultArchive(Integer defaultArchive) {
		this.defaultArchive = defaultArchive;
	}
	
	public Integer getDefaultArchive() {
		return this.defaultArchive;
	}

	public void setDefaultDescriptionLevel(Integer defaultDescriptionLevel) {
		this.defaultDescriptionLevel = defaultDescriptionLevel;
	}
	
	public Integer getDefaultDescriptionLevel() {
		return this.defaultDescriptionLevel;
	}
	
    public void setAttachmentManaged(boolean attachmentManaged) {
        this.attachmentManaged = attachmentManaged;
    }

    public boolean getAttachmentManaged() {
        return this.attachmentManaged;
    }

    public boolean getPreserveOriginalId() {
        return this.preserveOriginalId;
    }

    public void setPreserveOriginalId(boolean preserveOriginalId) {
        this.preserveOriginalId = preserveOriginalId;
    }

    public boolean getBindAuthorities() {
        return this.bindAuthorities;
    }
    
    public void setBindAuthorities(boolean bindAuthorities) {
        this.bindAuthorities = bindAuthorities;
    }
    
    public boolean isMarkAsDeletedItemsNotImported() {
        return this.markAsDeletedItemsNotImported;
    }
    
    public void setMarkAsDeletedItemsNotImported(boolean markAsDeletedItemsNotImported) {
        this.markAsDeletedItemsNotImported = markAsDeletedItemsNotImported;
    }
    
	
	public Integer getDefaultParent() {
		return defaultParent;
	}

	public void setDefaultParent(Integer defaultParent) {
		this.defaultParent = defaultParent;
	}

	/**
	 * Assigns each of the nine fields from source, replacing this object's values outright, nulls
	 * included. Integer is immutable, so afterwards the two objects share no mutable state.
	 * Args.requireNonNull is applied to source before any field is touched.
	 */
	@Override
    public void copy(DESARWriterOptions source) {
        Args.requireNonNull(source);
        this.action = source.action;
        this.defaultParent = source.defaultParent;
        this.defaultForm = source.defaultForm;
        this.defaultArchive = source.defaultArchive;
        this.defaultDescriptionLevel = source.defaultDescriptionLevel;
        this.attachmentManaged = source.attachmentManaged;
        this.preserveOriginalId = source.preserveOriginalId;        
        this.bindAuthorities = source.bindAuthorities;
        this.markAsDeletedItemsNotImported = source.markAsDeletedItemsNotImported;
    }
	
	/**
	 * For a fresh instance this prints "DESARWriterOptions[action=OVERWRITE, defaultForm=null, …,
	 * markAsDeletedItemsNotImported=false]", with null Integers printed as "null".
	 */
	@Override
    public String toString() {
        return new StringBuilder().append("DESARWriterOptions[")
                .append("action=").append(this.action)
                .append(", defaultForm=").append(this.defaultForm)
                .append(", defaultParent=").append(this.defaultParent)
                .append(", defaultArchive=").append(this.defaultArchive)
                .append(", defaultDescriptionLevel=").append(this.defaultDescriptionLevel)
                .append(", attachmentManaged=").append(this.attachmentManaged)
                .append(", preserveOriginalId=").append(this.preserveOriginalId)
                .append(", bindAuthorities=").append(this.bindAuthorities)
                .append(", markAsDeletedItemsNotImported=").append(this.markAsDeletedItemsNotImported)
                .append(']').toString();
    }
}
