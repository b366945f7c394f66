/*
 * Lets the shared formatting base class work on import attributes by reading and writing the
 * attribute's value.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;

public class FormatAttributeAction extends AbstractFormatAttributeAction<Attribute>{

	@Override
	protected void setFormattedValue(Attribute source, String formattedValue) {
		source.setValue(formattedValue);
		
	}

	@Override
	protected String getUnformattedValue(Attribute source) {
		return source.getValue();
	}

}
