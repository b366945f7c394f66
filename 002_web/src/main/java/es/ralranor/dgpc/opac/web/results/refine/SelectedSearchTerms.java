/*
 * Builds a list of the search terms in the current query, each shown as a readable sentence paired
 * with the query that remains once that term is dropped. The constructor turns the QueryDef into
 * SearchObject entries through getSearchTermsSentences, then a ListView renders each entry as a
 * SelectedSearchTermLabel. The archive service, sentence builder and composer provider are all
 * used during construction, so they must already be injected when the constructor body runs.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.sengine.SearchTermType;
import es.ralranor.dgpc.opac.service.ArchiveService;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.human.HumanSentence;
import es.ralranor.dgpc.opac.web.human.IHumanComposerProvider;
import es.ralranor.dgpc.opac.web.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This component shows the currently selected search terms.
 * 
 */
public class SelectedSearchTerms extends Panel {

	private static final Logger log = LoggerFactory.getLogger(SelectedSearchTerms.class);
	@SpringBean(name="archiveService")
	ArchiveService archiveService;
	@SpringBean
	HumanSentence humanSentence;
	@SpringBean(name="conditionComposerProvider")
	IHumanComposerProvider conditionComposerProvider;
	
	public SelectedSearchTerms(final String id, QueryDef terms) {
		super(id);
		
		// The list is built once, when the panel is constructed.
		List<SearchObject> list = getSearchTermsSentences(terms);
		ListView<SearchObject> lv = new ListView<SearchObject>("list", list) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(ListItem<SearchObject> item) {
				SearchObject searchObject = (SearchObject) item.getDefaultModelObject();
				// Each label receives the sentence to show and the query without its own term.
				item.add(new SelectedSearchTermLabel("object", searchObject.getSentence(), searchObject.getQueryDef()));				
			}
		};		
		
		add(lv);
	}

	private List<SearchObject> getSearchTermsSentences(QueryDef terms) {
		
		if (log.isDebugEnabled()){
			log.debug("getSearchTermsSentences(SearchTermsDTO) - start");
		}
		
		if (log.isDebugEnabled()){
			log.debug("getSearchTermsSentences(SearchTermsDTO) - terms="+terms);
		}

		// Read once per call and used below to hide archive terms when there are zero or one
		// archives.
		int cntArchive = archiveService.getArchivesCount();
		List<SearchObject> list = new ArrayList<SearchObject>();
		List<SearchTerm> searchTerms = terms.getSearchTerms();
		
		if (log.isDebugEnabled()){
			log.debug("getSearchTermsSentences(SearchTermsDTO) - searchTerms="+searchTerms);
		}
		
		for (Iterator<SearchTerm> it = searchTerms.iterator(); it.hasNext();) {
			
			SearchTerm term = it.next();
			
			if (log.isDebugEnabled()){
				log.debug("getSearchTermsSentences(SearchTermsDTO) - description="+term);
			}
				
			// Example: with a single archive, cntArchive is 1 and an ARCHIVE term is skipped, so
			// it gets neither a sentence nor a removal query. With three archives it is listed
			// like any other term.
			if (term.getKey() == SearchTermType.ARCHIVE && cntArchive <= 1)
				continue;
				
			SearchObject so = new SearchObject();
			so.setSentence(humanSentence.obtainHumanSentence(term, conditionComposerProvider));
			// The query for this entry is built from the full terms with only the current term
			// removed, so each entry's QueryDef still holds every other term.
			QueryDef newTerms = QueryBuilder.build(terms).remove(term);
			so.setQueryDef(newTerms);
			
			if (log.isDebugEnabled()){
				log.debug("getSearchTermsSentences(SearchTermsDTO) - add(SearchObject)="+so);
			}
			
			list.add(so);
		}
		
		
		
		if (log.isDebugEnabled()){
			log.debug("getSearchTermsSentences(SearchTermsDTO) - end");
		}
		return list;
	}

	private static final long serialVersionUID = 1L;
}
