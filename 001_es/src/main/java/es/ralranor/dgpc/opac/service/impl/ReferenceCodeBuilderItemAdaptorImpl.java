package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.service.ReferenceCodeBuilderItemAdaptor;
import es.ralranor.dgpc.opac.service.dto.ItemOpacDTO;
import es.ralranor.utils.Strings;

import org.elbetor.opac.utils.converter.isad.ReferenceCodeBuilder;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Adapts an ItemOpacDTO to the ReferenceCodeBuilder, which works on the item's MARC record.
 *<br>Returns an empty string when no reference code can be built.
 */
public class ReferenceCodeBuilderItemAdaptorImpl implements ReferenceCodeBuilderItemAdaptor {


	@Autowired
	private ReferenceCodeBuilder referenceCodeBuilder;

	/**
	 * Folds every empty result from the builder into "", so callers see a single value for no
	 * code.
	 */
	public String getReferenceCode(ItemOpacDTO itemDTO) {
		String shortReferenceCode = referenceCodeBuilder.getReferenceCode(itemDTO.getMarcRecord()); 
		if (Strings.isEmpty(shortReferenceCode)) {
			return "";
		}
		return shortReferenceCode;
	}
}
