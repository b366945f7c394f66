/*
 * Labels a MARC search term by mapping its tag string to a resource property through
 * MarcSearchFieldsConfiguration and resolving that property with a Wicket ResourceModel. Only
 * MarcSearchTerm instances are accepted; any other term type is rejected with
 * IllegalArgumentException instead of falling back.
 */
package es.ralranor.dgpc.opac.web.human.nameresolver;

import es.ralranor.dgpc.opac.sengine.MarcSearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanNameResolver;
import es.ralranor.dgpc.opac.web.search.MarcSearchFieldsConfiguration;
import es.ralranor.utils.Args;

import org.apache.wicket.model.ResourceModel;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * {@link IHumanNameResolver} specific for {@link MarcSearchTerm} implementation.
 * <p>
 * It looks in the resources to find the property to return the human name.
 *
 */
public class MarcHumanNameResolver implements IHumanNameResolver {

    @Autowired
    private MarcSearchFieldsConfiguration marcSearchFieldsConfiguration;

    @Override
    public String getHumanName(SearchTerm searchTerm) {
        // A null term fails here, before the type check.
        Args.requireNonNull(searchTerm, "searchTerm");
        if (searchTerm instanceof MarcSearchTerm) {
            MarcSearchTerm marcSearchTerm = (MarcSearchTerm) searchTerm;
            String marcTags = marcSearchTerm.getTag();
            String property = marcSearchFieldsConfiguration.getLabelPropertyFromMarcTags(marcTags);
            // The property is only a message key; the text shown comes from Wicket's resource
            // lookup for that key.
            return new ResourceModel(property).getObject();
        } else {
            throw new IllegalArgumentException("searchTerm argument must be a MarcSearchTerm but is a " + searchTerm.getClass());
        }
    }

}
