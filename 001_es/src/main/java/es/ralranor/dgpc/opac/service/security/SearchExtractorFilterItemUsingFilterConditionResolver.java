/*
 * Applies the injected item filter to the MARC record held by an index item, logging the item id
 * before the call and the record after it.
 */
package es.ralranor.dgpc.opac.service.security;

import es.ralranor.dgpc.opac.sengine.extractor.SearchExtractorFilterItem;
import es.ralranor.utils.Assert;

import org.marc4j.marc.Record;
import org.elbetor.sengine.type.ItemIndex;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class SearchExtractorFilterItemUsingFilterConditionResolver implements
		SearchExtractorFilterItem {

	private static final Logger log = LoggerFactory
			.getLogger(SearchExtractorFilterItemUsingFilterConditionResolver.class);

	/**
	 * Set by Spring field injection; filterItemByRole throws a NullPointerException if it was
	 * never injected.
	 */
	@Autowired
	private ItemOpacServiceGetItemFilter itemServiceGetItemFilter;

	public void filterItemByRole(ItemIndex item) {

		Assert.notNull(item, "item");
		Integer idItem = item.getIdItem();

		log.debug("filtering item#{}", idItem);

		Record record = item.getMarcRecord();

		// Any result of the call is discarded; the trace below logs the same record object after
		// the filter has run.
		itemServiceGetItemFilter.modify(record);

		log.trace("filtered item#{}, {}", idItem, record);
	}

}
