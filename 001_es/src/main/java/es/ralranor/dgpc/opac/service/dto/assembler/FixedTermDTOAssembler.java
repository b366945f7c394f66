/*
 * Maps FixedTerm entities to FixedTermDTO and back. It also rewrites DTO values through
 * FixedTermNameValueResolver, so a value written as an expression is replaced by its result. The
 * list form runs the single-term form on each element in order.
 */
package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.domain.FixedTerm;
import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.service.dto.assembler.BaseDTOAssembler;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class FixedTermDTOAssembler extends BaseDTOAssembler<FixedTerm, FixedTermDTO> {

    private static final Logger log = LoggerFactory.getLogger(FixedTermDTOAssembler.class);
    @Autowired
    private FixedTermNameValueResolver fixedTermNameValueResolver;

    @Override
    public FixedTermDTO toDTO(FixedTerm domainObject) {
        // idFixedTerm is copied but the owning FixedSearch is not, so the DTO carries no link to
        // its search.
        FixedTermDTO dto = new FixedTermDTO();
        dto.setCondition(domainObject.getCondition());
        dto.setIdFixedTerm(domainObject.getIdFixedTerm());
        dto.setSearchTermType(domainObject.getSearchTermType());
        dto.setValue(domainObject.getValue());
        return dto;
    }

    /**
     * The id is left untouched: an existing entity keeps its own, and a new one built here gets
     * none from the DTO.
     */
    public FixedTerm merge(FixedTermDTO fixedTermDTO, FixedTerm domainObject) {
        if (domainObject == null) {
            domainObject = new FixedTerm();
        }
        domainObject.setCondition(fixedTermDTO.getCondition());
        domainObject.setSearchTermType(fixedTermDTO.getSearchTermType());
        domainObject.setValue(fixedTermDTO.getValue());
        return domainObject;
    }

    /**
     * Returns a new list of the same size and order that holds the very DTO objects passed in,
     * with their values rewritten; a null list throws NullPointerException at the loop.
     */
    public List<FixedTermDTO> resolverFixedTermsUsingSettingConfig(List<FixedTermDTO> fixedTerms) {

        if (log.isDebugEnabled()) {
            log.debug("FixedTerm to resolver using settingConfig {}", fixedTerms);
        }
        List<FixedTermDTO> fixedTermsUsingSettingConfig = new ArrayList<>();
        for (FixedTermDTO fixedTermDTO : fixedTerms) {

            FixedTermDTO newFixedTermDTO = resolverFixedTermsUsingSettingConfig(fixedTermDTO);
            fixedTermsUsingSettingConfig.add(newFixedTermDTO);

        }

        if (log.isDebugEnabled()) {
            log.debug("FixedTerm value transformed using settingConfig {}", fixedTermsUsingSettingConfig);
        }
        return fixedTermsUsingSettingConfig;
    }

    public FixedTermDTO resolverFixedTermsUsingSettingConfig(FixedTermDTO fixedTerm) {
        // The resolver returns null and non-matching values unchanged, so plain values pass
        // through as they are.
        String fixedTermValue = this.fixedTermNameValueResolver.parserFixedTermCondition(fixedTerm.getValue());
        // The DTO is changed in place and returned, so every reference to it sees the new value.
        fixedTerm.setValue(fixedTermValue);
        return fixedTerm;
    }

}
