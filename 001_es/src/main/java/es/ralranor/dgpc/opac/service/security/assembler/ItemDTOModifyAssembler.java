/*
 * Turns fixed-term DTOs into ItemDTOModify objects, each pairing a parsed DAC function and its
 * argument string with a record-modifying action. toListOfItemDTOModify passes each term in turn
 * through toItemDTOModify and drops those whose condition the injected parser does not match. The
 * action is chosen from the term's search-term type and takes the term's value as its parameter.
 */
package es.ralranor.dgpc.opac.service.security.assembler;

import es.ralranor.dgpc.opac.service.dto.FixedTermDTO;
import es.ralranor.dgpc.opac.service.security.ItemDTOModify;
import es.ralranor.dgpc.opac.service.security.ItemDTOModifyAction;
import es.ralranor.dgpc.opac.service.security.ItemServiceRemoveDatafieldsActionModifyAction;
import es.ralranor.dgpc.opac.service.security.ItemServiceRemoveSubfieldsActionModifyAction;

import java.util.LinkedList;
import java.util.List;

import org.marc4j.marc.Record;
import org.elbetor.commons.recordfilter.dac.DACFunction;
import org.elbetor.commons.recordfilter.dac.DACFunctionParserResult;
import org.elbetor.commons.recordfilter.dac.impl.DACFunctionParser;
import org.elbetor.commons.recordfilter.executor.IModifyAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public class ItemDTOModifyAssembler {

	private static final Logger log = LoggerFactory
			.getLogger(ItemDTOModifyAssembler.class);

	@Autowired
	private DACFunctionParser dacFunctionParser;

	/**
	 * A null list throws a NullPointerException, and an empty one gives an empty list; the output
	 * keeps the input order.
	 */
	public List<ItemDTOModify> toListOfItemDTOModify(
			List<FixedTermDTO> fixedTermList) {

		if (log.isDebugEnabled()) {
			log.debug("resolveFilterCondition() - Resolving {} filter conditions.", fixedTermList.size());
		}
		List<ItemDTOModify> filterConditions = new LinkedList<>();
		for (FixedTermDTO fixedTerm : fixedTermList) {

			ItemDTOModify filterCondition = toItemDTOModify(fixedTerm);
			// Unmatched conditions come back as null and are skipped, so the result can be shorter
			// than the input.
			if (filterCondition != null) {
				filterConditions.add(filterCondition);
			}
		}

		if (log.isDebugEnabled()) {
			log.debug("resolveFilterCondition() - filterConditions={}", filterConditions);
		}
		return filterConditions;

	}

	public ItemDTOModify toItemDTOModify(FixedTermDTO fixedTerm) {

		DACFunctionParserResult parse = dacFunctionParser.parse(fixedTerm.getCondition());

		if (!parse.isMatched()) {
			log.warn("Unknown function in  FixedTermDTO: {}", fixedTerm);
			return null;
		}

		DACFunction function = parse.getFunction();
		String arguments = parse.getArguments();
		IModifyAction<Record> modifierExecutor;
		// valueOf throws IllegalArgumentException for a name that is not an ItemDTOModifyAction
		// constant, or NullPointerException for a null one, which also aborts
		// toListOfItemDTOModify.
		switch (ItemDTOModifyAction.valueOf(fixedTerm.getSearchTermType())) {
			case REMOVE_MARC_DATAFIELDS:
				modifierExecutor = new ItemServiceRemoveDatafieldsActionModifyAction(fixedTerm.getValue());
				break;
			case REMOVE_MARC_SUBFIELDS:
				modifierExecutor = new ItemServiceRemoveSubfieldsActionModifyAction(fixedTerm.getValue());
				break;
			// Any other constant leaves the action null, but an ItemDTOModify is still built with
			// it.
			default:
				modifierExecutor = null;
		}
		return new ItemDTOModify(function, arguments, modifierExecutor);
	}
}
