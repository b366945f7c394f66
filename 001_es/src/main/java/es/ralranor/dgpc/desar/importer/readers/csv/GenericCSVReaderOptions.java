/*
 * Holds the options for reading character-separated input: the common reader options plus
 * separator, quote and escape characters, each defaulting to the opencsv parser default. The
 * self-referential type parameter lets a subclass take its own type as the copy source.
 */
package es.ralranor.dgpc.desar.importer.readers.csv;

import es.ralranor.dgpc.desar.importer.readers.AbstractReaderOptions;

import au.com.bytecode.opencsv.CSVParser;

/**
 * Opciones del lector CSV: además de las comunes, los caracteres separador, de comillas y de
 * escape (por defecto los de opencsv: ',', '"' y '\').
 */
public class GenericCSVReaderOptions<T extends GenericCSVReaderOptions<?>> extends AbstractReaderOptions<T> {

    private static final long serialVersionUID = 1L;

    private char separator = CSVParser.DEFAULT_SEPARATOR;

    private char quote = CSVParser.DEFAULT_QUOTE_CHARACTER;

    private char escape = CSVParser.DEFAULT_ESCAPE_CHARACTER;

    public char getSeparator() {
        return separator;
    }

    public void setSeparator(char separator) {
        this.separator = separator;
    }

    public char getQuote() {
        return quote;
    }

    public void setQuote(char quote) {
        this.quote = quote;
    }

    public char getEscape() {
        return escape;
    }

    public void setEscape(char escape) {
        this.escape = escape;
    }

    /**
     * Copies the inherited options first, then the three characters. A subclass adding fields
     * should call super.copy so these three are copied too.
     */
    @Override
    public void copy(T source) {
        super.copy(source);
        this.separator = source.getSeparator();
        this.quote = source.getQuote();
        this.escape = source.getEscape();
    }

    @Override
    public String toString() {
        return "GenericCSVReaderOptions{separator='" + separator + "', quote='" + quote + "', escape='" + escape
                + "', " + super.toString() + "}";
    }
}
