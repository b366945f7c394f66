/*
 * Shows a hierarchy path term by the title of its last node. The trailing numeric segment is read
 * as an item id, its MARC record is loaded and built into an ISADItem, and that item's title is
 * returned; if there is no record, the original value is returned.
 */
package es.ralranor.dgpc.opac.web.human.valuetransformer;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.dgpc.opac.web.human.IHumanValueTransformer;

import org.marc4j.marc.Record;
import org.elbetor.opac.utils.converter.isad.ISADItem;
import org.elbetor.opac.utils.converter.isad.ISADItemFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SchemaTableHumanValueTransformer implements IHumanValueTransformer {

    @Autowired
    private ItemService itemService;

    @Autowired
    private ISADItemFactory isadItemFactory;

    @Override
    public String getHumanValue(SearchTerm searchTerm) {
        String path = searchTerm.getValue();
        if (path.endsWith("i")) {
            path = path.substring(0, path.length() - 1);
        }
        // For '12/345/678i', the 'i' is stripped and 678 is parsed. A value without '/' is parsed
        // whole, since lastIndexOf gives -1. A non-numeric tail throws NumberFormatException out
        // of this method.
        int lastSlash = path.lastIndexOf('/');
        int idSuperiorLevel = Integer.parseInt(path.substring(lastSlash + 1));
        Record marcRecord = itemService.getMarcRecord(idSuperiorLevel);
        if (marcRecord != null) {
            ISADItem superiorLevel = isadItemFactory.build(marcRecord);
            return superiorLevel.getTitle();
        } else {
            return searchTerm.getValue();
        }
    }
}
