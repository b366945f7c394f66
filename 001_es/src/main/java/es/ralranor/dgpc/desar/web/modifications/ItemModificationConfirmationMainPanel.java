/*
 * Shows a confirmation view for a batch of item modifications and then starts them. The
 * constructor reads the query and the ItemModificationUI list from the model. It shows the
 * estimated item count and a readable form of the query, and lists each modification with its
 * field, action and disabled parameter editors. Execute turns each entry into an
 * ObjectModification and hands the search terms and the list to the batch service. It then swaps
 * the buttons and shows the progress panel, while back reopens the search results for the same
 * terms. Checks for running massive modification work drive the warning and progress displays.
 */
package es.ralranor.dgpc.desar.web.modifications;

import es.ralranor.dgpc.desar.batch.ItemBatchService;
import es.ralranor.dgpc.desar.service.ItemWorkType;
import es.ralranor.dgpc.desar.service.dto.ItemDTO;
import es.ralranor.dgpc.desar.service.impl.selectors.DefaultSubFieldSelector;
import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.MarcPOJO;
import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.service.SearchService;
import es.ralranor.dgpc.opac.web.action.OPACAction;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.action.request.ResultsActionRequest;
import es.ralranor.dgpc.opac.web.human.HumanSentence;
import es.ralranor.dgpc.opac.web.human.IHumanComposerProvider;
import es.ralranor.utils.modifications.ObjectModification;
import es.ralranor.web.wicket.components.panel.MessageLevelFeedbackPanels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.apache.wicket.Component;
import org.apache.wicket.MarkupContainer;
import org.apache.wicket.Page;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.extensions.ajax.markup.html.IndicatingAjaxButton;
import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.form.Button;
import org.apache.wicket.markup.html.form.Form;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.apache.wicket.model.PropertyModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.model.StringResourceModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.commons.web.wicket.director.ResponsePageRef;
import org.elbetor.commons.web.wicket.director.impl.Director;
import org.elbetor.commons.web.widgets.ProgressInfoPanel;
import org.elbetor.commons.web.widgets.WorkStatusModel;
import org.elbetor.commons.workstatus.service.WorkStatusService;

/**
 * Gets ItemModification info and asks for confirmation.
 * 
 * <p>
 * ItemModificationConfirmationMainPanel shows the criteria used for selected
 * the items and the action to be applied.
 * </p>
 * <p>
 * Moreover, this component uses ItemBatchService in order to execute the
 * massive modifications.
 * </p>
 * 
 */
public class ItemModificationConfirmationMainPanel extends Panel {

	/**
	 * Additional settings for ItemModificationConfirmationMainPanel
	 * 
	 */
	public static final class ItemModificationConfirmationSettings {
		/**
		 * Page that the previous button returns to, exposed through getBackPage.
		 */
		private Page previousPage;

		public Page getBackPage() {
			return previousPage;
		}

		public ItemModificationConfirmationSettings(Page previousPage) {
			this.previousPage = previousPage;
		}

		public void setPreviousPage(Page previousPage) {
			this.previousPage = previousPage;
		}

		public String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append("ItemModificationConfirmationSettings [previousPage=");
			builder.append(previousPage);
			builder.append("]");
			return builder.toString();
		}
	}

	/**
	 * ItemModificationConfirmationMainPanel's model
	 * 
	 */
	public static final class ItemModificationConfirmationModel implements
			Serializable {
		private static final long serialVersionUID = 1L;

		/**
		 * Query whose terms are counted, rendered as a sentence and passed to the batch service.
		 */
		private QueryDef searchTerms;

		/**
		 * Entries are converted and executed in list order. The same list backs the modifications
		 * ListView.
		 */
		private ArrayList<ItemModificationUI> modificationsList;

		public ItemModificationConfirmationModel(QueryDef searchTerms,
				ArrayList<ItemModificationUI> modificationsList) {
			this.searchTerms = searchTerms;
			this.modificationsList = modificationsList;
		}

		public QueryDef getSearchTerms() {
			return searchTerms;
		}

		public void setSearchTerms(QueryDef searchTerms) {
			this.searchTerms = searchTerms;
		}

		public ArrayList<ItemModificationUI> getModificationsList() {
			return modificationsList;
		}

		public void setModificationsList(
				ArrayList<ItemModificationUI> modificationsList) {
			this.modificationsList = modificationsList;
		}

		public String toString() {
			final StringBuilder builder = new StringBuilder();
			builder.append("ItemModificationConfirmationModel [searchTerms=");
			builder.append(searchTerms);
			builder.append(", modificationsList=");
			builder.append(modificationsList);
			builder.append("]");
			return builder.toString();
		}

	}

	private static final long serialVersionUID = 1L;

	/**
	 * This and back are assigned after execute is created. They are only read inside execute's
	 * onSubmit, which runs after the constructor has finished.
	 */
	private Button previous;

	private Button back;

	@SpringBean
	private WorkStatusService workStatusService;

	@SpringBean
	private SearchService searchService;

	@SpringBean
	private ItemBatchService itemBatchService;

	@SpringBean
	private HumanSentence humanSentence;

	@SpringBean(name = "conditionComposerProvider")
	private IHumanComposerProvider conditionComposerProvider;

	/**
	 * Tracks the massive item modification work so the progress panel can report on it.
	 */
	private WorkStatusModel workStatusModel;

	/**
	 * Create a new ItemModificationConfirmationMainPanel
	 * 
	 * <p>
	 * The ItemModificationConfirmationMainPanel gets its needed setting from
	 * ItemModificationConfirmationModel and
	 * ItemModificationConfirmationSettings objects.
	 * </p>
	 * 
	 * @param id
	 * @param model
	 *            ItemModificationConfirmationModel that contains the
	 *            ItemModificationUI objects to be executed and the search terms
	 *            that will be used for searching items.
	 * @param settings
	 */
	public ItemModificationConfirmationMainPanel(String id,
			final IModel<ItemModificationConfirmationModel> model,
			ItemModificationConfirmationSettings settings) {
		super(id, model);

		// Read once at construction. Replacing the model object later does not change what this
		// panel shows or executes.
		final QueryDef searchTerms = ((ItemModificationConfirmationModel) model
				.getObject()).getSearchTerms();

		final ArrayList<ItemModificationUI> modificationsList = ((ItemModificationConfirmationModel) model
				.getObject()).getModificationsList();

		final Page previousPage = settings.getBackPage();

		Form form = new Form("form");
		add(form);

		// Counted once when the panel is built, so the message shows the count at that moment and
		// not at execution time.
		Integer numEstimatedItems = getNumItems(searchTerms);
		Label resultsMessage = new Label("resultsMessage",
				new StringResourceModel("ItemModificationPage.resultsMessage",
						null, new Object[] { numEstimatedItems }));
		form.add(resultsMessage);

		Label searchHumanString = new Label("searchHumanString", new Model(
				getHumanSentence(searchTerms)));
		form.add(searchHumanString);
		// Visibility is recomputed on each render by asking the work status service. The label
		// shows whenever a massive modification is running, until execute hides it.
		final Label warningMessageLabel = new Label("warningMessage",
				new StringResourceModel("ItemModificationPage.warningMessage",
						null)) {
			private static final long serialVersionUID = 1L;

			public boolean isVisible() {
				boolean existRunningWork = ItemModificationConfirmationMainPanel.this
						.existRunningWork(workStatusService);
				return super.isVisible()
						&& existRunningWork;
			}
		};
		form.add(warningMessageLabel);

		ListView modifications = new ListView("modifications",
				modificationsList) {
			private static final long serialVersionUID = 1L;

			protected void populateItem(final ListItem item) {
				final ItemModificationUI itemModificationUI = (ItemModificationUI) item
						.getModelObject();

				// Numbering is one-based, so the first entry shows "1".
				Label numAction = new Label("numAction",
						Integer.toString(item.getIndex() + 1));
				item.add(numAction);

				final PropertyModel fieldModel = new PropertyModel(
						itemModificationUI, "itemModification");
				final PropertyModel actionModel = new PropertyModel(
						itemModificationUI, "itemModificationOperation");

				final PropertyModel parametersModel = new PropertyModel(
						itemModificationUI, "parameters");

				item.add(new Label("fieldLabel", new ResourceModel(
						"ItemModificationPage.field")));
				Label fieldro = new Label("fieldro",
						new AbstractReadOnlyModel() {
							private static final long serialVersionUID = 1L;

							public Object getObject() {
								ItemModification itemModification = (ItemModification) fieldModel
										.getObject();
								if (itemModification == null) {
									return null;
								}
								String field = getString("ItemModification.field."
										+ itemModification
												.getFieldResourceKey());
								// For the generic "marc" field, the label adds the chosen tag, the
								// subfield code and "$". For example, if these are the strings
								// "245" and "a", the result is "<label>: 245a$". With no MarcPOJO,
								// only the label is shown.
								if (itemModification.getFieldResourceKey()
										.equals("marc")) {
									MarcPOJO marcPOJO = itemModificationUI
											.getMarcPOJO();
									if (marcPOJO != null) {
										String value = marcPOJO
												.getModelMarcfield()
												+ marcPOJO
														.getModelMarcSubfield()
												+ "$";
										return field + ": " + value;
									}
									return field;
								} else {
									return field;
								}
							}
						});
				item.add(fieldro);

				item.add(new Label("actionLabel", new ResourceModel(
						"ItemModificationPage.action")));
				Label actionro = new Label("actionro",
						new AbstractReadOnlyModel() {
							private static final long serialVersionUID = 1L;

							public Object getObject() {
								ItemModificationOperation itemModificationOperation = (ItemModificationOperation) actionModel
										.getObject();
								if (itemModificationOperation == null) {
									return null;
								}
								return getString("ItemModification.action."
										+ itemModificationOperation
												.getOperationResourceKey());
							}
						});
				item.add(actionro);

				final MarkupContainer[] parameters = { itemModificationUI
						.newParameterComponent(parametersModel) };
				parameters[0].setOutputMarkupId(true);

				item.add(parameters[0]);
				// parameters are shown read-only on the confirmation page
				parameters[0].visitChildren(new IVisitor() {
					public Object component(Component component) {
						component.setEnabled(false);
						// Returning CONTINUE_TRAVERSAL lets the visitor reach every nested child,
						// so the whole editor is disabled.
						return CONTINUE_TRAVERSAL;
					}
				});
			}
		};
		// Keeps the same ListItem components across renders instead of rebuilding them from the
		// list on each request.
		modifications.setReuseItems(true);
		form.add(modifications);

		workStatusModel = new WorkStatusModel(ItemWorkType.MASSIVE_ITEM_MODIFICATIONS,
				workStatusService);

		final MessageLevelFeedbackPanels messageLevelFeedbackPanels = new MessageLevelFeedbackPanels(
				"concurrentWarningFeedback");
		// A placeholder tag lets the panels be replaced through Ajax even while they are hidden.
		// The progress panel relies on this when it refreshes them.
		messageLevelFeedbackPanels.setOutputMarkupPlaceholderTag(true);

		// Checked only at construction. The warning is queued as a feedback message, which the
		// feedback panels display.
		if (super.isVisible() && existRunningWork(workStatusService)) {
			warn(new StringResourceModel(
					"ItemModificationPage.concurrentWarning", this, null)
					.getObject());
		}
		add(messageLevelFeedbackPanels);

		final ProgressInfoPanel progressInfoPanel = new ProgressInfoPanel(
				"progressWorkInfo", workStatusModel) {
			// Called by the progress panel during its Ajax updates, so feedback messages refresh
			// together with the progress display.
			protected void updateFeedbackPanel(AjaxRequestTarget target) {
				target.addComponent(messageLevelFeedbackPanels);
			}
		};

		// Hidden unless a massive modification is already running when the panel is built. Execute
		// makes it visible after starting the work.
		progressInfoPanel.setVisible(existRunningWork(workStatusService));
		form.add(progressInfoPanel);

		Button execute = new IndicatingAjaxButton("execute", form) {
			private static final long serialVersionUID = 1L;

			protected void onSubmit(AjaxRequestTarget target, Form form) {
				// Modifications are built before the batch call. If building them fails, nothing
				// is submitted and the UI is left unchanged. Any exception is rethrown unchecked.
				try {
					List<ObjectModification<ItemDTO>> objectModifications = getObjectModifications(modificationsList);
					itemBatchService.massiveModifications(
							searchTerms.getSearchTerms(), objectModifications);
					setEnabled(false);
					setVisible(false);
					back.setVisible(true);
					previous.setVisible(false);
					progressInfoPanel.setVisible(true);
					warningMessageLabel.setVisible(false);
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
				// Re-renders the whole page instead of updating components through the Ajax
				// target, so all the visibility changes above take effect.
				setResponsePage(getPage());
			}
		};
		form.add(execute);

		previous = new IndicatingAjaxButton("previous", form) {
			private static final long serialVersionUID = 1L;

			protected void onSubmit(AjaxRequestTarget target, Form form) {
				setResponsePage(previousPage);
			}
		};
		// Skips form validation and model updates, so the user can return to the previous page
		// even with invalid input.
		previous.setDefaultFormProcessing(false);
		form.add(previous);

		// Plain non-Ajax button, hidden until execute succeeds. It asks the director for the
		// results page of the same query and redirects there.
		back = new Button("back") {
			private static final long serialVersionUID = 1L;

			public void onSubmit() {
				ResultsActionRequest resultsRequest = new ResultsActionRequest(
						searchTerms);
				ResponsePageRef responsePageClassAndSettings = Director.get()
						.getResponsePageClassAndSettings(
								OPACAction.SHOW_RESULTS, resultsRequest);
				setResponsePage(responsePageClassAndSettings
						.getResponsePageClass(), responsePageClassAndSettings
						.getResponseParameters());
			}
		};
		back.setVisible(false);
		form.add(back);
	}

	/**
	 * Builds one ObjectModification per entry, keeping list order; an empty list gives an empty
	 * result. For "marc" entries that have a MarcPOJO, the operation is cast to
	 * PropertyItemModificationOperation and given a selector built from the POJO's tag and
	 * subfield code. Only then is getObjectModification called. The selector is set on the
	 * operation object itself, so it stays there after this call.
	 */
	protected List<ObjectModification<ItemDTO>> getObjectModifications(
			ArrayList<ItemModificationUI> modificationsList) {
		List<ObjectModification<ItemDTO>> objectModifications = new LinkedList<ObjectModification<ItemDTO>>();
		for (Iterator iterator = modificationsList.iterator(); iterator
				.hasNext();) {
			ItemModificationUI itemModificationUI = (ItemModificationUI) iterator
					.next();
			ItemModification itemModification = itemModificationUI
					.getItemModification();
			ItemModificationOperation itemModificationOperation = itemModificationUI
					.getItemModificationOperation();
			if (itemModificationUI.getItemModification().getFieldResourceKey()
					.equals("marc")) {
				if (itemModificationUI.getMarcPOJO() != null) {
					if (itemModificationUI.getMarcPOJO() != null) {
						DefaultSubFieldSelector defaultSubFieldSelector = new DefaultSubFieldSelector();
						defaultSubFieldSelector.setTag(itemModificationUI
								.getMarcPOJO().getModelMarcfield());
						defaultSubFieldSelector.setCode(itemModificationUI
								.getMarcPOJO().getModelMarcSubfield());
						((PropertyItemModificationOperation) itemModificationOperation)
								.setDefaultSubFieldSelector(defaultSubFieldSelector);
					}
				}
			}

			Object[] parameters = itemModificationUI.getParameters();
			ObjectModification<ItemDTO> objectModification = itemModification
					.getObjectModification(itemModificationOperation,
							parameters);
			objectModifications.add(objectModification);
		}
		return objectModifications;
	}

	/**
	 * True while the work status service reports a running massive item modification work.
	 */
	private boolean existRunningWork(WorkStatusService workStatusService) {
		return workStatusService
				.getRunningWorkByType(ItemWorkType.MASSIVE_ITEM_MODIFICATIONS) != null;
	}

	/**
	 * A null query is counted as an empty list of terms.
	 */
	private Integer getNumItems(QueryDef terms) {
		List<SearchTerm> searchTerms = terms == null ? new LinkedList<SearchTerm>()
				: terms.getSearchTerms();
		int numResults = searchService.countSearchItems(searchTerms);
		return new Integer(numResults);
	}

	/**
	 * Joins the readable form of each term with " Y ". For example, terms A and B give "A Y B",
	 * and a null or empty query gives an empty string.
	 */
	private String getHumanSentence(QueryDef terms) {
		List<SearchTerm> searchTerms = terms == null ? new LinkedList<SearchTerm>()
				: terms.getSearchTerms();
		StringBuffer humanSentenceMessage = new StringBuffer();
		for (Iterator<SearchTerm> iterator = searchTerms.iterator(); iterator
				.hasNext();) {
			SearchTerm term = iterator.next();
			if (humanSentenceMessage.length() > 0) {
				humanSentenceMessage.append(" Y ");
			}
			humanSentenceMessage.append(humanSentence.obtainHumanSentence(
					term, conditionComposerProvider));
		}
		return humanSentenceMessage.toString();
	}
}
