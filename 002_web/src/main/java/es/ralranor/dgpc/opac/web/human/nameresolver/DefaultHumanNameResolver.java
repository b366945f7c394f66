package es.ralranor.dgpc.opac.web.human.nameresolver;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.human.IHumanNameResolver;
import es.ralranor.dgpc.opac.web.results.refine.AddSearchTermSpecialized;

import org.apache.wicket.resource.loader.ClassStringResourceLoader;

/**
 * Obtiene el nombre 'amigable' del término de búsqueda.
 *
 * Los títulos se encuentran en el fichero de mensajes de Wicket
 * de AddSearchTermSpecialized y se obtienen a partir de la propiedad
 * key. La propiedad key viene del bean SearchTermType.
 */
public class DefaultHumanNameResolver implements IHumanNameResolver {

    @Override
    public String getHumanName(SearchTerm term) {
        // Labels come from the message bundle of AddSearchTermSpecialized, not from this class's
        // own resources.
        ClassStringResourceLoader loader = new ClassStringResourceLoader(AddSearchTermSpecialized.class);
        // The resource key is the key of the term's SearchTermType; the null component means no
        // component-specific lookup.
        return loader.loadStringResource(null, term.getKey().getKey());
    }

}
