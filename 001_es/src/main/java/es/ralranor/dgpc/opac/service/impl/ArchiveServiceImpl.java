/*
 * Read-only service that loads archive entities from ArchiveRepository and turns them into
 * ArchiveDTO objects through ArchiveDTOAssembler. Per the class-level Transactional annotation,
 * every public method joins the caller's transaction or starts a new one, and that transaction is
 * read-only.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.repository.ArchiveRepository;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.ArchiveDTOAssembler;

import java.util.List;

import org.elbetor.commons.domain.Archive;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Archive Service implementation
 *
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class ArchiveServiceImpl implements ArchiveService
{
	
	@Autowired
	private ArchiveDTOAssembler archiveAssembler;
	@Autowired
	private ArchiveRepository archiveRepository;
	

    public List<ArchiveDTO> getArchives()
    {
    	List<Archive> archives = this.archiveRepository.findAll();
        return this.archiveAssembler.toDTOList(archives);
    }

	public ArchiveDTO getArchiveById(Integer id) {
		Archive archive = this.archiveRepository.findById(id); 
		// An unknown id yields null rather than passing null to the assembler, so callers must
		// check the result.
		if(archive==null){
			return null;
		}
		return this.archiveAssembler.toDTO(archive);
	}

	
	public int getArchivesCount() {
		return this.archiveRepository.countAll();
	}
    
}
