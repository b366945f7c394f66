/*
 * Supplies the rows of a modal list for browsing institution names. The inherited panel asks
 * countData for the total and getDataList for one page, and both send the typed filter and the
 * current query filter terms to the authorities service.
 */
package es.ralranor.dgpc.opac.web.components.browse.institution;

import es.ralranor.dgpc.opac.service.AuthoritiesService;
import es.ralranor.dgpc.opac.web.components.browse.AbstractQueryFilterBrowsePanel;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class InstitutionBrowsePanel extends AbstractQueryFilterBrowsePanel<String>
{
	private static final long serialVersionUID = 1L;

	@SpringBean(name = "authoritiesService")
	private AuthoritiesService authoritiesService;
	
	
	public InstitutionBrowsePanel(String id, IModel model, Component componentToBeUpdated)
	{
		super(id, "Entidad", model, componentToBeUpdated);
	}
	
	@Override
	protected int countData(String filter)
	{
		// The filter and terms here must match the ones getDataList uses, or the total will not
		// agree with the pages shown.
		return authoritiesService.countInstitutions(filter, getQueryFilterSearchTerms());
	}
	
	@Override
	protected List<String> getDataList(String filter, int first, int count)
	{
		// first and count give the requested page window and are passed on unchanged.
		return authoritiesService.getInstitutions(filter, first, count, getQueryFilterSearchTerms());
	}
    
}
