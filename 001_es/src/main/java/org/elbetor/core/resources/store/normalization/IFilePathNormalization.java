package org.elbetor.core.resources.store.normalization;

/**
 * Normaliza los nombres de los ficheros que se suben antes de guardarlos.
 */
public interface IFilePathNormalization {

    /**
     * FilePathNormalizationImpl returns null when given null.
     */
    String normalize(String filePath);

}
