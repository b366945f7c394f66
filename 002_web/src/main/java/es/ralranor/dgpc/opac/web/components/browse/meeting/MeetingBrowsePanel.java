/*
 * Supplies the rows of a modal list for browsing meeting names. The inherited panel calls
 * countData for the total and getDataList for one page, and both send the typed filter and the
 * current query filter terms to the authorities service.
 */
package es.ralranor.dgpc.opac.web.components.browse.meeting;

import es.ralranor.dgpc.opac.service.AuthoritiesService;
import es.ralranor.dgpc.opac.web.components.browse.AbstractQueryFilterBrowsePanel;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class MeetingBrowsePanel extends AbstractQueryFilterBrowsePanel<String>
{
	private static final long serialVersionUID = 1L;
	
	@SpringBean(name = "authoritiesService")
	private AuthoritiesService authoritiesService;
	
	
	public MeetingBrowsePanel(String id, IModel model, Component componentToBeUpdated)
	{
		super(id, "Congreso", model, componentToBeUpdated);
	}
	
	@Override
	protected int countData(String filter)
	{
		// Same filter and terms as getDataList, so the reported total agrees with the rows that
		// can be paged.
		return authoritiesService.countMeetings(filter, getQueryFilterSearchTerms());
	}
	
	@Override
	protected List<String> getDataList(String filter, int first, int count)
	{
		// The first and count page window is forwarded unchanged to the service.
		return authoritiesService.getMeetings(filter, first, count, getQueryFilterSearchTerms());
	}
    
}
