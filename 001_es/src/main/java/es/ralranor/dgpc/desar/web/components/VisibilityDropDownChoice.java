/*
 * Offers a drop-down for choosing a VisibilityType. The list of options is filled lazily from the
 * map returned by VisibilityType.getVisibilities(), and each option is shown by its description
 * property and identified by its key property. Both constructors end in init, which installs the
 * choices and the renderer. A separate getConverter overload builds a converter that parses text
 * with VisibilityType.parse and prints values with toString.
 */
package es.ralranor.dgpc.desar.web.components;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.wicket.markup.html.form.ChoiceRenderer;
import org.apache.wicket.markup.html.form.DropDownChoice;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.LoadableDetachableModel;
import org.apache.wicket.util.convert.IConverter;
import org.elbetor.commons.domain.VisibilityType;

public class VisibilityDropDownChoice extends DropDownChoice<VisibilityType> {

    /**
     * {@link Serializable}
     */
    private static final long serialVersionUID = 1L;

    public VisibilityDropDownChoice(final String id) {
        super(id);

        this.init();
    }

    /**
     * @param id
     */
    public VisibilityDropDownChoice(final String id, IModel<VisibilityType> model) {
        super(id);

        // The id-only super constructor is used, so the model is attached here, before init
        // installs the choices and the renderer.
        this.setModel(model);
        this.init();
    }

    private void init() {
        // Because the list sits in a LoadableDetachableModel, the visibilities are fetched again
        // on the first access after each detach and are not kept between requests.
        this.setChoices(new LoadableDetachableModel<List<VisibilityType>>() {
            /**
             * {@link Serializable}
             */
            private static final long serialVersionUID = 1L;

            @Override
            protected List<VisibilityType> load() {
                Map<String, VisibilityType> visivilityMap = VisibilityType.getVisibilities();

                // The options come from a new ArrayList, so they follow the iteration order of the
                // map's values.
                return new ArrayList<VisibilityType>(visivilityMap.values());
            }
        });

        // Each VisibilityType supplies "description" as the displayed text and "key" as the
        // submitted option value, both read as bean properties.
        this.setChoiceRenderer(new ChoiceRenderer<VisibilityType>("description", "key"));
    }

    /**
     * Convierte entre {@link VisibilityType} y su representación textual.
     * @param type
     * @return
     */
    @SuppressWarnings("unchecked")
    public IConverter getConverter(final VisibilityType type) {
        // The type argument is not read, so the same kind of converter is returned for any
        // argument.
        return new IConverter() {
            /**
             * {@link Serializable}
             */
            private static final long serialVersionUID = 1L;

            @Override
            public Object convertToObject(String value, Locale locale) {
                return VisibilityType.parse(value.toString());
            }

            @Override
            public String convertToString(Object value, Locale locale) {
                // The cast requires a VisibilityType; a value of any other type fails with
                // ClassCastException.
                return ((VisibilityType) value).toString();
            }
        };
    }
}
