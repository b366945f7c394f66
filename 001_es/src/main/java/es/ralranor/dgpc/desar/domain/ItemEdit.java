/*
 * Links an Item to the Form it was built from and records the source id, the origin, an import
 * hash code and the last import date. The entity id comes from AbstractBaseEntity and is also
 * exposed as idItem.
 */
package es.ralranor.dgpc.desar.domain;

import es.ralranor.domain.AbstractBaseEntity;
import es.ralranor.domain.IEntity;
import es.ralranor.utils.Args;
import es.ralranor.utils.Strings;

import java.util.Date;

import org.elbetor.commons.domain.Item;

/**
 * Representa un Item creado a partir de un formulario
 */
public class ItemEdit extends AbstractBaseEntity implements IEntity {

	private static final long serialVersionUID = -293815241752922452L;

	/**
	 * Starts with a new Item, so getItem returns an object even before setItem is ever called.
	 */
	private Item item = new Item();
	private Form form;
	private String originalId;
	private String origin;
	private Integer importHashCode;
	private Date lastImportDate;
	
	/**
	 * Item correspondiente en formato Elbetor
	 * @param item la nueva instancia de item
	 */
	public void setItem(Item item) {
		// The new item goes through Args.requireNonNull under the name "item" before it replaces
		// the current one.
		Args.requireNonNull(item, "item");
		this.item = item;
	}
	
	public Integer getIdItem() {
		return getIdEntity();
	}
	
	public void setIdItem(Integer id) {
		setIdEntity(id);
	}
	
	public Item getItem() {
		return item;
	}

	public void setForm(Form form) {
		this.form = form;
	}

	public Form getForm() {
		return form;
	}
	
	public String getOriginalId() {
		return originalId;
	}

	public void setOriginalId(String originalId) {
		// Stores the result of Strings.truncateBytes with a limit of 15 rather than the raw
		// argument; setOrigin does the same with 20.
		this.originalId = Strings.truncateBytes(originalId, 15);
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = Strings.truncateBytes(origin, 20);
	}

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

}
