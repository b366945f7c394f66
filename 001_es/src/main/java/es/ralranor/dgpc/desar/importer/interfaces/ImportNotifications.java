/*
 * Readers and writers implement this one callback for a successful import process.
 */
package es.ralranor.dgpc.desar.importer.interfaces;

public interface ImportNotifications {
    void onAfterSuccessfulImportProcess();
}
