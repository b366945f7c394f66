/*
 * Runs a pluggable set of hierarchy resolvers over an item's MARC record, in one of two
 * directions. The visitor callback receives a data field together with one of its subfields. Every
 * resolver in the injected list is asked whether it wants that subfield, and the ones that answer
 * yes act on the item. `resolve` uses the `needsResolve`/`resolve` pair and `unresolve` uses the
 * `needsUnresolve`/`unresolve` pair, so the two passes never mix.
 */
package es.ralranor.dgpc.desar.service.impl;

import es.ralranor.dgpc.desar.service.ItemHierarchyService;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;

import java.util.List;

import org.marc4j.marc.DataField;
import org.marc4j.marc.Record;
import org.marc4j.marc.Subfield;
import org.marc4j.utils.MarcVisitor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ItemHierarchyServiceImpl implements ItemHierarchyService {

    private static final Logger log = LoggerFactory.getLogger(ItemHierarchyServiceImpl.class);


    /**
     * The list can be filled by Spring injection or by `setResolvers`, and it is iterated in list
     * order for every subfield.
     */
    @Autowired
    private List<ItemHierarchyResolver> resolvers;


    @Override
    public void resolve(final ItemDTO item) {
        final Record record = item.getMarcRecord();

        log.debug("resolve() - Searching in item#{}", item.getIdEntity());

        MarcVisitor.visit(record, new MarcVisitor.ISubfieldVisitor() {
            @Override
            public void onSubfield(final DataField datafield, final Subfield subfield) {
                // Each resolver is checked on its own with no early exit, so several resolvers may
                // act on the same subfield, in list order.
                for (ItemHierarchyResolver resolver : resolvers) {
                    // The `item` itself is passed along with its field and subfield, so any
                    // resolver may change the item while the rest of the record is still being
                    // visited.
                    if (resolver.needsResolve(subfield)) {
                        resolver.resolve(item, datafield, subfield);
                    }
                }
            }
        });
    }


    @Override
    public void unresolve(ItemDTO item) {
        final Record record = item.getMarcRecord();

        log.debug("unresolve() - Searching in item#{}", item.getIdEntity());

        MarcVisitor.visit(record, new MarcVisitor.ISubfieldVisitor() {
            @Override
            public void onSubfield(final DataField datafield, final Subfield subfield) {
                for (ItemHierarchyResolver resolver : resolvers) {
                    if (resolver.needsUnresolve(subfield)) {
                        resolver.unresolve(item, datafield, subfield);
                    }
                }
            }
        });

    }

    /**
     * Setter that replaces the injected list, for example when the bean is wired by hand.
     */
    public void setResolvers(List<ItemHierarchyResolver> resolvers) {
        this.resolvers = resolvers;
    }
}
