package es.ralranor.dgpc.desar.importer.readers.mdb;

import es.ralranor.dgpc.desar.importer.readers.csv.GenericCSVReaderOptions;

/**
 * Opciones del lector de bases de datos Access (MDB): la tabla que se lee, que se vuelca a CSV con
 * el separador y las comillas de las opciones CSV.
 */
public class GenericMDBReaderOptions extends GenericCSVReaderOptions<GenericMDBReaderOptions> {

    private static final long serialVersionUID = 1L;

    /**
     * Null until set.
     */
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @Override
    public void copy(GenericMDBReaderOptions source) {
        // super.copy brings the CSV characters and the common options, so only the table name is
        // added here.
        super.copy(source);
        this.tableName = source.getTableName();
    }

    @Override
    public String toString() {
        return "GenericMDBReaderOptions{tableName='" + tableName + "', " + super.toString() + "}";
    }
}
