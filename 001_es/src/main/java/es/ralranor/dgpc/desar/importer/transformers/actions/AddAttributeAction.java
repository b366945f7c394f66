/*
 * Adds a fixed configured attribute value; the source object is ignored.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

public class AddAttributeAction extends AbstractAddAttributeAction<Object>{	 
	private String attributeValue;

	@Override
	protected String getValue(Object sourceValue){
		return attributeValue;
	}

	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}
}
