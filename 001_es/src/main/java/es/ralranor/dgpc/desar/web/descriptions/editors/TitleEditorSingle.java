/*
 * Text-area editor for subfield a of tag 245 whose size defaults to 2 rows by 70 columns and can
 * be changed through setters.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.model.IModel;

@Deprecated
public class TitleEditorSingle extends AbstractTextAreaEditor {

	private static final long serialVersionUID = 1L;

	/**
	 * getRows and getCols read these fields on each call, so a setter changes what the superclass
	 * gets from then on.
	 */
	private int rows = 2;
	private int cols = 70;

	public TitleEditorSingle(String id, IModel model, String label, boolean required) {
		super(id, new MarcModel(model, "245", 'a'), label, required);
	}

	@Override
	protected int getRows() {
		return rows;
	}

	@Override
	protected int getCols() {
		return cols;
	}
	
	public void setCols(int cols) {
		this.cols = cols;
	}

	public void setRows(int rows) {
		this.rows = rows;
	}

}
