package es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos;

/**
 * 
 * La mayoria de las propiedades se encuentran en GenericLabelFieldPOJO excepto el tamaño del editor
 *
 */
public class GenericLabelTextAreaPOJO extends GenericLabelFieldPOJO{

	private static final long serialVersionUID = -3926283696874180219L;

	/**
	 * Null when the configuration gives no size.
	 */
	private SizeTextAreaPOJO sizeTextArea;

	public SizeTextAreaPOJO getSizeTextArea() {
		return sizeTextArea;
	}
	public void setSizeTextArea(SizeTextAreaPOJO sizeTextArea) {
		this.sizeTextArea = sizeTextArea;
	}	
}
