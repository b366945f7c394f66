/*
 * Read-only details of one disposal. The constructor loads the DTO once through the service and
 * wraps it in a plain model that the labels read by property. A null id, or nothing returned,
 * hides the details and shows the not-found block. The edit link appears only when the record
 * exists and the user's disposal roles allow update, and it goes through the action director with
 * the same terms. The back link is a bookmarkable link to the list, built from those terms.
 */
package org.elbetor.disposal.web.panel;

import es.ralranor.auth.utils.CRUD;
import es.ralranor.dgpc.desar.web.action.DESARAction;
import es.ralranor.dgpc.desar.web.auth.DESARAuthorizations;
import es.ralranor.dgpc.desar.web.disposal.DisposalListPage;
import es.ralranor.dgpc.desar.web.navigation.DisposalQueryPageParameters;
import es.ralranor.web.wicket.BaseSession;
import es.ralranor.web.wicket.template.FormMode;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.basic.MultiLineLabel;
import org.apache.wicket.markup.html.link.BookmarkablePageLink;
import org.apache.wicket.markup.html.link.Link;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.disposal.service.IDisposalService;
import org.elbetor.disposal.service.dto.DisposalDTO;
import org.elbetor.disposal.web.action.request.DisposalDetailsPageRequest;
import org.elbetor.disposal.web.action.request.DisposalQueryDef;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ficha de consulta de un estudio de tipo, con el paso a su edición (para quien puede modificar
 * estudios) y la vuelta a la lista con la búsqueda de la que se llegó.
 */
public class DisposalViewPanel extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(DisposalViewPanel.class);

	@SpringBean(name = "disposalService")
	private IDisposalService disposalService;

	@SpringBean
	private DESARAuthorizations desarAuthorizations;

	private final Integer idEntity;

	private final IModel<DisposalQueryDef> termsModel;

	public DisposalViewPanel(String id, Integer idEntity, FormMode formMode, IModel<DisposalQueryDef> termsModel) {
		super(id);
		this.idEntity = idEntity;
		this.termsModel = termsModel;
		log.debug("DisposalViewPanel() - {} {}", formMode, idEntity);

		// Wicket's Spring injector fills @SpringBean fields when the component is instantiated, so
		// the service is usable here. A null id skips the call.
		DisposalDTO disposal = idEntity == null ? null : disposalService.getEntity(idEntity);
		// With a plain Model the DTO stays with the page, so changes saved elsewhere show only
		// when the panel is rebuilt.
		IModel<DisposalDTO> model = new Model<DisposalDTO>(disposal);
		setDefaultModel(model);

		WebMarkupContainer details = new WebMarkupContainer("details");
		// A null DTO hides the labels, whose property models would otherwise resolve against null.
		details.setVisible(disposal != null);
		details.add(new Label("id", new PropertyModel<Integer>(model, "idEntity")));
		details.add(new Label("title", new PropertyModel<String>(model, "title")));
		details.add(new MultiLineLabel("description", new PropertyModel<String>(model, "description")));
		add(details);

		add(new WebMarkupContainer("notFound").setVisible(disposal == null));

		Link<Void> editLink = new Link<Void>("editLink") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick() {
				// onClick runs in a later request, so it reads the idEntity field and calls
				// getTerms at click time.
				DisposalDetailsPageRequest request = new DisposalDetailsPageRequest(
						DisposalViewPanel.this.idEntity, FormMode.EDIT, getTerms());
				setResponsePage(Director.get().getResponsePage(DESARAction.SHOW_DISPOSAL_EDIT_DETAILS, request));
			}
		};
		// buildCRUDAllowed combines the session user with the disposal roles, and isAllowed then
		// tests the UPDATE flag.
		editLink.setVisible(disposal != null && CRUD.isAllowed(
				CRUD.buildCRUDAllowed(BaseSession.get().getUser(), desarAuthorizations.getDisposalCRUD()), CRUD.UPDATE));
		add(editLink);

		// The terms become page parameters now, at construction, so the back link keeps the search
		// as it was when the panel was built.
		add(new BookmarkablePageLink<Void>("backLink", DisposalListPage.class,
				DisposalQueryPageParameters.toPageParameters(getTerms())));
	}

	private DisposalQueryDef getTerms() {
		DisposalQueryDef terms = termsModel != null ? termsModel.getObject() : null;
		return terms != null ? terms : new DisposalQueryDef();
	}

	@Override
	protected void onDetach() {
		// As in DisposalEditPanel, the field model is detached by hand before the component's own
		// detach.
		if (termsModel != null) {
			termsModel.detach();
		}
		super.onDetach();
	}
}
