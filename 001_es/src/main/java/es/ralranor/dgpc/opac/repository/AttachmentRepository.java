package es.ralranor.dgpc.opac.repository;

import es.ralranor.repository.IEntityRepository;
import es.ralranor.repository.IterableEntityRepository;

import java.util.List;

import org.elbetor.commons.domain.Attachment;

/**
 * Repositorio para la entidad Attachment.
 */
public interface AttachmentRepository extends IEntityRepository<Attachment>, IterableEntityRepository<Attachment> {

    /**
     * Obtiene una lista de todos los ficheros adjuntos que tenga un item determinado.
     *
     * @param idItem Identificador del item
     * @return Lista de attachments
     */
    List<Attachment> getAttachmentsByIdItem(Integer idItem);

    /**
     * Returns the attachments whose source matches the given value, as a list rather than a single
     * entity, so several may share one source.
     */
    List<Attachment> getAttachmentsBySource(String source);

    /**
     * Obtiene una lista con todas los attachments que no tienen ningún item asociado.
     *
     * @return Lista de attachments
     */
    List<Attachment> getOrphanAttachments();

    /**
     * Obtiene una lista con todos los ficheros adjuntos que tienen algún item asociado.
     *
     * @return Lista de attachments
     */
    List<Attachment> getAttachmentsWithParent();

    /**
     * Returns one page of attachments with no URL: firstRow is the offset of the first row and
     * maxRows caps the page size, e.g. 100 and 50 give rows 100 to 149.
     */
    List<Attachment> getAttachmentsWithoutUrl(int firstRow, int maxRows);

}
