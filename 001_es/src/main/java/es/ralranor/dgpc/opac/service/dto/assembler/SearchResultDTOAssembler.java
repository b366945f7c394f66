/*
 * Builds the DTO for one search-engine hit, filling some fields by loading the stored item. The
 * top-level label depends on the configured top-level setting. It may need two repository lookups
 * plus an ISAD record built from MARC data. Access points come from the access-point assembler and
 * the superior level from its own assembler. Attachments are reread from the item when there are
 * several.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.repository.ItemRepository;
import es.ralranor.dgpc.opac.sengine.SearchResult;
import es.ralranor.dgpc.opac.sengine.SuperiorLevel;
import es.ralranor.dgpc.opac.service.dto.SearchResultDTO;
import es.ralranor.dgpc.opac.service.dto.SuperiorLevelDTO;
import es.ralranor.dgpc.opac.service.impl.OPACServiceSettings;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import java.util.ArrayList;
import java.util.List;

import org.elbetor.commons.domain.Attachment;
import org.elbetor.commons.domain.Item;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class SearchResultDTOAssembler extends BaseDTOAssembler<SearchResult, SearchResultDTO> {

    @Autowired
    @Qualifier("itemRepository")
    private ItemRepository itemRepository;

    @Autowired
    private ISADItemFactory isadItemFactory;

    @Autowired
    private SuperiorLevelDTOAssembler assemblerParentSearchResult;

    @Autowired
    private OPACServiceSettings opacServiceSettings;

    @Autowired
    private AccessPointsDTOAssembler accessPointsDTOAssembler;


    SearchResultDTOAssembler(){}

    @Override
    public SearchResultDTO toDTO(SearchResult sr) {
        SearchResultDTO dto = new SearchResultDTO();

        dto.setIdItem(sr.getIdItem());
        dto.setLevelDescription(sr.getDescriptionLevel());
        // pathIndex picks which element of the item's path names the top level; -1 means the
        // archive name from the hit is used instead.
        int pathIndex;
        switch(opacServiceSettings.getTopLevel()) {
            case TOP_ITEM:
                pathIndex = 0;
                break;
            case TOP_SECOND_ITEM:
                pathIndex = 1;
                break;
            default:
                dto.setTopLevel(sr.getArchive());
                pathIndex = -1;
        }
        // If the item is not found, or its path has no element at pathIndex, the top level stays
        // unset. Example: path [12, 34, 56] with TOP_SECOND_ITEM gives index 1, so item 34 is
        // loaded and its ISAD title is used.
        if (pathIndex >= 0) {
            Item item = itemRepository.findById(sr.getIdItem());
            if (null != item) {
                ArrayList<String> pathAsList = item.getPathAsList();
                if (pathIndex < pathAsList.size()) {
                    // Path elements are parsed as integer ids, and a non-numeric element throws
                    // NumberFormatException.
                    int topLevelId = Integer.parseInt(pathAsList.get(pathIndex));
                    Item topLevelItem = itemRepository.findById(topLevelId);
                    dto.setTopLevel(isadItemFactory.build(topLevelItem.getMarcRecord()).getTitle());
                }
            }
        }

        //Creators
       dto.setCreators(accessPointsDTOAssembler.getCreatorsList(sr));


        //accesspoints
        dto.setOtherAuthorities(accessPointsDTOAssembler.getOtherAuthoritiesList(sr));
        dto.setOtherAccessPoints(accessPointsDTOAssembler.getOtherAccessPointsList(sr));

        dto.setDates(sr.getDates());
        dto.setTitle(sr.getTitle());
        SuperiorLevel superiorLevel = sr.getSuperiorLevel();
        // The superior-level assembler returns an empty DTO for a null level, so this field is
        // always set.
        SuperiorLevelDTO superiorLevelDTO = assemblerParentSearchResult.fromSuperiorLevel(superiorLevel);
        dto.setSuperiorLevel(superiorLevelDTO);
        // These names from the hit are kept when there is at most one attachment or when the item
        // cannot be loaded.
        dto.setAttachmentsFileName(sr.getAttachments());

        // Con varios adjuntos se toman del item para conservar su orden
        if(sr.getAttachments().size() > 1) {
        	assignSortedAttachments(dto, sr);
        }

        dto.setReferenceCode(sr.getReferenceCode());
        dto.setHostItemRelatedInfo(sr.getHostItemRelatedInfo());
        dto.setLastModified(sr.getLastModified());
        return dto;
    }

    /**
     * Rebuilds the names from each Attachment source of the stored item, in the item's own order;
     * if the item is missing, the names from the hit remain.
     */
    private void assignSortedAttachments(SearchResultDTO dto, SearchResult sr) {
    	Item item = itemRepository.findById(sr.getIdItem());
        if(null != item) {
            List<String> sortedAttachments = new ArrayList<String>();
            for(Attachment attachment:item.getAttachments()) {
            	sortedAttachments.add(attachment.getSource());
            }
            dto.setAttachmentsFileName(sortedAttachments);
        }
	}

}
