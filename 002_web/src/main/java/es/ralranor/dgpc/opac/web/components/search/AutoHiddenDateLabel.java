/*
 * Shows a date with a long pattern that writes the month name between literal "de" words, and
 * hides itself when its model holds no date.
 */
package es.ralranor.dgpc.opac.web.components.search;

import java.util.Date;

import org.apache.wicket.datetime.DateConverter;
import org.apache.wicket.datetime.PatternDateConverter;
import org.apache.wicket.datetime.markup.html.basic.DateLabel;
import org.apache.wicket.model.IModel;

public class AutoHiddenDateLabel extends DateLabel {

    private static final long serialVersionUID = 6759085640865988364L;

    /**
     * Shared by all instances. The true flag is PatternDateConverter's applyTimeZoneDifference
     * argument.
     */
    private static final DateConverter converter = new PatternDateConverter("dd' de 'MMMM' de 'yyyy", true);

    public AutoHiddenDateLabel(String id, IModel<Date> model) {
        super(id, model, converter);
    }

    @Override
    public boolean isVisible() {
        // Combining with super keeps an explicit setVisible(false) in force. A null model object
        // hides the label instead of rendering empty text.
        return super.isVisible() && null != getDefaultModel().getObject();
    }
}
