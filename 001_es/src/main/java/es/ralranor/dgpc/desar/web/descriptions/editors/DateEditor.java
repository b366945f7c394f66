/*
 * Builds a date form over field 592 of the record model. It has five text inputs, for subfields f,
 * c, a, b and d, each checked against DATE_PATTERN, and three drop-downs, for subfields o, p and
 * i, that offer the qualifier strings in choices. Each text input sits in its own
 * WebMarkupContainer with its label and feedback border, so a container's visibility controls the
 * whole group. After construction only the exact-date group is visible; the other four groups and
 * all three drop-downs start hidden, and nothing in this class makes them visible.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.model.MarcModel;

import java.util.Arrays;
import java.util.List;

import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.markup.html.form.SimpleFormComponentLabel;
import org.apache.wicket.markup.html.form.TextField;
import org.apache.wicket.markup.html.form.validation.FormComponentFeedbackBorder;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.ResourceModel;
import org.apache.wicket.validation.validator.PatternValidator;

/**
 * Editor campo fecha, editor de tipo Marc21 por lo tanto tiene un modelo especializado para campos Marc
 * @deprecated
 */
@Deprecated
public class DateEditor extends AbstractLabelEditor {

    private static final long serialVersionUID = 1L;
    /**
     * The pattern matches three slash-separated parts: one or two digits; a day of 0-29 in one or
     * two digits, or 30 or 31; and a four-digit year in 1990-1999 or 2000-9999. Traced: 5/12/2003
     * passes as 5, 12 and 2003, while 5/12/1985 fails because a year that starts with 19 must
     * continue with 9.
     */
    private static final String DATE_PATTERN = "^[0,1]?\\d{1}\\/(([0-2]?\\d{1})|([3][0,1]{1}))\\/(([1]{1}[9]{1}[9]{1}\\d{1})|([2-9]{1}\\d{3}))$";
    
    /**
     * The three qualifier drop-downs share this list. Arrays.asList returns a fixed-size list, so
     * entries can be replaced but not added or removed.
     */
    private List<String> choices = Arrays.asList("sf", "sa", "sm", "sd", "sl", "conocida", "probable", "predomina año-año",
                                      "falta año", "anterior a", "posterior a", "aproximada", "comprendido entre", 
                                      "sic", "mitad de", "fecha reducida", "fecha de documento inserto", "fecha de publicación",
                                      "fecha de edición", "fecha de impresión", "fecha de depósito legal", "fecha de compilación",
                                      "fecha de copyright", "fecha del grabado");
    
    /**
     * These fields hold the group wrappers. A group's visibility decides whether its label, border
     * and input render. Wicket skips hidden form components when it processes a submit, so an
     * input's required flag and pattern apply only while its group is shown.
     */
    private WebMarkupContainer exactDateContainer;
    private WebMarkupContainer approxDateContainer;
    private WebMarkupContainer dateFromContainer;
    private WebMarkupContainer dateToContainer;
    private WebMarkupContainer lagunaContainer;
    
    
    public DateEditor(String id, IModel model, String label, boolean required) {
        super(id, model, label, required);
        
        TextField exactDateTF = new TextField("exactDateTF", new MarcModel(model, "592", 'f'));
        exactDateTF.setRequired(required);
        exactDateTF.setLabel(new ResourceModel("DateEditor.exactDate"));
        // All five inputs share the required flag passed in, so when it is true each shown input
        // must be filled and must match DATE_PATTERN.
        exactDateTF.add(new PatternValidator(DATE_PATTERN));
        
        exactDateContainer = new WebMarkupContainer("exactDateContainer");
        exactDateContainer.add( new SimpleFormComponentLabel("exactDateLabel", exactDateTF));
        exactDateContainer.add( new FormComponentFeedbackBorder("exactDateBorder").add(exactDateTF));
        add(exactDateContainer);
        
        TextField approxDateTF = new TextField("approxDateTF", new MarcModel(model, "592", 'c'));
        approxDateTF.setRequired(required);
        approxDateTF.setLabel(new ResourceModel("DateEditor.approxDate"));
        approxDateTF.add(new PatternValidator(DATE_PATTERN));
        
        approxDateContainer = new WebMarkupContainer("approxDateContainer");
        approxDateContainer.add( new SimpleFormComponentLabel("approxDateLabel", approxDateTF));
        approxDateContainer.add( new FormComponentFeedbackBorder("approxDateBorder").add(approxDateTF));
        // This group starts hidden, like the period-start, period-end and gap groups below, which
        // leaves only the exact-date group displayed.
        approxDateContainer.setVisible(false);
        add(approxDateContainer);
        
        TextField dateFromTF = new TextField("dateFromTF", new MarcModel(model, "592", 'a'));
        dateFromTF.setRequired(required);
        dateFromTF.setLabel(new ResourceModel("DateEditor.periodDate"));
        dateFromTF.add(new PatternValidator(DATE_PATTERN));
        
        dateFromContainer = new WebMarkupContainer("dateFromContainer");
        dateFromContainer.add( new SimpleFormComponentLabel("periodDateLabel", dateFromTF));
        dateFromContainer.add( new FormComponentFeedbackBorder("dateFromBorder").add(dateFromTF));
        dateFromContainer.setVisible(false);
        add(dateFromContainer);
        
        TextField dateToTF = new TextField("dateToTF", new MarcModel(model, "592", 'b'));
        dateToTF.setRequired(required);
        dateToTF.setLabel(new ResourceModel("DateEditor.dateTo"));
        dateToTF.add(new PatternValidator(DATE_PATTERN));
        
        dateToContainer = new WebMarkupContainer("dateToContainer");
        dateToContainer.add( new SimpleFormComponentLabel("periodDateLabelTo", dateToTF));
        dateToContainer.add( new FormComponentFeedbackBorder("dateToBorder").add(dateToTF));
        dateToContainer.setVisible(false);
        add(dateToContainer);
        
        TextField lagunaTF = new TextField("lagunaTF", new MarcModel(model, "592", 'd'));
        lagunaTF.setRequired(required);
        lagunaTF.setLabel(new ResourceModel("DateEditor.lagunas"));
        lagunaTF.add(new PatternValidator(DATE_PATTERN));
        
        lagunaContainer = new WebMarkupContainer("lagunaContainer");
        lagunaContainer.add( new SimpleFormComponentLabel("lagunasLabel", lagunaTF));
        lagunaContainer.add( new FormComponentFeedbackBorder("lagunasBorder").add(lagunaTF));
        lagunaContainer.setVisible(false);
        add(lagunaContainer);
        
        // Passing false creates each drop-down hidden; each one writes the chosen qualifier string
        // to its own 592 subfield.
        newDropDownChoice("qualifierInitDateDR", new MarcModel(model, "592", 'o'), choices, false, "DateEditor.qualifierInitDate", "qualifierInitDateLabel");
        newDropDownChoice("qualifierEndDateDR", new MarcModel(model, "592", 'p'), choices, false, "DateEditor.qualifierEndDate", "qualifierEndDateLabel");
        newDropDownChoice("qualifierUniqueDateDR", new MarcModel(model, "592", 'i'), choices, false, "DateEditor.qualifierUniqueDate", "qualifierUniqueDateLabel");
    }
    
    /**
     * Adds a drop-down bound to one Marc subfield, together with its label. setLabel must run
     * before the SimpleFormComponentLabel is built, because that label reads the component's label
     * model. Both components go directly onto this editor rather than into a container, so their
     * ids must match markup at this editor's top level.
     */
    private void newDropDownChoice(String id, MarcModel model, List<String> choices, boolean visible, String label, String componentLabel) {
        DropDownChoice dropDownChoice = new DropDownChoice(id, model, choices);
        dropDownChoice.setLabel(new ResourceModel(label));
        dropDownChoice.setVisible(visible);
        add(new SimpleFormComponentLabel(componentLabel, dropDownChoice));
        add(dropDownChoice);
    }
}
