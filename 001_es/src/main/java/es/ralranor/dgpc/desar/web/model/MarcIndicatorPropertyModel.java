/*
 * Property model for a Character value that also records which MARC indicator, first or second, it
 * stands for, so callers can read that back through getIndicator.
 */
package es.ralranor.dgpc.desar.web.model;

import org.apache.wicket.WicketRuntimeException;
import org.apache.wicket.model.PropertyModel;

/**
 * MarcIndicatorPropertyModel.
 */
public class MarcIndicatorPropertyModel extends PropertyModel<Character> {
	
	private final MarcIndicatorModel.Indicator indicator;
	private static final long serialVersionUID = 1L;

	public MarcIndicatorPropertyModel(Object modelObject, String expression, MarcIndicatorModel.Indicator indicator) {
		super(modelObject, expression);
		// Rejecting null here means getIndicator never returns null.
		if(indicator==null){
			throw new WicketRuntimeException("indicator parameter can't be null");
		}
		this.indicator = indicator;
	}

	public MarcIndicatorModel.Indicator getIndicator() {
		return indicator;
	}
}
