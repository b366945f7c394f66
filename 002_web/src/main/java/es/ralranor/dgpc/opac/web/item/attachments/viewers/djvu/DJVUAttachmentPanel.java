package es.ralranor.dgpc.opac.web.item.attachments.viewers.djvu;

import es.ralranor.dgpc.opac.web.components.djvuLinkPanel;
import es.ralranor.dgpc.opac.web.item.attachments.viewers.AbstractAttachmentPanel;
import es.ralranor.dgpc.opac.web.settings.OPACSettings;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.HeaderContributor;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Clase que define el panel para ver los documentos DJVU de un item.
 *
 */
public class DJVUAttachmentPanel extends AbstractAttachmentPanel {
	private static final Logger log = LoggerFactory.getLogger(DJVUAttachmentPanel.class);
    @SpringBean
    private OPACSettings opacSettings;
    @SpringBean(name = "resourcesStore")
    private ResourcesStore resourcesStore;
    private Panel djvuPanel;
	/**
	 * Only this container is hidden by hideAttachment; the download link panels stay visible.
	 */
	private final WebMarkupContainer djvuTag;
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 * 
	 * @param id el identificador del componente wicket
	 * @param model el modelo que contiene como String, el idResource 
	 */
	public DJVUAttachmentPanel(String id, IModel<String> model) {
	    super(id, model);
	    // The URL is resolved once, when the panel is built, and is not read from the model again.
	    String djvuAbsoluteURL = getDjvuDocumentUrl(model);
		if (log.isDebugEnabled()) {
			log.debug("DJVUAttachmentPanel({}, {}) - start", id, djvuAbsoluteURL); 
		}
		djvuTag = new WebMarkupContainer("djvuWebMarkupContainer");
        // Two djvuLinkPanel instances are added, one with id "downloadPlugin" and one with id
        // "djvuLinkPanel", so the markup needs both ids.
        add(new djvuLinkPanel("downloadPlugin"));
	    add(djvuTag);
		configureJavaAppletViewer(djvuAbsoluteURL); 
        createDJVUPanelAndAddToPanel();
        
        if (log.isDebugEnabled()) {
            log.debug("DJVUAttachmentPanel() - end"); 
        }
	}
	
    /**
     * Metodo que añade la contribucion de cabecera que configura los visores del documento DJVU
     * 
     * @return este componente.
     */
    private Component configureJavaAppletViewer(String djvuAbsoluteURL) {
         // The URL passed here is fixed for the life of this contributor.
         return add(new HeaderContributor(new DJVUAppletHeaderContributor(djvuAbsoluteURL, opacSettings)));
    }

    private void createDJVUPanelAndAddToPanel() {
        djvuPanel = new djvuLinkPanel("djvuLinkPanel");
        add(djvuPanel);
    }
    
	/**
	 * Metodo que obtiene la url del documento Djvu
	 * 
	 * @return la url del documento del Djvu
	 */
	private String getDjvuDocumentUrl(IModel<String> model) {
		String resourceIdentifier = model.getObject();
		// Throws a NullPointerException if the store returns no URI for the identifier.
		String djvuAbsoluteURI = resourcesStore.getResourceURI(resourceIdentifier).toString();

		if (log.isDebugEnabled()) {
			log.debug("DJVUAttachmentPanel() - resourceIdentifier={}, djvuAbsoluteURI={}", resourceIdentifier, djvuAbsoluteURI);
		}
		return djvuAbsoluteURI;
	}
	   

	@Override
	protected void hideAttachment() {
		djvuTag.setVisible(false);
	}

}
