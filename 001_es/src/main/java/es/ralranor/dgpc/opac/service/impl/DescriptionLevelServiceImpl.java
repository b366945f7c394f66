/*
 * Read-only service for description levels. It loads them through DescriptionLevelRepository,
 * converts them with DescriptionLevelDTOAssembler, and maps short descriptions to numeric ids. The
 * generic methods getEntity, getEntities and getEntitiesCount delegate to the specific ones, and
 * getEntities returns the full hierarchy-ordered list whatever arguments it gets.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.repository.DescriptionLevelRepository;
import es.ralranor.dgpc.opac.service.DescriptionLevelService;
import es.ralranor.dgpc.opac.service.dto.DescriptionLevelDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.DescriptionLevelDTOAssembler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.elbetor.commons.domain.DescriptionLevel;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Description level Service implementation
 *
 */
@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
public class DescriptionLevelServiceImpl implements DescriptionLevelService
{

	@Autowired
	private DescriptionLevelRepository descriptionLevelRepository;
	@Autowired
	private DescriptionLevelDTOAssembler descriptionLevelAssembler;
    	

	@Override
	public List<DescriptionLevelDTO> getDescriptionLevels()
    {
		// ordered by hierarchy, without paging
		List<DescriptionLevel> levels = this.descriptionLevelRepository.findAll("hierarchy",true,0,0);
        return this.descriptionLevelAssembler.toDTOList(levels);
    }
    
	public DescriptionLevelDTO getDescriptionLevelById(Integer id) {
		DescriptionLevel level = this.descriptionLevelRepository.findById(id); 
		// An unknown id gives null instead of calling the assembler.
		if(level==null){
			return null;
		}
		return this.descriptionLevelAssembler.toDTO(level);
	}

	@Override
	public int countAll() {
		return this.descriptionLevelRepository.countAll();
	}

	
	/**
	 * Every call reloads all levels to rebuild the map. The conversion is all or nothing: an
	 * unknown short description fails the whole call. Example: ["A","X"] with only A known yields
	 * one id against two inputs, so the size check throws a RuntimeException listing the input,
	 * the partial ids and the map.
	 */
	public List<Integer> mapToDescriptionLevelId(List<String> listOfShortDesc) {
		List<Integer> listOfId = new ArrayList<Integer>();
		Integer descriptionLevelId;
		Map<String, Integer> shortDescToId = mapOfShortDescToId();
		for (String shortDesc : listOfShortDesc) {
			descriptionLevelId = shortDescToId.get(shortDesc);
			if( descriptionLevelId != null )
			{
				listOfId.add(descriptionLevelId);
			}
		}
		if( listOfShortDesc.size() != listOfId.size() )
		{
			throw new RuntimeException(String.format("Cannot convert: %s to list of id: %s using map: %s",listOfShortDesc,listOfId,shortDescToId));
		}
		return listOfId;
	}

	private Map<String, Integer> mapOfShortDescToId() {
		Map<String,Integer> map = new HashMap<String, Integer>();
		List<DescriptionLevel> all = descriptionLevelRepository.findAll();
		for (DescriptionLevel descriptionLevel : all) {
			// If two levels share a short description, the one later in findAll's order wins.
			map.put(descriptionLevel.getShortDesc(), descriptionLevel.getIdDescriptionLevel() );
		}
		return map;
	}

	@Override
	public DescriptionLevelDTO getEntity(Integer idEntity) {
		return getDescriptionLevelById(idEntity);
	}

	@Override
	public List<DescriptionLevelDTO> getEntities(String orderBy, boolean isAscending, int first,
			int count) {
		// FIXME aplicar los parámetros first, count y orderBy ver la llamada.
		return getDescriptionLevels();
	}
	
	@Override
	public int getEntitiesCount() {
		return countAll();
	}

}
