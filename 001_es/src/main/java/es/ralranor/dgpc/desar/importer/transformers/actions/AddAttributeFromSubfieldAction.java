/*
 * Uses the text of a MARC subfield as the attribute value.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import org.marc4j.marc.Subfield;

public class AddAttributeFromSubfieldAction extends AbstractAddAttributeAction<Subfield>{
	@Override
	protected String getValue(Subfield sourceSubField) {
		return sourceSubField.getData();
	}
}
