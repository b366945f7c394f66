/*
 * Shows a monograph portal by its title instead of the short description stored as the term value.
 * When the service finds no portal for that short description, the value itself is shown.
 */
package es.ralranor.dgpc.opac.web.human.valuetransformer;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.MonographPortalService;
import es.ralranor.dgpc.opac.service.dto.MonographPortalDTO;
import es.ralranor.dgpc.opac.web.human.IHumanValueTransformer;

import org.springframework.beans.factory.annotation.Autowired;

public class MonographPortalHumanValueTransformer implements IHumanValueTransformer {

    @Autowired
    private MonographPortalService monographPortalService;

    @Override
    public String getHumanValue(SearchTerm searchTerm) {
        String shortDesc = searchTerm.getValue();
        MonographPortalDTO monographPortalDTO = monographPortalService.findByShortDesc(shortDesc);
        return monographPortalDTO == null ? shortDesc : monographPortalDTO.getTitle();
    }
}
