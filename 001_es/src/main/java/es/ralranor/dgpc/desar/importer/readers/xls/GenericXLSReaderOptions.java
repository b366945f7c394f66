/*
 * Options for spreadsheet input with one added flag, off by default. When the flag is set,
 * GenericXLSReader stores the row counter as the original ID of any item that lacks one.
 */
package es.ralranor.dgpc.desar.importer.readers.xls;

import es.ralranor.dgpc.desar.importer.readers.AbstractReaderOptions;

public class GenericXLSReaderOptions extends AbstractReaderOptions<GenericXLSReaderOptions> {

    private boolean useRowAsOriginalId = false;

    public boolean isUseRowAsOriginalId() {
        return useRowAsOriginalId;
    }

    public void setUseRowAsOriginalId(final boolean useRowAsOriginalId) {
        this.useRowAsOriginalId = useRowAsOriginalId;
    }


}
