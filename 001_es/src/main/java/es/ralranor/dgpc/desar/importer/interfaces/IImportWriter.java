/*
 * Sink for import items, which also takes the module setters and the success callback.
 */
package es.ralranor.dgpc.desar.importer.interfaces;

import es.ralranor.dgpc.desar.importer.ImportItem;

public interface IImportWriter extends IImportModule, ImportNotifications {
    void open();
    void write(ImportItem item);
    void close();
}
