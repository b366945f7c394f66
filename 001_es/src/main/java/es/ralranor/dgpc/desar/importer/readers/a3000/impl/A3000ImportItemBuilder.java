/*
 * Builds one ImportItem from the consecutive A3000 lines sharing a PUNDAT. The first line added
 * sets the item's attributes (original id, parent, state, creation and deletion dates, FORDAT) and
 * starts a MARC record builder; every line, the first included, then feeds that record. Callers
 * call isDataForCurrentItem before add to find where the item ends. getImportItem attaches the
 * record and returns the item, or null if nothing was added.
 */
package es.ralranor.dgpc.desar.importer.readers.a3000.impl;

import es.ralranor.dgpc.desar.importer.Attribute;
import es.ralranor.dgpc.desar.importer.ImportItem;
import es.ralranor.utils.Strings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.marc4j.marc.Record;
import org.elbetor.commons.domain.ItemStateType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class A3000ImportItemBuilder {
	private static final Logger log = LoggerFactory.getLogger(A3000ImportItemBuilder.class);
	
	private ImportItem currentItem;
	private A3000MarcRecordBuilder marcRecordBuilder;


	public void add(A3000Data a3000Data) {
		if (currentItem == null) {
			initImportItem(a3000Data);
			marcRecordBuilder = new A3000MarcRecordBuilder();
		}
		marcRecordBuilder.add(a3000Data);
	}

	/** Indica si el registro A3000 pertenece al item actual */
	public boolean isDataForCurrentItem(A3000Data a3000Data) {
		// Before any line is added, every line belongs, so a fresh builder accepts the first line
		// it sees.
		if (currentItem==null)
			return true;
		String idItem = currentItem.getAttributeValue(Attribute.ID_ORIGINAL);
		return idItem.equals(a3000Data.idRegistro);
	}

	private void initImportItem(A3000Data a3000Data) {
		currentItem = new ImportItem();
		currentItem.addAttribute(Attribute.ID_ORIGINAL, a3000Data.idRegistro);

		// un item no puede ser su propio padre
		if (a3000Data.idRegistro.equals(a3000Data.nupunt)) {
			// The parent attribute is still added, with a null value, so it is present but empty.
			currentItem.addAttribute(Attribute.ID_PARENT, (String)null);
			log.warn("Item #{}, it cannot be its own parent. Assuming null parent.", a3000Data.idRegistro);
		} else {
			currentItem.addAttribute(Attribute.ID_PARENT, a3000Data.nupunt);
		}

		// Only exactly "S" marks the item EXPUNGED; null, "N" or lower-case "s" give DESCRIBED.
		currentItem.addAttribute(Attribute.STATE, itemStateFromA3000Nubaja(a3000Data.nubaja).getKey());
		Date creationDate = nufealiAsUTCDate(a3000Data);
		// An empty or unparseable NUFEALI yields null, and the creation date is then simply not
		// set.
		if (creationDate != null)
			currentItem.addAttribute(Attribute.CREATION_DATE, creationDate);
		currentItem.addAttribute(A3000Attribute.CUSTOM_ATTR_FORDAT, a3000Data.fordat);
		// A deletion date is set only if one of the two columns has text and that text parses.
		if (hasDeleteDate(a3000Data)) {
			Date deleteDate = nufebaAsUTCDate(a3000Data);
			if (deleteDate!=null)
				currentItem.addAttribute(Attribute.DELETED_DATE, deleteDate);
		}
			
	}

	private Date nufealiAsUTCDate(A3000Data a3000Data) {
		return parseUTCDate(a3000Data.nufeali, "yyyyMMdd",  a3000Data.idRegistro);
	}

	private ItemStateType itemStateFromA3000Nubaja(String nubaja) {
		if ("S".equals(nubaja))
			return ItemStateType.EXPUNGED;
		else
			return ItemStateType.DESCRIBED;
	}

	/*
	 * Se contemplan ambos campos de fecha de borrado; NUFEBAI tiene preferencia
	 */
	private Date nufebaAsUTCDate(A3000Data a3000Data) {
		// NUFEBAI is read as yyyyMMdd and NUFEBA as dd/MM/yy, whose two-digit year
		// SimpleDateFormat places within 80 years before or 20 after now; a non-empty NUFEBAI that
		// fails to parse gives null without trying NUFEBA.
		if(!Strings.isEmpty(a3000Data.nufebai))
			return parseUTCDate(a3000Data.nufebai, "yyyyMMdd", a3000Data.idRegistro);
		else if (!Strings.isEmpty(a3000Data.nufeba))
			return parseUTCDate(a3000Data.nufeba, "dd/MM/yy",  a3000Data.idRegistro);
		else
			return null;
	}

	private Date parseUTCDate(final String date, final String datePattern, final String idRegistro) {
		if (Strings.isEmpty(date))
			return null;
		Date parsedDate=null;
		SimpleDateFormat format = new SimpleDateFormat (datePattern);
		// Parsing in UTC gives midnight UTC of the given day, whatever the JVM's default zone.
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		try {
			parsedDate = format.parse(date);
		} catch (ParseException e) {
			log.warn("item #{}: unexpected date format: '{}' / {}", new Object[]{idRegistro, date, format.toPattern()});
		}
		return parsedDate;
	}

	private boolean hasDeleteDate(A3000Data a3000Data) {
		return (!Strings.isEmpty(a3000Data.nufeba) || !Strings.isEmpty(a3000Data.nufebai));
	}

	public ImportItem getImportItem() {
		// marcRecordBuilder is created together with currentItem in the first add, so both are
		// null when no line was added.
		if (currentItem != null && marcRecordBuilder!=null) {
			Record record = marcRecordBuilder.getRecord();
			currentItem.setMarc(record);
		}
		return currentItem;
	}
}
