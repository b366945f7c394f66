/*
 * Resolves the fixed searches of type ITEM_SERVICE into ItemDTOModify objects by handing the whole
 * list of matching terms to the autowired ItemDTOModifyAssembler. Its result type is the one
 * MarcRecordFilter takes as its resolver.
 */
package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.service.security.assembler.ItemDTOModifyAssembler;
import es.ralranor.dgpc.opac.type.FixedSearchType;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;

public class ItemServiceDatabaseResolver
        extends
            AbstractDataBaseModifyActionsResolver<List<ItemDTOModify>> {

    @Autowired
    private ItemDTOModifyAssembler itemDTOModifyAssembler;

    @Override
    public List<ItemDTOModify> resolveModifyActions(
            List<FixedTermDTO> fixedTermList) {
        return itemDTOModifyAssembler.toListOfItemDTOModify(fixedTermList);
    }

    @Override
    public FixedSearchType getFixedSearchType() {
        return FixedSearchType.ITEM_SERVICE;
    }
}
