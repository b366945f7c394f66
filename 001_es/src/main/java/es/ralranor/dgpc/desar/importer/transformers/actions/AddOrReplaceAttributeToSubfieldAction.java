/*
 * Writes the value of a source attribute into the configured destination MARC subfield.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddOrReplaceAttributeToSubfieldAction extends AbstractAddOrReplaceSubfield<Attribute> implements IImportItemTransformAction<Attribute>{
	private static final Logger log = LoggerFactory.getLogger(AddOrReplaceAttributeToSubfieldAction.class);
	private Attribute attribute;
	
	@Override
	public void transform(Attribute attribute, ImportItem importItem) {
		// Stored before delegating because the base transform calls the no-argument getData, which
		// reads this field.
		this.attribute = attribute;
		super.transform(attribute, importItem);
	}

	@Override
	public String getData() {
		return this.attribute.getValue();
	}
}
