/*
 * Builds an ArchiveDTO from an Archive entity, passing the id and name to the constructor and
 * copying the remaining display fields one by one.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import org.elbetor.commons.domain.Archive;

public class ArchiveDTOAssembler extends BaseDTOAssembler<Archive, ArchiveDTO> {

	/**
	 * Protected, so only subclasses, the same package or a container can create instances.
	 */
	protected ArchiveDTOAssembler() {
	}
	
	@Override
	public ArchiveDTO toDTO(Archive archive) {

		ArchiveDTO archiveDTO = new ArchiveDTO(archive.getIdArchive(), archive.getArchive());
		archiveDTO.setWebSite(archive.getWebSite());
		archiveDTO.setArchiveCode(archive.getArchiveCode());
		archiveDTO.setImageURL(archive.getImageURL());
		archiveDTO.setNotes(archive.getNotes());
		archiveDTO.setIconURL(archive.getIconURL());
		archiveDTO.setRootNode(archive.getRootNode());
		
		return archiveDTO;
	}
}
