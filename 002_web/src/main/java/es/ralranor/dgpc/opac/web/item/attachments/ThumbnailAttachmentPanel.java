/*
 * Renders one attachment thumbnail, choosing the inner panel from the resource's MIME type. Images
 * get an image panel, HTML gets an external-resource panel, and everything else, audio and video
 * included, gets the basic panel. For images, audio and video it can also add Open Graph meta tags
 * to the page head, using the resource URI from the resources store as og:image. The nested
 * settings object carries the values that each inner panel and the meta tags read.
 */
package es.ralranor.dgpc.opac.web.item.attachments;

import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.item.attachments.thumbnails.ThumbnailBasicPanel;
import es.ralranor.dgpc.opac.web.item.attachments.thumbnails.ThumbnailExternalResourcePanel;
import es.ralranor.dgpc.opac.web.item.attachments.thumbnails.image.ThumbnailImagePanel;
import es.ralranor.web.analytics.WebAnalyticEvent;

import java.io.Serializable;
import java.util.Optional;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.wicket.behavior.HeaderContributor;
import org.apache.wicket.markup.html.IHeaderContributor;
import org.apache.wicket.markup.html.IHeaderResponse;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;
import org.elbetor.core.resources.mimetype.MimeType;
import org.elbetor.core.resources.mimetype.ResourceMimeType;
import org.elbetor.core.resources.store.ResourcesStore;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThumbnailAttachmentPanel extends Panel {

	private static final Logger log = LoggerFactory.getLogger(ThumbnailAttachmentPanel.class);

	@SpringBean(name = "resourcesStore")
	private ResourcesStore resourcesStore;
	@SpringBean
	private ResourceMimeType resourceMimeType;

	private static final long serialVersionUID = 1L;

	public ThumbnailAttachmentPanel(String id, IModel<String> model, ThumbnailAttachmentPanelSettings settings) {
		super(id);

		// The model is read once at construction, so the chosen inner panel is fixed for the life
		// of this panel.
		String resourceIdentifier = (String) model.getObject();
		log.debug("ResourceIdentifier: {}", resourceIdentifier);
		MimeType mimeType = resourceMimeType.getMimeType(resourceIdentifier);
		// A MIME type not listed in these cases goes to the basic panel without any meta tags.
		switch (mimeType) {
			case IMAGE_GIF:
			case IMAGE_JPEG:
			case IMAGE_PNG:
				createOpenGraphMetaTags(settings, resourcesStore.getResourceURI(resourceIdentifier).toString());
				add(new ThumbnailImagePanel("thumbnail", model, settings));
				break;

			case TEXT_HTML:
				add(new ThumbnailExternalResourcePanel("thumbnail", model, settings));
				break;

			// Audio and video fall through to the default case after adding meta tags, so they
			// share the basic panel with unknown types.
			case VIDEO_MP4:
			case VIDEO_MPEG:
			case VIDEO_X_MSVIDEO:
			case AUDIO_MPEG:
			case AUDIO_OGG:
			case AUDIO_X_WAV:
				createOpenGraphMetaTags(settings, resourcesStore.getResourceURI(resourceIdentifier).toString());
				// continúa con el panel básico
			default:
				add(new ThumbnailBasicPanel("thumbnail", model, settings));
				break;
		}

	}

	/**
	 * Crea las metaetiquetas de open graph en el html, si se indica en el objeto.
	 *
	 */
	private void createOpenGraphMetaTags(ThumbnailAttachmentPanelSettings settings, final String imageUri) {
		// Nothing is added when the flag is false, so this panel then contributes no tags to the
		// head.
		if (settings.isAddOpenGrapMetaTags()) {
			this.add(new HeaderContributor(new IHeaderContributor() {
				private static final long serialVersionUID = 1L;

				@Override
				public void renderHead(IHeaderResponse response) {
					// Built when the head is rendered, so title and URL are read from the settings
					// at that time rather than at construction.
					StringBuilder sb = generateMetaTagString(settings.getTitle(), settings.getDescriptionUrl(), imageUri);
					response.renderString(sb);
				}
			}));
		}

	}

	/**
	 * Emits three tags in a fixed order: og:title, og:url, og:image.
	 */
	private StringBuilder generateMetaTagString(String title, String url, final String imageUri) {
		StringBuilder sb = new StringBuilder();
		createMetaTag(sb, "og:title", title);
		createMetaTag(sb, "og:url", url);
		createMetaTag(sb, "og:image", imageUri);
		return sb;
	}



	private void createMetaTag(StringBuilder sb, String tag, String value) {
		sb.append("<meta property=\"").append(tag).append("\" ");
		// Values are HTML-escaped so quotes cannot end the attribute early: a title of A "B" is
		// written as content="A &quot;B&quot;".
		sb.append("content=\"").append(StringEscapeUtils.escapeHtml4(value)).append("\" />");
		sb.append('\n');
	}

	
	/**
	 * Holder passed from the list panel down to the thumbnail panels and captured by the header
	 * contributor; both boolean flags default to false.
	 */
	public static final class ThumbnailAttachmentPanelSettings implements Serializable {
		
		private static final long serialVersionUID = 1L;
		private WebAnalyticEvent webAnalyticEvent;
		private String title;
		private String descriptionUrl;
		private boolean addOpenGrapMetaTags = false;
		private QueryDef terms;
		private boolean formEditMode = false;
		
		@Override
		public String toString() {

			StringBuilder builder = new StringBuilder();
			builder.append("ThumbnailAttachmentPanelSettings [webAnalyticEvent=");
			builder.append(this.webAnalyticEvent);
			builder.append(", title=");
			builder.append(this.title);
			builder.append(", descriptionUrl=");
			builder.append(this.descriptionUrl);
			builder.append(", addOpenGrapMetaTags=");
			builder.append(this.addOpenGrapMetaTags);
			builder.append(", terms=");
			builder.append(this.terms);
			builder.append(", formEditMode=");
			builder.append(this.formEditMode);
			builder.append("]");
			return builder.toString();
		}
		public QueryDef getTerms() {
			return terms;
		}



		public void setTerms(QueryDef terms) {
			this.terms = terms;
		}



		/**
		 * Wrapped in Optional so callers must handle the case where no event was set.
		 */
		public Optional<WebAnalyticEvent> getWebAnalyticEvent() {
			return Optional.ofNullable(webAnalyticEvent);
		}

		public void setWebAnalyticEvent(WebAnalyticEvent webAnalyticEvent) {
			this.webAnalyticEvent = webAnalyticEvent;
		}
		
		public boolean isAddOpenGrapMetaTags() {
			return addOpenGrapMetaTags;
		}

		public void setAddOpenGrapMetaTags(boolean addOpenGrapMetaTags) {
			this.addOpenGrapMetaTags = addOpenGrapMetaTags;
		}

		public String getDescriptionUrl() {
			return descriptionUrl;
		}

		public void setDescriptionUrl(String descriptionUrl) {
			this.descriptionUrl = descriptionUrl;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
		public boolean getFormEditMode() {
			return formEditMode;
		}
		public void setFormEditMode(boolean formEditMode) {
			this.formEditMode = formEditMode;
		}

	}

}
