package es.ralranor.dgpc.desar.importer.readers;

import es.ralranor.dgpc.desar.importer.interfaces.IImportOptions;
import es.ralranor.utils.Args;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Options for the cell readers; the current entry counter is advanced per row by the reader, so
 * one instance is tied to one import run.
 */
public abstract class AbstractReaderOptions<T extends AbstractReaderOptions<?>>
        implements IImportOptions<T> {

    /**
     * Column descriptors in line order; the cell reader treats a null list as "use the line values
     * as names".
     */
    private List<String> tableFieldRecordList;

    private Integer archive;

    private String inputFilePath;

    /**
     * Default encoding used when none is set.
     */
    private String inputFileEncoding = "ISO8859-1";

    private String inputResourceIdentifier;

    /**
     * Number of entries already read; the reader stores the next value after each row.
     */
    private int currentEntry = 0;


    public AbstractReaderOptions() {
        this.tableFieldRecordList = new ArrayList<String>();
    }


    public List<String> getTableFieldRecordList() {
        return tableFieldRecordList;
    }


    public void setTableFieldRecordList(List<String> tableFieldRecordMap) {
        this.tableFieldRecordList = tableFieldRecordMap;
    }

    /**
     * Devuelve el identificador del archivo importado.
     * Devolver null si no se ha definido.
     *
     * @return the archive
     */
    public Integer getArchive() {
        return archive;
    }

    /**
     * Establece el identificador del archivo importado. Pasar null si se quiere
     * eliminar.
     *
     * @param archive the archive to set
     */
    public void setArchive(Integer archive) {
        this.archive = archive;
    }

    /**
     * Devuelve la ruta al archivo a importar o <tt>null</tt> si el archivo no
     * procede de un fichero del sistema.
     *
     * @return the inputFilePath
     */
    public String getInputFilePath() {
        return inputFilePath;
    }

    /**
     * Establece la ruta al archivo que da su valor a este importador. Pasar
     * <tt>null</tt> para eliminar.
     *
     * @param inputFilePath the inputFilePath to set
     */
    public void setInputFilePath(String inputFilePath) {
        this.inputFilePath = inputFilePath;
    }

    /**
     * Devuelve el nombre del recurso desde el que se obtuvieron los datos a
     * importar o <tt>null</tt> si se desconoce.
     *
     * @return the inputResourceIdentifier
     */
    public String getInputResourceIdentifier() {
        return inputResourceIdentifier;
    }

    /**
     * Devuelve la codificación del archivo a importar.
     *
     * @return the inputFileEncoding
     */
    public String getInputFileEncoding() {
        return inputFileEncoding;
    }

    /**
     * Establece la codificación del archivo.
     *
     * @param inputFileEncoding the inputFileEncoding to set
     */
    public void setInputFileEncoding(String inputFileEncoding) {
        this.inputFileEncoding = inputFileEncoding;
    }

    /**
     * Establece el nombre del recurso desde el que se obtuvieron los datos a
     * importar o <tt>null</tt> para eliminarlo.
     *
     * @param inputResourceIdentifier the inputResourceIdentifier to set
     */
    public void setInputResourceIdentifier(String inputResourceIdentifier) {
        this.inputResourceIdentifier = inputResourceIdentifier;
    }


    public int getCurrentEntry() {
        return currentEntry;
    }


    public void setCurrentEntry(int currentEntry) {
        this.currentEntry = currentEntry;
    }

    @Override
    public void copy(T source) {
        Args.requireNonNull(source, "source");

        // The list is copied so later edits to either object's list do not affect the other; a
        // null list stays null.
        this.tableFieldRecordList = Optional.ofNullable(source.getTableFieldRecordList())
                .map(ArrayList::new)
                .orElse(null);
        this.archive = source.getArchive();
        this.inputFilePath = source.getInputFilePath();
        this.inputResourceIdentifier = source.getInputResourceIdentifier();
        this.inputFileEncoding = source.getInputFileEncoding();
        // The running counter is copied too, so a copy continues numbering from the source's
        // position.
        this.currentEntry = source.getCurrentEntry();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append("AbstractReaderOptions{")
                .append("tableFieldRecordList=").append(tableFieldRecordList)
                .append(", archive=").append(archive).append(", inputFilePath='")
                .append(inputFilePath).append('\'')
                .append(", inputFileEncoding='").append(inputFileEncoding).append('\'')
                .append(", inputResourceIdentifier='").append(inputResourceIdentifier)
                .append('\'').append(", currentEntry=").append(currentEntry).append('}');

        return builder.toString();
    }

}
