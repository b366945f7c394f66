/*
 * Contract for turning one import item into a transformed one.
 */
package es.ralranor.dgpc.desar.importer.transformers;

import es.ralranor.dgpc.desar.importer.ImportItem;

public interface IImportTransformer {
    ImportItem transform(ImportItem importItem);
}
