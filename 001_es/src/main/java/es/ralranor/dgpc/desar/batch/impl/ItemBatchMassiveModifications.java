/*
 * Contract for starting a bulk modification of the items matched by search terms, with progress
 * reported to the given listener.
 */
package es.ralranor.dgpc.desar.batch.impl;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

public interface ItemBatchMassiveModifications {

    void massiveModifications(List<SearchTerm> terms, List<ObjectModification<ItemDTO>> modifications, WorkInProgressListener workListener);

}
