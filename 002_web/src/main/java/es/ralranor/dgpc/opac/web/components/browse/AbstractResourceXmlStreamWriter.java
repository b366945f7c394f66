/*
 * Base for resource stream writers that produce XML: subclasses write the response body to the
 * given stream, and the content type is reported as text/xml.
 */
package es.ralranor.dgpc.opac.web.components.browse;

import java.io.OutputStream;

import org.apache.wicket.util.resource.AbstractResourceStreamWriter;

public abstract class AbstractResourceXmlStreamWriter extends AbstractResourceStreamWriter {

    private static final long serialVersionUID = -607509282210696345L;

    public abstract void write(OutputStream out);

    @Override
    public String getContentType() {
        return "text/xml";
    }

}
