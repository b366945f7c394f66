/*
 * Declares two settings with defaults: a comma-separated list of column names and the output
 * format name.
 */
package es.ralranor.dgpc.desar.importer.writers.csv;

import org.elbetor.core.settings.NubaProperty;

public class CSVWriterProperty {

    /**
     * The private constructor blocks instantiation; the class only holds constants.
     */
    private CSVWriterProperty() {
    }

    public static final NubaProperty<String> CSV_WRITER_COLUMNS_SELECTOR = new NubaProperty.Builder<String>("csvWriter.columns.selector")
            .defaultValue("idItem,marcRecord,idParentNative,state,visibility,idDescriptionLevel,idForm,idArchive,recordCenter,idOriginal,origin,attachment")
            .build();

    /**
     * The default "XLS" is the name of CSVWriterOptions.Format.XLS, which is also the default in
     * CSVWriterOptions.
     */
    public static final NubaProperty<String> CSV_WRITER_OUTPUT_FORMAT = new NubaProperty.Builder<String>("csvWriter.output.format")
            .defaultValue("XLS")
            .build();
}
