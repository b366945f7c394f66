package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.utils.Strings;

import org.marc4j.marc.Subfield;

class A3000SubfieldDataBuilder {

	private final Subfield subfield;

	public A3000SubfieldDataBuilder(Subfield subfield) {
		assert (null != subfield);
		this.subfield = subfield;
	}
	
	public void add(A3000Data a3000reg) {
		String contdat = buildContent(a3000reg);
		String data = appendData(contdat, subfield.getData());
		subfield.setData(data);
		
		// A later row carrying a payload overwrites one set by an earlier row.
		if(!Strings.isEmpty(a3000reg.contdathereda))
			subfield.setPayload(a3000reg.contdathereda);
	}

	private String buildContent(A3000Data a3000reg) {
		String ntxdat = a3000reg.ntxdat;
		String contdat = a3000reg.contdat;
		return A3000Utils.joinNtxAndContdat(ntxdat, contdat);
	}
	
	/**
	 * Example: "Madrid" followed by "1990" gives "Madrid 1990", while "Madrid " followed by "1990"
	 * gives "Madrid 1990" with no extra space.
	 */
	private String appendData(String contdat, String subfieldData) {
		final String sContent;
		
		// si data aún no existe simplemente se le asigna el contenido
		if (null == subfieldData) {
			sContent = contdat;
		} else {
			// si los datos existentes no acaban en espacio
			// y el nuevo contenido no empieza por espacio
			// añadir un espacio entre los dos
			if (!subfieldData.endsWith(" ") && !contdat.startsWith(" "))
				sContent = subfieldData + " " + contdat;
			else
				sContent = subfieldData + contdat;
		}
		return sContent;
	}
}
