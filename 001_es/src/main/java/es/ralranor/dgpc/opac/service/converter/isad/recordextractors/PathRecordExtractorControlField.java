/*
 * Resolves a storage path for a MARC record from its 001 control number. When that number is an
 * integer, ItemService is asked for the path of the item with that id. Any other outcome yields an
 * empty string.
 */
package es.ralranor.dgpc.opac.service.converter.isad.recordextractors;

import es.ralranor.dgpc.opac.service.ItemService;
import es.ralranor.utils.Strings;

import org.marc4j.marc.Record;
import org.elbetor.opac.utils.converter.isad.recordextractors.PathRecordExtractor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Path from MARC record 001 field.
 */
public class PathRecordExtractorControlField implements PathRecordExtractor {

	private static final Logger log = LoggerFactory.getLogger(PathRecordExtractorControlField.class);

    /**
     * Injected by Spring, and only getItemPath uses it, and only for integer identifiers.
     */
    @Autowired
    private ItemService itemService;
	
   	public String getRecordPath(Record marcRecord) {
   		// getting module identifier from record control field.
   		String recordIdentifier = marcRecord.getControlNumber();
  		return getItemPath(recordIdentifier, marcRecord);
   	}
	
    //private methods
	private String getItemPath(String recordIdentifier, Record marcRecord) {
	   	if (Strings.isInteger(recordIdentifier)) {
	   		// route for record of type "Item" 
	   		Integer idItem = Integer.valueOf(recordIdentifier);
	   		String itemPath = itemService.getPath(idItem);
	   		// A null or empty path from the service counts as missing: it is logged as a warning
	   		// and the method falls through to the empty string.
	   		if (!Strings.isEmpty(itemPath)) {
		   		return itemPath;
	   		}
	   		else {
	   			log.warn("Empty path for item #{}", idItem);
	   		}
	   	}
	   	else {
	   		// A record with no 001 value is logged at debug level only, while a non-numeric value
	   		// is logged as a warning.
	   		if (Strings.isEmpty(recordIdentifier)) {
				log.debug("Marc record without control field 001: {}", marcRecord);
	   		}
	   		else {
		   		log.warn("Invalid record identifier: {}, {}", recordIdentifier, marcRecord);
	   		}
	   	}
	   	// Every failure path ends here, so callers get an empty string rather than null.
	   	return "";
	}

}
