/*
 * Converts archive entities to edit DTOs and copies edited DTO values back onto an archive, field
 * by field. toDTO passes the id and name through the DTO constructor and sets the rest with
 * setters. merge mirrors the same fields in the other direction and creates a new archive when
 * none is given.
 */
package es.ralranor.dgpc.desar.service.dto.assembler;

import es.ralranor.dgpc.desar.repository.ItemRepository;
import es.ralranor.dgpc.desar.service.dto.ArchiveEditDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import org.elbetor.commons.domain.Archive;
import org.springframework.beans.factory.annotation.Autowired;

public class ArchiveEditDTOAssembler extends BaseDTOAssembler<Archive, ArchiveEditDTO> {

    @Autowired
    private ItemRepository itemRepository;
    @Autowired
    private FormDTOAssembler formDTOAssembler;

    private ArchiveEditDTOAssembler() {
    }

    @Override
    public ArchiveEditDTO toDTO(Archive archive) {
        ArchiveEditDTO archiveEditDTO = new ArchiveEditDTO(archive.getIdArchive(), archive.getArchive());
        archiveEditDTO.setWebSite(archive.getWebSite());
        archiveEditDTO.setArchiveCode(archive.getArchiveCode());
        archiveEditDTO.setImageURL(archive.getImageURL());
        archiveEditDTO.setIconURL(archive.getIconURL());
        archiveEditDTO.setNotes(archive.getNotes());
        archiveEditDTO.setRootNode(archive.getRootNode());
        return archiveEditDTO;
    }

    /**
     * A null archive yields a new Archive, so the same call serves both create and update. Every
     * value, the id included, is overwritten from the DTO, so a null in the DTO clears the
     * entity's value.
     */
    public Archive merge(Archive archive, ArchiveEditDTO archiveEditDTO) {
        if (archive == null) {
            archive = new Archive();
        }
        archive.setIdArchive(archiveEditDTO.getIdArchive());
        archive.setArchive(archiveEditDTO.getArchive());
        archive.setArchiveCode(archiveEditDTO.getArchiveCode());
        archive.setWebSite(archiveEditDTO.getWebSite());
        archive.setImageURL(archiveEditDTO.getImageURL());
        archive.setIconURL(archiveEditDTO.getIconURL());
        archive.setNotes(archiveEditDTO.getNotes());
        archive.setRootNode(archiveEditDTO.getRootNode());
        return archive;
    }
}
