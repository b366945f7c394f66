/*
 * Serializable bean holding a text value, an add flag and a list of selected entries, read and
 * written only through its accessors.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ListEditorPanelModel implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The defaults are empty text, false and an empty list, so the getters return non-null until a
	 * setter passes null.
	 */
	private String text = "";
	private boolean add;
	private List selectedList = new ArrayList();
	
	public void setText(String text) {
		this.text = text;
	}
	
	public String getText() {
		return text;
	}
	
	public void setAdd(boolean add) {
		this.add = add;
	}
	
	public boolean isAdd() {
		return add;
	}
	
	public void setSelectedList(List selectedList) {
		this.selectedList = selectedList;
	}
	
	public List getSelectedList() {
		return selectedList;
	}
	
}
