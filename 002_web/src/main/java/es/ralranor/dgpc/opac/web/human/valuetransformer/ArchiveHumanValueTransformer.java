package es.ralranor.dgpc.opac.web.human.valuetransformer;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.web.human.IHumanValueTransformer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Obtiene el nombre 'amigable' para el valor del término de búsqueda referido
 * al archivo
 */
public class ArchiveHumanValueTransformer implements IHumanValueTransformer {

    private static final Logger log = LoggerFactory.getLogger(ArchiveHumanValueTransformer.class);

    @Autowired
    private ArchiveService archiveService;

    @Override
    public String getHumanValue(SearchTerm searchTerm) {
        String[] archiveList = searchTerm.getValue().split(",");
        int allArchivesCount = archiveService.getArchivesCount();
        // Only the counts are compared. With 5 archives, a value of '1,2,3,4,5' returns the marker
        // without loading any archive.
        if (allArchivesCount == archiveList.length) { // Seleccionados todos?
            return "todos";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < archiveList.length; i++) {
            try {
                Integer idArchive = new Integer(Integer.parseInt(archiveList[i]));
                ArchiveDTO archive = archiveService.getArchiveById(idArchive);
                if (archive != null) {
                    // A separator goes only between names already added, so skipped ids leave no
                    // stray commas. If ids 1 and 3 are archives A and C, '1,x,3' gives 'A, C'.
                    if (sb.length() > 0) {
                        sb.append(", ");
                    }
                    sb.append(archive.getArchive());
                } else {
                    log.warn("idArchive no encontrado: " + archiveList[i] + ". ¿Es posible que se haya manipulado la URL?");
                }
            } catch (NumberFormatException e) {
                // A non-numeric entry is logged and skipped, and the loop goes on with the
                // remaining ids.
                log.warn("idArchivo inválido: " + archiveList[i]);
            }
        }
        return sb.toString();
    }
}
