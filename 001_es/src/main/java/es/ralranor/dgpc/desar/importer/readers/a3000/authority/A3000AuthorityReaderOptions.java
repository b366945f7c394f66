/*
 * Reader options that add an authority catalogue value; the authority SQL generator filters
 * AUDATOS rows by CATDAT against it when it is not empty, and reads every row otherwise.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.authority;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

public class A3000AuthorityReaderOptions extends A3000ReaderOptions {

	private String catalogoDeAutoridades;

	/**
	 * @return the catalogoDeAutoridades
	 */
	public String getCatalogoDeAutoridades() {
		return catalogoDeAutoridades;
	}

	/**
	 * @param catalogoDeAutoridades the catalogoDeAutoridades to set
	 */
	public void setCatalogoDeAutoridades(String catalogoDeAutoridades) {
		this.catalogoDeAutoridades = catalogoDeAutoridades;
	}

}
