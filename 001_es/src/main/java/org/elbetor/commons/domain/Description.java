package org.elbetor.commons.domain;

import org.marc4j.marc.Record;

/**
 * Una descripción archivística: lo que se describe con un registro MARC.
 */
public interface Description {

    /**
     * The MARC record that holds the description; null when nothing has been described yet.
     */
    Record getMarcRecord();

}
