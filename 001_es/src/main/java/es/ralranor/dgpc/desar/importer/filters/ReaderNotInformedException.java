package es.ralranor.dgpc.desar.importer.filters;

/**
 * Exception launched when no reader is informed and is tried to use it.
 */
public class ReaderNotInformedException extends RuntimeException {

    private static final long serialVersionUID = -5695878970168656613L;

    /**
     * This message is shown for every case of a missing next reader, whichever method was called.
     */
    private static final String NEXT_READER_MUST_BE_INFORMED = "The nextReader must be informed before using the setNextReader() method.";

    public ReaderNotInformedException() {
        super(NEXT_READER_MUST_BE_INFORMED);
    }

}
