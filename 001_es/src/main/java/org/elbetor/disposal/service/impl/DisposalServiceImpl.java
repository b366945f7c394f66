/*
 * Read-only transactional service over the repository. Searches and counts pass the request's
 * filter straight to the repository and put the result into the response object. The validation,
 * new-entity, merge and conversion methods are the hooks that the inherited entity service calls
 * for maintenance.
 */
package org.elbetor.disposal.service.impl;

import es.ralranor.repository.IEntityRepository;
import es.ralranor.service.ServiceException;
import es.ralranor.service.impl.EntityServiceImpl;
import es.ralranor.utils.Strings;

import org.elbetor.disposal.domain.Disposal;
import org.elbetor.disposal.repository.DisposalRepository;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalCountResponseDTO;
import org.elbetor.disposal.service.search.SearchDisposalRequestDTO;
import org.elbetor.disposal.service.search.SearchDisposalResponseDTO;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @see IDisposalService
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class DisposalServiceImpl extends EntityServiceImpl<Disposal, DisposalDTO> implements IDisposalService {

	private static final Logger log = LoggerFactory.getLogger(DisposalServiceImpl.class);

	private final DisposalRepository disposalRepository;

	public DisposalServiceImpl(DisposalRepository disposalRepository) {
		this.disposalRepository = disposalRepository;
	}

	@Override
	public void searchDisposals(SearchDisposalRequestDTO request, SearchDisposalResponseDTO response) {
		log.debug("searchDisposals() - {}", request);
		// The page bounds go to the repository unchanged, so a count of 0 or less returns every
		// match, as the repository contract states. Each entity is turned into a DTO before it is
		// stored in the response.
		response.setFoundDisposals(toDTOList(disposalRepository.findByTitle(request.getTitle(),
				request.getIdDisposal(), request.getFirst(), request.getCount())));
	}

	@Override
	public void searchDisposalsCount(SearchDisposalCountRequestDTO request, SearchDisposalCountResponseDTO response) {
		// Uses the same title and id filter as the search but ignores paging, so the total covers
		// every matching study, not only one page.
		response.setNumberOfFoundDisposals(disposalRepository.countByTitle(request.getTitle(), request.getIdDisposal()));
	}

	/**
	 * Además de lo común, el estudio tiene título.
	 */
	@Override
	public void validateEntity(DisposalDTO entityDTO, ValidationMode validationMode) {
		// The inherited checks run first. The title check adds the "DisposalService.titleRequired"
		// message key as the failure for a missing title.
		super.validateEntity(entityDTO, validationMode);
		if (Strings.isEmpty(entityDTO.getTitle())) {
			throw new ServiceException("DisposalService.titleRequired");
		}
	}

	@Override
	public Disposal getNewEntity() {
		return new Disposal();
	}

	@Override
	public IEntityRepository<Disposal> getRepository() {
		return disposalRepository;
	}

	@Override
	public Disposal mergeDTO(Disposal entity, DisposalDTO dto) {
		// Only the title is trimmed, and a null title stays null. The description is copied as is,
		// and the identifier is not touched here.
		entity.setTitle(dto.getTitle() == null ? null : dto.getTitle().trim());
		entity.setDescription(dto.getDescription());
		return entity;
	}

	@Override
	public DisposalDTO toDTO(Disposal entity) {
		DisposalDTO dto = new DisposalDTO();
		// Copies the identifier, title and description, which are the only fields the DTO mirrors
		// from the entity.
		dto.setIdEntity(entity.getIdEntity());
		dto.setTitle(entity.getTitle());
		dto.setDescription(entity.getDescription());
		return dto;
	}
}
