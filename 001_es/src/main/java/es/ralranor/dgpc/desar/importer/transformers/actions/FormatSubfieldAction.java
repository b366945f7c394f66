/*
 * Applies the same adaptation to MARC subfields: the formatting base class gets and sets the
 * subfield's data string.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import org.marc4j.marc.Subfield;

public class FormatSubfieldAction extends AbstractFormatAttributeAction<Subfield>{

	@Override
	protected void setFormattedValue(Subfield source, String formattedValue) {
		source.setData(formattedValue);
	}

	@Override
	protected String getUnformattedValue(Subfield source) {
		return source.getData();
	}

}
