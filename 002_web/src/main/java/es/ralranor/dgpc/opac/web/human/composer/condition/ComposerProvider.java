/*
 * Looks up a composer by the term's SearchTermType in a configurable map and falls back to the
 * default composer for types with no entry.
 */
package es.ralranor.dgpc.opac.web.human.composer.condition;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.human.IHumanComposer;
import es.ralranor.dgpc.opac.web.human.IHumanComposerProvider;

import java.util.HashMap;
import java.util.Map;

public class ComposerProvider implements IHumanComposerProvider{

    private Map<SearchTermType, IHumanComposer> composers = new HashMap<SearchTermType, IHumanComposer>();
            
    private IHumanComposer defaultComposer;        
    
    @Override
    public IHumanComposer getHumanComposer(SearchTerm searchTerm) {    
        // With no default set, an unmapped type returns null here.
        IHumanComposer composer = composers.get(searchTerm.getKey());
        if(null!=composer) {
            return composer;
        }
        return defaultComposer;
    }
    
    /**
     * Replaces the whole map, including the empty one created at construction.
     */
    public void setComposers(Map<SearchTermType, IHumanComposer> composers) {
        this.composers = composers;
    }
    
    public void setDefaultComposer(IHumanComposer defaultComposer) {
        this.defaultComposer = defaultComposer;
    }

}
