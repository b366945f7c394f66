/*
 * Converts FixedSearch entities to FixedSearchDTO and merges edited DTOs back into entities. Each
 * child FixedTerm and FixedSearchCondition is handled by its own injected assembler. toDTO copies
 * the scalar fields and converts a child list only when it holds elements. merge copies the
 * scalars, then reconciles terms and then conditions through CollectionsSync: children are paired
 * by idEntity, the child assembler updates or builds each one, and every added child is pointed
 * back at the owning FixedSearch. Both child assemblers must be set, by injection or by the
 * setters, before either direction is used.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.domain.FixedSearch;
import es.ralranor.dgpc.opac.domain.FixedSearchCondition;
import es.ralranor.dgpc.opac.domain.FixedTerm;
import es.ralranor.dgpc.opac.repository.FixedSearchRepository;
import es.ralranor.dgpc.opac.service.dto.FixedSearchConditionDTO;
import es.ralranor.dgpc.opac.service.dto.FixedSearchDTO;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;
import es.ralranor.utils.CollectionsSync;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * Assembler para instancias de {@link FixedSearchDTO}.
 * 
 */
public class FixedSearchDTOAssembler extends BaseDTOAssembler<FixedSearch, FixedSearchDTO> {

    @Autowired
    private FixedSearchRepository fixedSearchRepository;
    /**
     * Converts conditions in toDTO and merges them in mergeFixedConditions, which reaches it
     * through FixedSearchDTOAssembler.this.
     */
    @Autowired
    private FixedSearchConditionDTOAssembler fixedSearchConditionDTOAssembler;
    @Autowired
    private FixedTermDTOAssembler fixedTermDTOAssembler;

    @Override
    public FixedSearchDTO toDTO(FixedSearch fixedSearch) {
        // The DTO takes its id through the constructor, while the remaining fields are copied by
        // setter below.
        FixedSearchDTO fixedSearchDTO = new FixedSearchDTO(fixedSearch.getIdFixedSearch());
        fixedSearchDTO.setTitle(fixedSearch.getTitle());
        fixedSearchDTO.setType(fixedSearch.getType());
        fixedSearchDTO.setEnabled(fixedSearch.isEnabled());
      
        List<FixedSearchCondition> fixedConditions = fixedSearch.getFixedConditions();

        // A null or empty list is skipped, so setFixedConditions is not called and the DTO keeps
        // its own default for that field; the terms below follow the same rule.
        if (fixedConditions != null && fixedConditions.size() > 0) {
            List<FixedSearchConditionDTO> conditionsDtoList = fixedSearchConditionDTOAssembler.toDTOList(fixedConditions);
            fixedSearchDTO.setFixedConditions(conditionsDtoList);
        }

        List<FixedTerm> fixedTerms = fixedSearch.getFixedTerms();

        if (fixedTerms != null && fixedTerms.size() > 0) {
            List<FixedTermDTO> termsDtoList = fixedTermDTOAssembler.toDTOList(fixedTerms);
            fixedSearchDTO.setFixedTerms(termsDtoList);
        }
        return fixedSearchDTO;
    }

    /**
     * Updates the given entity in place, or builds a new one when fixedSearch is null; the id is
     * not copied from the DTO, so a new entity gets none here. Terms are reconciled before
     * conditions.
     */
    public FixedSearch merge(FixedSearch fixedSearch, FixedSearchDTO fixedSearchDTO) {
        if (fixedSearch == null) {
            fixedSearch = new FixedSearch();
        }
        fixedSearch.setTitle(fixedSearchDTO.getTitle());
        fixedSearch.setType(fixedSearchDTO.getType());
        fixedSearch.setEnabled(fixedSearchDTO.isEnabled());
        mergeFixedTerms(fixedSearch, fixedSearchDTO);
        mergeFixedConditions(fixedSearch, fixedSearchDTO);
        return fixedSearch;
    }

    /**
     * fixedSearch is final because the anonymous listener captures it to link added terms back to
     * their search.
     */
    public void mergeFixedTerms(final FixedSearch fixedSearch, FixedSearchDTO fixedSearchDTO) {
        CollectionsSync.syncCollections(fixedSearch.getFixedTerms(), fixedSearchDTO.getFixedTerms(),
              new CollectionsSync.Comparator<FixedTermDTO, FixedTerm>() {

            @Override
            public boolean bothAreTheSame(FixedTermDTO originDto, FixedTerm destination) {
                // A DTO without idEntity never matches an existing term, so it is treated as new;
                // e.g. a DTO with idEntity 5 pairs only with the entity whose idEntity is 5.
                return originDto.getIdEntity() != null && originDto.getIdEntity().equals(destination.getIdEntity());
            }

        }, new CollectionsSync.Merger<FixedTermDTO, FixedTerm>() {

            @Override
            public FixedTerm merge(FixedTermDTO origin, FixedTerm destination) {
                // Delegates to FixedTermDTOAssembler.merge, which creates a FixedTerm when
                // destination is null and copies condition, search term type and value.
                return FixedSearchDTOAssembler.this.fixedTermDTOAssembler.merge(origin, destination);
            }

        }, new CollectionsSync.Listener<FixedTerm>() {

            @Override
            public void removed(FixedTerm entity) {
            }

            @Override
            public void added(FixedTerm destination) {
                // Sets the owning side of the relation on each added term so it is linked to this
                // search.
                destination.setFixedSearch(fixedSearch);
            }
        });
    }

    /**
     * Same reconciliation as mergeFixedTerms, applied to conditions, with each pair merged by
     * fixedSearchConditionDTOAssembler.merge and the same idEntity matching rule.
     */
    private void mergeFixedConditions(final FixedSearch fixedSearch, FixedSearchDTO fixedSearchDTO) {
        CollectionsSync.syncCollections(fixedSearch.getFixedConditions(), fixedSearchDTO.getFixedConditions(),
              new CollectionsSync.Comparator<FixedSearchConditionDTO, FixedSearchCondition>() {
            
            @Override
            public boolean bothAreTheSame(FixedSearchConditionDTO originDto, FixedSearchCondition destination) {
                return originDto.getIdEntity() != null && originDto.getIdEntity().equals(destination.getIdEntity());
            }
        }, new CollectionsSync.Merger<FixedSearchConditionDTO, FixedSearchCondition>() {
            
            @Override
            public FixedSearchCondition merge(FixedSearchConditionDTO origin, FixedSearchCondition destination) {
                return FixedSearchDTOAssembler.this.fixedSearchConditionDTOAssembler.merge(origin, destination);
            }
        }, new CollectionsSync.Listener<FixedSearchCondition>() {
            
            @Override
            public void removed(FixedSearchCondition entity) {
            }
            
            @Override
            public void added(FixedSearchCondition destination) {
                // Links each added condition back to this search, as is done for terms.
                destination.setFixedSearch(fixedSearch);
                }
        });
    }

    
    
    public FixedSearchConditionDTOAssembler getFixedSearchConditionDTOAssembler() {
        return fixedSearchConditionDTOAssembler;
    }

    /**
     * Replaces the injected condition assembler, which toDTO and mergeFixedConditions then use.
     */
    public void setFixedSearchConditionDTOAssembler(FixedSearchConditionDTOAssembler fixedSearchConditionDTOAssembler) {
        this.fixedSearchConditionDTOAssembler = fixedSearchConditionDTOAssembler;
    }

    public FixedTermDTOAssembler getFixedTermDTOAssembler() {
        return fixedTermDTOAssembler;
    }

    public void setFixedTermDTOAssembler(FixedTermDTOAssembler fixedTermDTOAssembler) {
        this.fixedTermDTOAssembler = fixedTermDTOAssembler;
    }



}
