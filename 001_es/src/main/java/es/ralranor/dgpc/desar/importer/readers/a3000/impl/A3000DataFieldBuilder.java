/*
 * Groups a run of A3000 lines into the MARC data fields of one record. A line whose tag or dirdat
 * differs from the previous field's opens a new field, which is added to the record at once, and
 * each line is then passed on to that field's subfield builder.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;

public class A3000DataFieldBuilder {
	private final Record record;
	private DataField dataField = null;
	private A3000SubfieldBuilder  subfieldBulder;
	/**
	 * Both start empty, so a first line with a non-empty tag or dirdat opens a field.
	 */
	private String previousDirdat = "";
	private String previousEtidat = "";

	public A3000DataFieldBuilder(Record record) {
		this.record = record;
	}

	public void add(A3000Data a3000reg) {
		if (isNewDataField(a3000reg)) {
			dataField = newDatafield(a3000reg);
			subfieldBulder = new A3000SubfieldBuilder(dataField);
			rememberDataField(a3000reg);
		}
		subfieldBulder.add(a3000reg);
	}

    private DataField newDatafield(A3000Data a3000Data) {
		DataField newDataField = MarcFactoryLocator.get().newDataField();
		newDataField.setTag(a3000Data.etidat);
        record.addVariableField(newDataField);
        
        char ind1 = ' ';
        char ind2 = ' ';
        // Indicators are taken only from a two-character inddat, so "1 " gives '1' and ' '; any
        // other length leaves both blank.
        if(a3000Data.inddat.length()==2) {
        	ind1 = a3000Data.inddat.charAt(0);
            ind2 = a3000Data.inddat.charAt(1);
        }
        newDataField.setIndicator1(ind1);
        newDataField.setIndicator2(ind2);
        return newDataField;
    }

	/**
	 * Nuevo campo si tag y dirdat cambian
	 */
	private boolean isNewDataField(A3000Data a3000reg) {
		boolean etidtaDiferente = !previousEtidat.equals(a3000reg.etidat);
		boolean dirdatDiferente = !previousDirdat.equals(a3000reg.dirdat);
		// Either change is enough: the same tag with a new dirdat still starts a separate field.
		return etidtaDiferente || dirdatDiferente;
	}
	private void rememberDataField(A3000Data a3000reg) {
		previousEtidat = a3000reg.etidat;
		previousDirdat = a3000reg.dirdat;
	}
}
