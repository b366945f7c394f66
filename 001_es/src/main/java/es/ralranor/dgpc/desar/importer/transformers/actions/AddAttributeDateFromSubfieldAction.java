/*
 * Parses a subfield's text with a configured date pattern. The date is stored as a UTC ISO-8601
 * attribute value through the inherited add logic.
 */
package es.ralranor.dgpc.desar.importer.transformers.actions;

import es.ralranor.utils.Assert;
import es.ralranor.utils.Dates;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.marc4j.marc.Subfield;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddAttributeDateFromSubfieldAction extends AddAttributeFromSubfieldAction{
	private static final Logger log = LoggerFactory.getLogger(AddAttributeDateFromSubfieldAction.class);
	private SimpleDateFormat inputFormat = null;
	
	public void setInputFormat(String format) {
		Assert.argumentNotNull(format, "format");
		this.inputFormat = new SimpleDateFormat(format);
		// Times in the input are read as UTC, so the parsed instant does not depend on the JVM's
		// default time zone.
		this.inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
		
	}
	
	@Override
	public void onBeforeOpen() {
		super.onBeforeOpen();
		// The action fails at startup if setInputFormat was never called.
		Assert.argumentNotNull(inputFormat, "format");
		if (log.isDebugEnabled())
			log.debug("Starting date to UTC converter action using input format string: '{}'", inputFormat.toPattern());
	}
	
	@Override
	protected String getValue(Subfield source) {
		// Any failure, including a parse mismatch or null data, logs a warning and returns null.
		// The base class then falls back to defaultValue or adds nothing.
		try{
			Date date = inputFormat.parse(super.getValue(source));
			return Dates.dateToUtcIso8601(date);
		}
		catch(Exception e){
			log.warn("Subfield value '{}' does not match date format '{}'", source.getData(), inputFormat.toPattern());
			return null;
		}
	}
}
