/*
 * Reads a delimited text file row by row and turns each row into an ImportItem with an empty MARC
 * record, which the inherited buildImportItem fills. The call order is open, then readNext until
 * it returns null, then close. open builds the CSV parser from the reader options and, if no
 * column layout was set beforehand, takes the first row as the header list and stores it back into
 * those options. A row counter shared by open and readNext tells buildImportItem which data row is
 * being processed.
 */
package es.ralranor.dgpc.desar.importer.readers.csv;

import au.com.bytecode.opencsv.CSVReader;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.exception.ImportExportException;
import es.ralranor.dgpc.desar.importer.exception.ImportExportException.ImportExportExceptionKey;
import es.ralranor.dgpc.desar.importer.locator.parent.IParentLocator;
import es.ralranor.dgpc.desar.importer.readers.AbstractCellReader;
import es.ralranor.utils.Strings;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.marc4j.utils.MarcBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads a CSV file building ImportItem objects to the writer.
 *
 */
public class GenericCSVReader<T extends GenericCSVReaderOptions<?>> extends AbstractCellReader<T>{

	private static final Logger log = LoggerFactory.getLogger(GenericCSVReader.class);

	protected T readerOptions;
	private Reader reader;
	private CSVReader csvReader;
    /**
     * Zero-based index of the next data row. It is reset by open and is not advanced for the
     * header row.
     */
    private int count;
	
	@Override
	public void open() {
		try {
			if(log.isInfoEnabled() && generalOptions.isBeVerbose()) {
				log.info("Reading file: {}", getReaderOptions().getInputFilePath());
			}
			// getReader is protected, so a subclass can read from a source other than the
			// configured file path and encoding.
			reader = getReader();
	        count = 0;
	        // The separator, quote and escape characters come from the reader options, which the
	        // command-line processor can set.
	        csvReader = new CSVReader(reader, 
	        		getReaderOptions().getSeparator(), 
	        		getReaderOptions().getQuote(), 
	        		getReaderOptions().getEscape());
	        // When a layout was supplied, no header row is consumed, and the first row of the file
	        // is treated as data.
	        if (this.readerOptions.getTableFieldRecordList().size() == 0) {
	        	// Initialize table layout if not presetted
	        	initTableFieldRecordList();
            }
		} catch (FileNotFoundException e) {
            log.error("El fichero CSV de entrada no ha sido encontrado.", e);
            throw new ImportExportException(
            		ImportExportExceptionKey.IMPORT_FILE_NOT_FOUND,"CSV",e);
        } catch (UnsupportedEncodingException e) {
            log.error("Codificación no soportada. ", e);
            throw new ImportExportException(
            		ImportExportExceptionKey.IMPORT_FILE_WRONG_CODIFICATION, e);
        }
    }

    protected Reader getReader() throws UnsupportedEncodingException,
            FileNotFoundException {
        return new InputStreamReader(
                new FileInputStream(getReaderOptions().getInputFilePath()), getReaderOptions().getInputFileEncoding());
    }

    @Override
    public ImportItem readNext() {
        ImportItem item = new ImportItem();
        // Every item starts with a fresh MARC record, so MARC columns of one row never mix with
        // another row's record.
        item.setMarc(MarcBuilder.get().build());
        String[] currentLineFields;
        try {
            currentLineFields = csvReader.readNext();
            if (currentLineFields == null) {
                // A null row means end of input. The caller stops here, and count is left
                // unchanged.
                return null;
            }
        } catch (IOException e) {
            log.error("Error durante el parseo de la linea del documento CSV");
            throw new ImportExportException(ImportExportExceptionKey.IMPORT_FILE_PARSE_ERROR, e);
        }
        buildImportItem(item, currentLineFields, count);
        // Incremented only after the row was built, so a failing row keeps its own index in the
        // count.
        count++;
        return item;
    }
    
    private void initTableFieldRecordList() {
    	String[] currentLineFields;
    	// Read first row
    	try {
    		currentLineFields = csvReader.readNext();
    	} catch (IOException e) {
    		log.error("Error durante el parseo de la linea del documento CSV", e);
            throw new ImportExportException(ImportExportExceptionKey.IMPORT_FILE_PARSE_ERROR, e);
    	}
    	// Check first row exist
    	if (currentLineFields == null) {
    		log.error("Documento CSV sin campos de importación de definidos");
    		throw new ImportExportException(
    				ImportExportException.ImportExportExceptionKey.IMPORT_FILE_WITHOUT_ANY_HEADER);
    	}
    	List<String> tableFieldRecordMap = new ArrayList<String>();
    	// Check header existence
    	for (String cell : currentLineFields) {
    		if (Strings.isEmpty(cell)) {
    			// Column positions in the error are one-based. For a header row "a,,b", the check
    			// fails at column 2.
    			throw new ImportExportException(ImportExportExceptionKey.IMPORT_FILE_COLUMN_WITHOUT_HEADER,tableFieldRecordMap.size()+1);
    		}
    		tableFieldRecordMap.add(cell);
    	}
    	// The header cells are stored in file order, which later reads rely on.
    	this.readerOptions.setTableFieldRecordList(tableFieldRecordMap);
    }

    @Override
    public void close() {
        try {
            // The parser is closed before the underlying reader. Both are expected to have been
            // set by open.
            csvReader.close();
            reader.close();
        } catch (IOException e) {
            log.error("Error al cerrar el fichero CSV", e);
            throw new ImportExportException(ImportExportExceptionKey.IMPORT_FILE_CLOSE_ERROR, e);
        }
    }

    @Override
    public int size() {
		// the number of CSV lines is not computed
		return 0;
	}

    @Override
    public T getReaderOptions() {
        return this.readerOptions;
    }

    public void setReaderOptions(T readerOptions) {
        this.readerOptions = readerOptions;
    }

    /**
     * open replaces both the reader and the parser with its own instances.
     */
    public void setFileReader(Reader fileReader) {
        this.reader = fileReader;
    }

    public void setCsvReader(CSVReader csvReader) {
        this.csvReader = csvReader;
    }

    public void setItemParentLocator(IParentLocator itemParentLocator) {
        this.itemParentLocator = itemParentLocator;
    }
	
}
