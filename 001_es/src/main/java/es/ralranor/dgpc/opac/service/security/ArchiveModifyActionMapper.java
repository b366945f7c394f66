/*
 * Supplies a MapValue function that maps an ArchiveDTO to its Integer archive id; each call to
 * idArchive builds a new anonymous instance that holds no state.
 */
package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.utils.filter.MapValue;

/**
 *
 * Maps a property in the {@link es.ralranor.dgpc.opac.service.dto.ArchiveDTO} object.
 *
 */
public class ArchiveModifyActionMapper {

    public static MapValue<ArchiveDTO, Integer> idArchive() {
        return new MapValue<ArchiveDTO, Integer>() {
            @Override
            public Integer as(ArchiveDTO archiveDTO) {
                return archiveDTO.getIdArchive();
            }
        };
    }
}
