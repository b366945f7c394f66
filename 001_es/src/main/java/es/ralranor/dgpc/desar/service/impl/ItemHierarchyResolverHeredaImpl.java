package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.ItemService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * An implementation of {@link ItemHierarchyResolver} to resolve the flag HEREDA in {@link ItemDTO}.
 */
class ItemHierarchyResolverHeredaImpl implements ItemHierarchyResolver {

    private static final Logger log = LoggerFactory.getLogger(ItemHierarchyResolverHeredaImpl.class);

    /**
     * Placeholder text replaced by the parent item's value for the same tag and subfield code.
     */
    public static final String HEREDA = "#HEREDA#";
    public static final String DEFAULT_HEREDA = "";

    @Autowired
    private ItemService itemService;

    @Override
    public boolean needsResolve(Subfield sf) {
        return sf.find(HEREDA);
    }

    @Override
    public void resolve(ItemDTO item, DataField df, Subfield sf) {
        log.debug("resolve() - Resolving #HEREDA# in datafield: {}:{}, subfield: {}:{}",
                df.getTag(), df.getId(), sf.getCode(), sf.getId());
        // The original text is kept in the payload so unresolve can restore it.
        sf.setPayload(sf.getData());
        sf.setData(resolveSubfield(item, df, sf));
    }

    /**
     * Replaces all occurrences of exactly #HEREDA# in the {@link Subfield} data.
     * If the parent cannot solve the #HEREDA# then the string #HEREDA# is removed
     * @param sf the subfield to resolve
     * @param df the datafield where subfield is stored
     * @param item the item of the datafield
     * @return the data of the subfield after the resolution.
     */
    private String resolveSubfield(ItemDTO item, DataField df, Subfield sf) {
        return sf.getData().replace(HEREDA, getParentSubfieldData(item, df, sf));
    }

    /**
     * Gets recursively the data of the parent subfields.
     * @param item        the current item
     * @param datafield the current datafield where the subfield which data is being searched is stored
     * @param subfield  the subfield which data is being searched
     * @return the data of the subfield
     */
    private String getParentSubfieldData(ItemDTO item, DataField datafield, Subfield subfield) {

        // getSuperiorLevel() must be non-null; only a null id marks a root item.
        Integer parentItem = item.getSuperiorLevel().getIdItem();
        if (null == parentItem) {
            logBrokenHierarchy("No parent, it's a root item", item, datafield, subfield);
            return DEFAULT_HEREDA;
        }

        ItemDTO parentItemDTO = itemService.getItem(parentItem);
        Record parentMarcRecord = parentItemDTO.getMarcRecord();
        // Only the first parent field with this tag is consulted.
        DataField parentDatafield = (DataField) parentMarcRecord.getVariableField(datafield.getTag());
        if (null == parentDatafield) {
            logBrokenHierarchy("No parent datafield", item, datafield, subfield);
            return DEFAULT_HEREDA;
        }

        Subfield parentSubfield = parentDatafield.getSubfield(subfield.getCode());
        if (null == parentSubfield) {
            logBrokenHierarchy("No parent subfield", item, datafield, subfield);
            return DEFAULT_HEREDA;
        }

        // Si el subcampo del padre también hereda, se resuelve recursivamente
        if (needsResolve(parentSubfield)) {
            return resolveSubfield(parentItemDTO, parentDatafield, parentSubfield);
        }

        // Se devuelve el subcampo del padre
        return parentSubfield.getData();

    }

    private void logBrokenHierarchy(String error, ItemDTO item, DataField datafield, Subfield subfield) {
        log.warn("Broken {} hierarchy: {} for item#{} {}{}", HEREDA, error, item.getIdEntity(), datafield.getTag(), subfield.toString());
    }

    @Override
    public boolean needsUnresolve(Subfield sf) {
        // A non-null payload means resolve ran on this subfield before.
        return null != sf.getPayload();
    }

    @Override
    public void unresolve(ItemDTO item, DataField df, Subfield sf) {
        log.debug("unresolve() - Unresolving #HEREDA# in datafield: {}:{}, subfield: {}:{}",
                df.getTag(), df.getId(), sf.getCode(), sf.getId());
        sf.setData(sf.getPayload());
    }

}
