/*
 * Disposal reader options adding a valuation catalogue; when it is not empty, the disposal SQL
 * generator keeps only records having a DATOS row whose CONTDAT equals it.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.disposal;

import es.ralranor.dgpc.desar.importer.readers.a3000.A3000ReaderOptions;

public class A3000DisposalReaderOptions extends A3000ReaderOptions {

	private String catalogoDeValoraciones;

	/**
	 * @return the catalogoDeValoraciones
	 */
	public String getCatalogoDeValoraciones() {
		return catalogoDeValoraciones;
	}

	/**
	 * @param catalogoDeValoraciones the catalogoDeValoraciones to set
	 */
	public void setCatalogoDeValoraciones(String catalogoDeValoraciones) {
		this.catalogoDeValoraciones = catalogoDeValoraciones;
	}

	@Override
	public String toString() {
		// Prints only the catalogue field; inherited options are not included.
		return "A3000DisposalReaderOptions{" +
				"catalogoDeValoraciones='" + catalogoDeValoraciones + '\'' +
				'}';
	}
}
