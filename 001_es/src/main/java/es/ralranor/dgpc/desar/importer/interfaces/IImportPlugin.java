/*
 * Each plugin supplies its Spring config file names, a CLI processor and a main bean name.
 */
package es.ralranor.dgpc.desar.importer.interfaces;

public interface IImportPlugin {
    String[] getCustomSpringConfigFiles();
    IImportCliProcessor getCliProcessor();
    String getMainBeanName();
}
