/*
 * Supplies the rows of a modal list for browsing person names. The inherited panel asks countData
 * for the total and getDataList for each page, and both pass the typed filter and the current
 * query filter terms to the authorities service.
 */
package es.ralranor.dgpc.opac.web.components.browse.person;

import es.ralranor.dgpc.opac.service.AuthoritiesService;
import es.ralranor.dgpc.opac.web.components.browse.AbstractQueryFilterBrowsePanel;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class PersonBrowsePanel extends AbstractQueryFilterBrowsePanel<String>
{
	private static final long serialVersionUID = 1L;

	@SpringBean(name = "authoritiesService")
	private AuthoritiesService authoritiesService;
	
	
	public PersonBrowsePanel(String id, IModel model, Component componentToBeUpdated)
	{
		super(id, "Persona", model, componentToBeUpdated);
	}
	
	@Override
	protected int countData(String filter)
	{
		// Counting uses the same inputs as getDataList, so the total matches the pages that can be
		// fetched.
		return authoritiesService.countPersons(filter, getQueryFilterSearchTerms());
	}
	
	@Override
	protected List<String> getDataList(String filter, int first, int count)
	{
		// first and count select the page and are passed straight to the service.
		return authoritiesService.getPersons(filter, first, count, getQueryFilterSearchTerms());
	}
    
}
