/*
 * Declares a batch contract whose one operation takes search filter terms and a list of item
 * modifications.
 */
package es.ralranor.dgpc.desar.batch;

import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.utils.modifications.ObjectModification;

import java.util.List;

import org.elbetor.commons.workstatus.service.dto.WorkInProgressListener;

public interface ItemBatchService {

    /**
     * The return type is a work-status listener, not the modified items themselves.
     */
    WorkInProgressListener massiveModifications(List<SearchTerm> filterTerms, List<ObjectModification<ItemDTO>> modList);
}
