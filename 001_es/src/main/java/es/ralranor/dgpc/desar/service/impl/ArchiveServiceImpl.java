/*
 * Manages archives on top of the generic EntityServiceImpl, which it supplies with the repository,
 * a new-entity factory and conversion hooks that all delegate to ArchiveEditDTOAssembler. Reads
 * run in the class-wide read-only transaction. Deletion switches to a writable one, first refuses
 * any archive that still has items, and only then hands over to the base class delete.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.repository.ItemRepository;
import es.ralranor.dgpc.desar.service.ArchiveService;
import es.ralranor.dgpc.desar.service.dto.ArchiveEditDTO;
import es.ralranor.dgpc.desar.service.dto.assembler.ArchiveEditDTOAssembler;
import es.ralranor.dgpc.opac.repository.ArchiveRepository;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.service.ServiceException;
import es.ralranor.service.impl.EntityServiceImpl;
import es.ralranor.service.utils.TransactionManagement;

import java.util.Collection;
import java.util.List;

import org.elbetor.commons.domain.Archive;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Default for every method is to join or open a read-only transaction; methods that write must
 * redeclare it without readOnly, as deleteEntity does.
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ArchiveServiceImpl extends EntityServiceImpl<Archive, ArchiveEditDTO>
        implements ArchiveService {

    @Autowired
    private ArchiveRepository archiveRepository;
    
    /**
     * Used only to check whether items still point at an archive before it is deleted.
     */
    @Autowired
    private ItemRepository itemDesarRepository;

    @Autowired
    private ArchiveEditDTOAssembler archiveEditDTOAssembler;

    @Override
    public List<ArchiveEditDTO> getArchives() {
        // Loads every archive with no filter or paging and converts the whole list.
        return archiveEditDTOAssembler.toDTOList(archiveRepository.findAll());
    }

    @Override
    public Archive getNewEntity() {
        return new Archive();
    }

    @Override
    public ArchiveRepository getRepository() {
        return archiveRepository;
    }

    @Override
    public Archive mergeDTO(Archive entity, ArchiveEditDTO dto) {
        return archiveEditDTOAssembler.merge(entity, dto);
    }

    @Override
    public ArchiveEditDTO toDTO(Archive entity) {
        return archiveEditDTOAssembler.toDTO(entity);
    }

    @Override
    public List<ArchiveEditDTO> toDTOList(Collection<Archive> entities) {
        return archiveEditDTOAssembler.toDTOList(entities);
    }

    /**
     * {@inheritDoc}
     * Valida la existencia de items asociados al archivo a eliminar.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED)
    public void deleteEntity(ArchiveEditDTO dto) {
        TransactionManagement.assertTransactionIsActive();
        // The cast changes the static type so overload resolution picks the private
        // deleteEntity(ArchiveDTO) rather than calling this same method again.
        deleteEntity((ArchiveDTO) dto);
    }

    /**
     * Valida la existencia de items asociados al archivo a eliminar.
     * Por polimorfismo se utiliza este mismo metodo aqui pero con el parámetro
     * redefinido.
     */
    private void deleteEntity(ArchiveDTO dto) {

        // Cast back to the DTO type the base class is parameterised with, so super.deleteEntity
        // below accepts it.
        ArchiveEditDTO dto2 = (ArchiveEditDTO) dto;
        boolean isItemRelatedWithArchive =
                itemDesarRepository.isThereItemWithArchive(dto2.getIdArchive());

        if (isItemRelatedWithArchive) {
            // Thrown before anything is deleted; the archive id travels as the message argument.
            throw new ServiceException("ArchiveEditDTOAssembler.archiveHasItems",
                    dto2.getIdArchive());
        }

        super.deleteEntity(dto2);

    }

}
