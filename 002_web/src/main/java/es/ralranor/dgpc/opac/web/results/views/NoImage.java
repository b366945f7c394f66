/*
 * Wicket panel that the result rows show in place of a thumbnail when a result has no attachments.
 */
package es.ralranor.dgpc.opac.web.results.views;

import org.apache.wicket.markup.html.panel.Panel;

public class NoImage extends Panel{
    private static final long serialVersionUID = 1L;

    public NoImage(String id) {
        super(id);
    }

}
