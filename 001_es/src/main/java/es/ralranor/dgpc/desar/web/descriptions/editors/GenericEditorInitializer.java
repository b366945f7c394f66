/*
 * Applies a GenericLabelFieldPOJO to an editor's inner form component. It binds the component to
 * the MARC subfield named in the POJO's init fields and appends the POJO's CSS class. A null POJO
 * leaves the component unchanged. Missing init fields throw before any CSS is added.
 */
package es.ralranor.dgpc.desar.web.descriptions.editors;

import es.ralranor.dgpc.desar.web.descriptions.editors.jsonpojos.GenericLabelFieldPOJO;
import es.ralranor.dgpc.desar.web.model.MarcModel;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AttributeAppender;
import org.apache.wicket.model.IModel;
import org.apache.wicket.model.Model;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenericEditorInitializer {

    private static final Logger log = LoggerFactory.getLogger(GenericEditorInitializer.class);

    private void defineCssClassForField(GenericLabelFieldPOJO pojo, Component editor) {

        if (pojo.getCssClassField() != null) {

            // The space separator appends the configured class to any class value already on the
            // tag instead of replacing it.
            editor.add(new AttributeAppender("class", new Model(pojo.getCssClassField()), " "));
        }

    }

    private void setMarcModelForComponent(GenericLabelFieldPOJO pojo, Component editor, IModel model) {
        if (pojo.getInitFields() != null) {
            String tag = pojo.getInitFields().getModelMarcfield();
            char code = pojo.getInitFields().getModelMarcSubfield();
            // Wraps the outer model so that the component reads and writes only the given tag and
            // subfield code.
            IModel marcModel = new MarcModel(model, tag, code);
            editor.setDefaultModel(marcModel);
        } else {
            log.error("Este editor generico de tipo GenericLabelXXEditor deberia tener valor de inicializacion, pero no se han encontrado");
            throw new RuntimeException("El editor generico de tipo GenericLabelXXEditor deberia tener valor de inicializacion, pero no se han encontrado");
        }
    }

    public void init(GenericLabelFieldPOJO pojo, Component editor, IModel model) {
        if (pojo != null) {
            setMarcModelForComponent(pojo, editor, model);
            defineCssClassForField(pojo, editor);
        }
    }
}
