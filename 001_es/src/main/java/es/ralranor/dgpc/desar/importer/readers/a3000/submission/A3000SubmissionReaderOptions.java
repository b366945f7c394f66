/*
 * Adds an optional catalogue value to the A3000 reader options. When it is not empty, the
 * submission full generator restricts both its queries to records holding that value.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.submission;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

/**
 * Opciones de importación específicas para el A3000
 * @see es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions 
 */
public class A3000SubmissionReaderOptions extends A3000ReaderOptions {
	
	private String catalogoDeIngresos;

	public String getCatalogoDeIngresos() {
		return catalogoDeIngresos;
	}

	public void setCatalogoDeIngresos(String catalogoDeIngresos) {
		this.catalogoDeIngresos = catalogoDeIngresos;
	}
	
	
}
