/*
 * Source of import items, which also takes the module setters and the success callback.
 */
package es.ralranor.dgpc.desar.importer.interfaces;

import es.ralranor.dgpc.desar.importer.ImportItem;

public interface IImportReader extends IImportModule, ImportNotifications {
    void open();
    ImportItem readNext();
    void close();
    int size();
}
