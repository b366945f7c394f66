/*
 * Wicket panel with two required drop-downs, one for a sort field and one for a sort direction. A
 * CompoundPropertyModel over an OrderByForm binds each drop-down to the bean property named by its
 * id, so the chosen values land in that bean. Both choice lists are built once, in the
 * constructor, and sorted by description.
 */
package es.ralranor.dgpc.opac.web.results.refine;

import es.ralranor.dgpc.opac.sengine.SearchTermOrderByDirection;
import es.ralranor.dgpc.opac.sengine.SearchTermOrderByField;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.CompoundPropertyModel;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AddOrderByTerms extends Panel {
	private static final Logger log = LoggerFactory
			.getLogger(AddOrderByTerms.class);

	/**
	 * Backing bean for the form. field starts null, so the required check forces a choice, while
	 * direction starts at ASC.
	 */
	class OrderByForm implements Serializable {
		SearchTermOrderByField field;
		SearchTermOrderByDirection direction = SearchTermOrderByDirection.ASC;

		private static final long serialVersionUID = 1L;

		public OrderByForm() {
		}

		public SearchTermOrderByField getField() {
			return field;
		}

		public void setField(SearchTermOrderByField field) {
			this.field = field;
		}

		public SearchTermOrderByDirection getDirection() {
			return direction;
		}

		public void setDirection(SearchTermOrderByDirection direction) {
			this.direction = direction;
		}
	}

	private static final long serialVersionUID = 1L;

	public AddOrderByTerms(String id, final QueryDef queryDef) {
		super(id);

		if (log.isDebugEnabled()) {
			// queryDef is only logged; nothing else in the panel reads it.
			log.debug("qryDef=" + queryDef);
		}

		CompoundPropertyModel model = new CompoundPropertyModel(new OrderByForm());
		setDefaultModel(model);

		// Each option shows its description property and uses its key property as the submitted
		// id.
		ChoiceRenderer orderByFieldsRenderer = new ChoiceRenderer(
				"description", "key");
		add(new DropDownChoice("field", this.getOrderByFieldsList(),
				orderByFieldsRenderer).setRequired(true));

		// Directions use their ascending property as the submitted id.
		ChoiceRenderer directionRenderer = new ChoiceRenderer("description",
				"ascending");
		add(new DropDownChoice("direction", getOrderByDirectionList(),
				directionRenderer).setRequired(true));
		
	}

	private List<SearchTermOrderByField> getOrderByFieldsList() {
		List<SearchTermOrderByField> terms = new ArrayList<SearchTermOrderByField>(
				SearchTermOrderByField.getOrderyByFields().values());
		// Se elimina el ordenado por idItem
		terms.remove(SearchTermOrderByField.ID_ITEM);
		// String.compareTo is case-sensitive and ignores locale, so a description starting in
		// uppercase sorts before any starting in lowercase, and accented initials sort after the
		// plain letters.
		Collections.sort(terms, new Comparator<SearchTermOrderByField>() {
			public int compare(SearchTermOrderByField o1,
					SearchTermOrderByField o2) {
				String desc1 = o1.getDescription();
				String desc2 = o2.getDescription();
				return desc1.compareTo(desc2);
			}
		});
		return terms;
	}

	private List<SearchTermOrderByDirection> getOrderByDirectionList() {
		List<SearchTermOrderByDirection> terms = new ArrayList<SearchTermOrderByDirection>(
				SearchTermOrderByDirection.getOrderyByDirections().values());
		// Same ordering as the field list, applied to every direction with none removed.
		Collections.sort(terms, new Comparator<SearchTermOrderByDirection>() {
			public int compare(SearchTermOrderByDirection o1,
					SearchTermOrderByDirection o2) {
				String desc1 = o1.getDescription();
				String desc2 = o2.getDescription();
				return desc1.compareTo(desc2);
			}
		});
		return terms;

	}

}
