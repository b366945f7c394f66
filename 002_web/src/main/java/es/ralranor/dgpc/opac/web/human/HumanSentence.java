/*
 * Turns search terms into readable sentence fragments: for each term a name provider gives the
 * label, a per-type value transformer gives the value text, and a composer from the chosen
 * provider joins them. getCompleteHumanSentence sorts a query's terms into archive, description
 * level, fixed search and general conditions, and packs the results for display.
 */
package es.ralranor.dgpc.opac.web.human;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.human.valuetransformer.DefaultHumanValueTransformer;
import es.ralranor.utils.Assert;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

public class HumanSentence {

	@Autowired
	public IHumanNameProvider defaultHumanNameProvider;	
	
	@Autowired @Qualifier("literalComposerProvider")
	IHumanComposerProvider literalComposerProvider;
	
	@Autowired @Qualifier("conditionComposerProvider")
	IHumanComposerProvider conditionComposerProvider;
	
	/**
	 * Keyed by term type and read for every sentence, so it must be set before any sentence is
	 * built; types without an entry get a new DefaultHumanValueTransformer.
	 */
	private Map<SearchTermType, IHumanValueTransformer> humanValueTransformers;


	public String obtainHumanSentence(SearchTerm term, IHumanComposerProvider composerProvider) {
		return obtainHumanSentence(term, defaultHumanNameProvider, composerProvider);
	}	

	private String obtainHumanSentence(SearchTerm term, IHumanNameProvider nameProvider, IHumanComposerProvider composerProvider) {
		Assert.argumentNotNull(term,"searchTerm");
		Assert.argumentNotNull(nameProvider,"nameProvider");
		Assert.argumentNotNull(composerProvider,"composerProvider");
				
		String humanName=nameProvider.getHumanNameResolver(term).getHumanName(term);
		String humanValue=getHumanValueTransformer(term).getHumanValue(term);		
		IHumanComposer composer = composerProvider.getHumanComposer(term);					
		return composer.composeHumanSentence(term, humanName, humanValue);
	}
	
	
	private IHumanValueTransformer getHumanValueTransformer(SearchTerm term) {
		IHumanValueTransformer transformer=humanValueTransformers.get(term.getKey());
		if (null!=transformer) {
			return transformer;
		}
		return new DefaultHumanValueTransformer();
	}


	public Object[] getCompleteHumanSentence(QueryDef terms) {
		Assert.argumentNotNull(terms,"QueryDef");
		
		List<String> generalConditionsList=new ArrayList<String>();
		String defaultArchives="Cualquier Archivo";
		String archives = defaultArchives;
		String descriptionLevels = "Cualquier Nivel";
		String fixedSearch = null;
			
		// When a category repeats, the last ARCHIVE, DESCRIPTION_LEVEL or FIXED_TERMS term wins;
		// only general conditions accumulate. Archives use the literal composer, all other terms
		// the condition composer.
		for(SearchTerm term: terms.getSearchTerms()) {
			if(SearchTermType.ARCHIVE.equals(term.getKey())) {
				archives = obtainHumanSentence(term, literalComposerProvider);
			} else if(SearchTermType.DESCRIPTION_LEVEL.equals(term.getKey())) {
				descriptionLevels = obtainHumanSentence(term, conditionComposerProvider);
			} else if(SearchTermType.FIXED_TERMS.equals(term.getKey())) {
				fixedSearch = obtainHumanSentence(term, conditionComposerProvider);

			} else {
				generalConditionsList.add(obtainHumanSentence(term,conditionComposerProvider));
			}
		}

		List<String> firstLine = new ArrayList<String>();

		// The archive text is dropped only when a fixed search exists and archives are still the
		// default: fixed search F alone gives [F], and no fixed search gives [archives].
		if(fixedSearch != null)
			firstLine.add(fixedSearch);
		if(fixedSearch == null || !archives.equals(defaultArchives))
			firstLine.add(archives);

		// Element 0 is the first-line list, element 1 the description level string and element 2
		// the list of general conditions.
		return new Object[]{firstLine, descriptionLevels, generalConditionsList};
	}
	
	public void setHumanValueTransformers(Map<SearchTermType, IHumanValueTransformer> humanValueTransformers) {
		this.humanValueTransformers = humanValueTransformers;
	}

}
