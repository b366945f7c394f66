/*
 * Maps the NAME setting search term to an IlikeSearchTermCondition on the name property, the
 * single condition this locator registers in its constructor.
 */
package es.ralranor.dgpc.opac.repository.impl;

import es.ralranor.dgpc.opac.type.SettingSearchTermType;

import org.elbetor.commons.repository.ext.impl.SearchTermConditionLocator;
import org.elbetor.commons.repository.ext.impl.termconditions.IlikeSearchTermCondition;

public class SettingSearchTermConditionLocator 
		extends SearchTermConditionLocator<SettingSearchTermType> {
	
	public SettingSearchTermConditionLocator() {
		add(SettingSearchTermType.NAME,
				new IlikeSearchTermCondition("name"));
	}
	
}
