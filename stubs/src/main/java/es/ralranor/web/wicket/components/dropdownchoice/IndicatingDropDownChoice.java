/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.dropdownchoice;

import es.ralranor.web.wicket.components.WicketAjaxIndicatorAppender;

import java.util.List;

import org.apache.wicket.ajax.IAjaxIndicatorAware;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.IChoiceRenderer;
import org.apache.wicket.model.IModel;

/**
 * Desplegable que muestra la imagen de espera a su lado mientras dura una petición Ajax lanzada
 * desde él (por ejemplo un {@code AjaxFormComponentUpdatingBehavior("onchange")}).
 */
public class IndicatingDropDownChoice<T> extends DropDownChoice<T> implements IAjaxIndicatorAware {

	private static final long serialVersionUID = 1L;

	private final WicketAjaxIndicatorAppender indicatorAppender = new WicketAjaxIndicatorAppender();

	public IndicatingDropDownChoice(String id, List<? extends T> choices, IChoiceRenderer<? super T> renderer) {
		super(id, choices, renderer);
		add(indicatorAppender);
	}

	public IndicatingDropDownChoice(String id, IModel<T> model, List<? extends T> choices,
			IChoiceRenderer<? super T> renderer) {
		super(id, model, choices, renderer);
		add(indicatorAppender);
	}

	public String getAjaxIndicatorMarkupId() {
		return indicatorAppender.getMarkupId();
	}
}
