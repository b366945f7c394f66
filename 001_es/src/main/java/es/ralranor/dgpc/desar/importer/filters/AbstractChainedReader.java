package es.ralranor.dgpc.desar.importer.filters;

import es.ralranor.dgpc.desar.importer.impl.AbstractImportReader;
import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;

/**
 * Extends {@link AbstractImportReader} and adds the {@link #setNextReader(IImportReader)} method for creating reader
 * chains. Also ofers access to the next reader through the {@link #getNextReader()} method. The size, open, close and
 * onAfterSuccessfulImportProcess methods are forwarded to the next reader.
 */
public abstract class AbstractChainedReader extends AbstractImportReader implements IChainedReader {

    /**
     * Stays null until setNextReader is called; size, open and close then throw
     * ReaderNotInformedException.
     */
    protected IImportReader nextReader;

    public IImportReader getNextReader() {
        return nextReader;
    }

    @Override
    public void setNextReader(final IImportReader nextReader) {
        this.nextReader = nextReader;
    }

    @Override
    public void onAfterSuccessfulImportProcess() {
        // Unlike the other forwarded methods there is no null check here, so a missing next reader
        // gives a NullPointerException instead.
        this.nextReader.onAfterSuccessfulImportProcess();
    }

    @Override
    public int size() {

        if (null == this.nextReader) {
            throw new ReaderNotInformedException();
        }

        return this.nextReader.size();
    }

    @Override
    public void open() {

        if (null == this.nextReader) {
            throw new ReaderNotInformedException();
        }

        this.nextReader.open();
    }

    @Override
    public void close() {

        if (null == this.nextReader) {
            throw new ReaderNotInformedException();
        }

        this.nextReader.close();
    }

}
