/*
 * Presents an ordered list of import readers as one reader: open links them into a chain and then
 * sends open, readNext, close, size and the post-import callback only to the chain's entry reader.
 * setReaders must be called before open.
 */
package es.ralranor.dgpc.desar.importer.readers.chain;

import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.dgpc.desar.importer.filters.IChainedReader;
import es.ralranor.dgpc.desar.importer.impl.AbstractImportReader;
import es.ralranor.dgpc.desar.importer.interfaces.IImportReader;

import java.util.Iterator;
import java.util.List;

public class ChainReader extends AbstractImportReader {

  private List<IImportReader> readers;

  /**
   * Stays null until open runs, so every other method needs open called first.
   */
  private IImportReader firstReader;

  @Override
  public void open() {
    // A null or empty list is rejected before any linking.
    if (readers == null || readers.size() == 0) throw new RuntimeException(
      "Please, set the readers using the setReaders() method."
    );
    chainReaders();
    firstReader.open();
  }

  @Override
  public void onAfterSuccessfulImportProcess() {
    firstReader.onAfterSuccessfulImportProcess();
  }

  @Override
  public ImportItem readNext() {
    return firstReader.readNext();
  }

  @Override
  public void close() {
    firstReader.close();
  }

  @Override
  public int size() {
    return firstReader.size();
  }

  // Each reader gets the previous one in the list as its next reader;
  // the last reader in the list becomes the entry point of the chain.
  private void chainReaders() {
    IImportReader nextReader = null;
    IImportReader reader = null;
    for (Iterator<IImportReader> iterator = readers.iterator(); iterator.hasNext();) {
      reader = iterator.next();
      if (nextReader != null) {
        // The first list element gets no next reader, so only later elements must implement
        // IChainedReader. For [A, B, C], B receives A, C receives B, and C is the entry. A
        // one-element list needs no chaining.
        if (!(reader instanceof IChainedReader)) throw new RuntimeException(
          "IImportReader " + reader.getClass() + " must implement IChainedReader interface to be used as a ChainReader."
        );
        ((IChainedReader) reader).setNextReader(nextReader);
      }
      nextReader = reader;
    }
    firstReader = reader;
  }

  public List<IImportReader> getReaders() {
    return readers;
  }

  public void setReaders(List<IImportReader> readers) {
    this.readers = readers;
  }

}
