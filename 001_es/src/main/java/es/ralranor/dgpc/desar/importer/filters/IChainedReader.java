package es.ralranor.dgpc.desar.importer.filters;

import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;

/**
 * Interface for filters that save the next reader that this filges over.
 */
public interface IChainedReader extends IImportReader {

    /**
     * Sets the reader this filter reads from and forwards calls to.
     */
    public void setNextReader(final IImportReader nextReader);
}
