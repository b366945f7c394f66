/*
 * Mutable holder for one A3000 row's columns, filled field by field by A3000DataSource;
 * contdathereda keeps the marked contdat once it has been replaced.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

/*package*/ class A3000Data {
    String idRegistro;
    String dirdat;
    String dirdat1;
    String etidat;
    String atrdat;
    String sigdat;
    String ntxdat;
    String contdat;
    String inddat;
	String fordat;
    String nupunt;
    String nufebai;
    String nufeba;
    String nubaja;
    String nufeali;
	String contdathereda;
}
