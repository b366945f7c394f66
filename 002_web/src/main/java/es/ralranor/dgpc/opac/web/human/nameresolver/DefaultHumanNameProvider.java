package es.ralranor.dgpc.opac.web.human.nameresolver;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.human.IHumanNameProvider;
import es.ralranor.dgpc.opac.web.human.IHumanNameResolver;

import java.util.HashMap;
import java.util.Map;

/**
 * Por defecto, todos los tipos de término se resuelven de la misma manera
 * delegando en el <code>DefaultHumanNameResolver</code> salvo algunas
 * excepciones.
 */
public class DefaultHumanNameProvider implements IHumanNameProvider {

    /**
     * Mapea el tipo de término de búsqueda con su resolver de etiqueta
     */
    private Map<SearchTermType, IHumanNameResolver> humanNameResolvers = new HashMap<>();

    @Override
    public IHumanNameResolver getHumanNameResolver(SearchTerm searchTerm) {
        // Lookup is by the term's type; types missing from the map fall through to the default
        // resolver.
        IHumanNameResolver resolver = this.humanNameResolvers.get(searchTerm.getKey());
        if (null != resolver) {
            return resolver;
        }
        // A new default resolver is created on every miss, so it holds no state between calls.
        return new DefaultHumanNameResolver();
    }

    /**
     * Replaces the whole map rather than merging into it.
     */
    public void setHumanNameResolvers(Map<SearchTermType, IHumanNameResolver> humanNameResolvers) {
        this.humanNameResolvers = humanNameResolvers;
    }
}
