/*
 * Fills one MARC data field with subfields: a line with empty sigdat opens a new subfield, and any
 * other line is appended to the current one through a per-subfield data builder.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.utils.Assert;
import es.ralranor.utils.Strings;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Subfield;

class A3000SubfieldBuilder {
	private final DataField dataField;
	private A3000SubfieldDataBuilder subfieldDataBuilder;
	
	public A3000SubfieldBuilder(DataField dataField) {
		this.dataField = dataField;
	}

	public void add(A3000Data a3000reg) {
		if (isNewSubfield(a3000reg)) {
			Subfield subfield = newSubfield(a3000reg);
			subfieldDataBuilder = new A3000SubfieldDataBuilder(subfield);
			rememberSubfield(a3000reg);
		}
		// The data builder exists only once a line with empty sigdat has arrived for this field.
		subfieldDataBuilder.add(a3000reg);
	}

    private void rememberSubfield(A3000Data a3000reg) {
	}

	// un sigdat vacío inicia un nuevo subcampo; si no, la línea continúa el anterior
	private boolean isNewSubfield(A3000Data a3000reg) {
		return Strings.isEmpty(a3000reg.sigdat);
	}

	private Subfield newSubfield(A3000Data a3000reg) {
		// atrdat must be exactly two characters; the second gives the subfield code in lower case,
		// so one ending in 'A' yields code 'a'.
		Assert.require(a3000reg.atrdat.length() == 2, "a3000reg.atrdat.length() should be 2 but is %s",
				new Object[]{a3000reg.atrdat.length()});
		Subfield newSubfield = MarcFactoryLocator.get().newSubfield();
		
		char code = a3000reg.atrdat.charAt(1);
		newSubfield.setCode(Character.toLowerCase(code));
		dataField.addSubfield(newSubfield);
		return newSubfield;
	}
}
