package es.ralranor.dgpc.desar.service.dto;

import es.ralranor.dgpc.opac.service.dto.ArchiveDTO;

/**
 * Archive as edited in the back office: the same data as the OPAC archive DTO, used by the archive
 * administration pages and service.
 */
public class ArchiveEditDTO extends ArchiveDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * Both constructors pass straight to ArchiveDTO; this class adds no state.
	 */
	public ArchiveEditDTO(Integer idArchive) {
		super(idArchive);
	}

	public ArchiveEditDTO(Integer idArchive, String archive) {
		super(idArchive, archive);
	}
}
