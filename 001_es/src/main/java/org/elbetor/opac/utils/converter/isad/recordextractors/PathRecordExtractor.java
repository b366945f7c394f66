package org.elbetor.opac.utils.converter.isad.recordextractors;

import org.marc4j.marc.Record;

/**
 * Obtiene la ruta (path) en el cuadro de clasificación de la descripción a la que pertenece un
 * registro MARC, e.g. "/1/5/23".
 */
public interface PathRecordExtractor {

    /**
     * @return the path of the record's description, empty or null when it cannot be found
     */
    String getRecordPath(Record marcRecord);

}
