/*
 * Feeds a browse dialog with descriptor strings: the total and each requested page come from the
 * injected authorities service, given the typed filter and the current query filter search terms,
 * so the dialog lists only descriptors matching that query.
 */
package es.ralranor.dgpc.opac.web.components.browse.descriptor;

import es.ralranor.dgpc.opac.service.AuthoritiesService;
import es.ralranor.dgpc.opac.web.components.browse.AbstractQueryFilterBrowsePanel;

import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class DescriptorBrowsePanel extends AbstractQueryFilterBrowsePanel<String> {
	
	private static final long serialVersionUID = 1L;
	
	@SpringBean(name="authoritiesService")
	private AuthoritiesService authoritiesService;
	
	public DescriptorBrowsePanel(String id, IModel model, Component componentToBeUpdated) {
		super(id, "Descriptor", model, componentToBeUpdated);
	}
	
	@Override
	protected int countData(String filter) {
		// Uses the same filter and search terms as getDataList, so the total agrees with the pages
		// listed.
		return authoritiesService.countDescriptors(filter, getQueryFilterSearchTerms());
	}

	@Override
	protected List<String> getDataList(String filter, int first, int count) {
		return authoritiesService.getDescriptors(filter, first, count, getQueryFilterSearchTerms());
	}
	
}
