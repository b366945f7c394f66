package es.ralranor.dgpc.opac.service.dto.assembler;

import es.ralranor.dgpc.opac.repository.ArchiveRepository;
import es.ralranor.dgpc.opac.repository.DescriptionLevelRepository;
import es.ralranor.dgpc.opac.sengine.FacetTermDefinition;
import es.ralranor.dgpc.opac.sengine.SearchTermType;

import java.util.HashMap;
import java.util.Map;

import org.elbetor.commons.domain.Archive;
import org.elbetor.commons.domain.DescriptionLevel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Maps raw facet descriptions to display names according to their SearchTermType. Archive and
 * description-level descriptions hold numeric ids, which their repositories resolve to the archive
 * name or the level name. Every other type passes through the general translator unchanged. Both
 * public translate methods end in the same map lookup.
 */
public class FacetTermDefinitionTranslator {

	private static final Logger log = LoggerFactory.getLogger(FacetTermDefinitionTranslator.class);

	@Autowired
	private ArchiveRepository archiveRepository;

	@Autowired
	private DescriptionLevelRepository descriptionLevelRepository;
	
	/**
	 * Only ARCHIVE and DESCRIPTION_LEVEL have entries here, and missing keys fall back to
	 * generalTranslator.
	 */
	private Map<SearchTermType, IFacetTermDefinitionTranslator> translators;
	
	/**
	 * The translator fields are declared below, but as instance initializers they run before this
	 * body, so the map receives non-null translators.
	 */
	public FacetTermDefinitionTranslator() {
		translators = new HashMap<SearchTermType, IFacetTermDefinitionTranslator>();
		translators.put(SearchTermType.ARCHIVE, archiveTranslator);
		translators.put(SearchTermType.DESCRIPTION_LEVEL, descriptionLevelTranslator);
	}
	
	// public methods
	public String translate(FacetTermDefinition facetTermDefinition) {
		// Throws IllegalArgumentException when the category is not the name of a SearchTermType
		// constant.
		SearchTermType facetSearchTermType = SearchTermType.valueOf(facetTermDefinition.getCategory());
		String description = facetTermDefinition.getDescription();
		return translate(facetSearchTermType, description);
	}
	
	public String translate(SearchTermType facetSearchTermType, String description) {
		IFacetTermDefinitionTranslator translator = translators.get(facetSearchTermType);
		if (null == translator) {
			translator = generalTranslator;
		}
		String translatedDescription = translator.translate(description);
		// Identity translations are not logged; only the repository-backed ones are.
		if (log.isDebugEnabled() && (translator != generalTranslator)) {
			log.debug("translateTermDefinition() - SearchTermType: {}, description: {}", 
					facetSearchTermType, translatedDescription);
		}
		return translatedDescription;
	}

	// private fields and methods - implementation of translators
	private IFacetTermDefinitionTranslator generalTranslator = new IFacetTermDefinitionTranslator() {
		@Override
		public String translate(String facetDescription) {
			return facetDescription;
		}
	};

	private IFacetTermDefinitionTranslator archiveTranslator = new IFacetTermDefinitionTranslator() {
		@Override
		public String translate(String facetDescription) {
			// A non-numeric description throws NumberFormatException here. A description of 12,
			// for example, becomes the name of archive 12.
			Integer id = new Integer(facetDescription);
			log.debug("archiveFacetTermDefinition - archive: {}", id);
			Archive archive = archiveRepository.findById(id);
			// An id with no matching archive falls back to the raw id text.
			if (null != archive ) {
				String archiveName = archive.getArchive();
				log.debug("archiveFacetTermDefinition - archiveName: {}", archiveName); 
				return archiveName;
			} else {
				return facetDescription;
			}
		}
	};	

	private IFacetTermDefinitionTranslator descriptionLevelTranslator = new IFacetTermDefinitionTranslator() {
		@Override
		public String translate(String facetDescription) {
			// Follows the same scheme as the archive translator: the id is parsed, looked up, and
			// returned as the level name, or as the original text if no level matches.
			Integer id = new Integer(facetDescription);
			log.debug("descriptionLevelTranslator - descriptionLevel: {}", id);
			DescriptionLevel descriptionLevel = descriptionLevelRepository.findById(id);
			if (null != descriptionLevel ) {
				String descriptionLevelName = descriptionLevel.getDescriptionLevel();
				log.debug("descriptionLevelTranslator - descriptionLevelName: {}", descriptionLevelName);
				return descriptionLevelName;
			} else {
				return facetDescription;
			}
		}
    };
}
