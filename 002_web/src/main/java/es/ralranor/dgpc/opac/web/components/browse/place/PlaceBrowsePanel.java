/*
 * Supplies the rows of a modal list for browsing place names. The inherited panel uses countData
 * for the total and getDataList for each page, and both pass the typed filter and the current
 * query filter terms to the authorities service.
 */
package es.ralranor.dgpc.opac.web.components.browse.place;

import es.ralranor.dgpc.opac.service.AuthoritiesService;
import es.ralranor.dgpc.opac.web.components.browse.AbstractQueryFilterBrowsePanel;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class PlaceBrowsePanel extends AbstractQueryFilterBrowsePanel<String>
{
	private static final long serialVersionUID = 1L;

	@SpringBean(name = "authoritiesService")
	private AuthoritiesService authoritiesService;
	
	
	public PlaceBrowsePanel(String id, IModel model, Component componentToBeUpdated)
	{
		super(id, "Lugar", model, componentToBeUpdated);
	}
	
	@Override
	protected int countData(String filter)
	{
		// Counting uses the same filter and terms as getDataList, so the total agrees with the
		// pages returned.
		return authoritiesService.countPlaces(filter, getQueryFilterSearchTerms());
	}
	
	@Override
	protected List<String> getDataList(String filter, int first, int count)
	{
		// The first and count page window goes to the service unchanged.
		return authoritiesService.getPlaces(filter, first, count, getQueryFilterSearchTerms());
	}
    
}
