/*
 * Combines several MarcSearchFieldsConfiguration sources and answers each question from the first
 * source, in list order, that gives a non-empty answer. Empty means a null or empty list, a string
 * that Strings.isEmpty accepts, a length of 0 or a padding character of '\0'. When no source
 * answers, null, an empty list, 0 or '\0' is returned.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.utils.Strings;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MarcSearchFieldsConfigurationChain implements MarcSearchFieldsConfiguration {

	/**
	 * Kept as given, not copied; the list order decides priority.
	 */
	private final List<MarcSearchFieldsConfiguration> chain;
	
	public MarcSearchFieldsConfigurationChain(List<MarcSearchFieldsConfiguration> chain) {
		// A null list fails at construction; an empty list makes every lookup return its empty
		// value.
		Objects.requireNonNull(chain, "Missing List of MarcSearchFieldsConfiguration");
		this.chain = chain;
	}
	
	@Override
	public List<String> getMarcSearchFieldList() {
		
		for(MarcSearchFieldsConfiguration configuration : chain) {
			List<String> marcSearchFieldList = configuration.getMarcSearchFieldList();
			if(marcSearchFieldList != null && marcSearchFieldList.size() > 0) {
				return marcSearchFieldList;
			}
		}
		
		return Collections.emptyList();
	}

	@Override
	public String getMarcTags(String fieldName) {
		for(MarcSearchFieldsConfiguration configuration : chain) {
			// With sources [portal, properties], a portal field without a MARC attribute returns
			// null, so the tags from properties are used.
			String marcTags = configuration.getMarcTags(fieldName);
			if(!Strings.isEmpty(marcTags)) {
				return marcTags;
			}
		}
		
		return null;
	}

	@Override
	public int getLength(String fieldName) {
		for(MarcSearchFieldsConfiguration configuration : chain) {
			int length = configuration.getLength(fieldName);
			// 0 counts as not configured, so a source cannot override a later one with a length of
			// 0.
			if(length != 0) {
				return length;
			}
		}
		
		return 0;
	}

	@Override
	public char getPaddingChar(String fieldName) {
		for(MarcSearchFieldsConfiguration configuration : chain) {
			char paddingChar = configuration.getPaddingChar(fieldName);
			// '\0' is the not-configured marker; any other character, including a space, ends the
			// search.
			if(paddingChar != '\0') {
				return paddingChar;
			}
		}
		
		return '\0';
	}

	@Override
	public String getLabelProperty(String fieldName) {
		for(MarcSearchFieldsConfiguration configuration : chain) {
			String labelProperty = configuration.getLabelProperty(fieldName);
			if(!Strings.isEmpty(labelProperty)) {
				return labelProperty;
			}
		}
		
		return null;
	}

	@Override
	public String getLabelPropertyFromMarcTags(String marcTags) {
		for(MarcSearchFieldsConfiguration configuration : chain) {
			String labelProperty = configuration.getLabelPropertyFromMarcTags(marcTags);
			if(!Strings.isEmpty(labelProperty)) {
				return labelProperty;
			}
		}
		
		return null;
	}
	
	@Override
	public String getFieldName(String marcTags) {
		// Each source does its own reverse lookup; the first non-empty field name wins, even if a
		// later source would map the same tags to a different field.
		for(MarcSearchFieldsConfiguration configuration : chain) {
			String fieldName = configuration.getFieldName(marcTags);
			if(!Strings.isEmpty(fieldName)) {
				return fieldName;
			}
		}
		
		return null;
	}
}
