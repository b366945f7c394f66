/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.panel;

import org.apache.wicket.feedback.FeedbackMessage;
import org.apache.wicket.feedback.IFeedbackMessageFilter;
import org.apache.wicket.markup.html.panel.FeedbackPanel;
import org.apache.wicket.markup.html.panel.Panel;

/**
 * Mensajes de la página agrupados por nivel: un panel de errores, uno de avisos y uno de
 * información, cada uno con su estilo y oculto cuando no tiene mensajes. Se puede repintar por
 * Ajax.
 */
public class MessageLevelFeedbackPanels extends Panel {

	private static final long serialVersionUID = 1L;

	public MessageLevelFeedbackPanels(String id) {
		super(id);
		setOutputMarkupId(true);
		add(newFeedbackPanel("errorFeedback", FeedbackMessage.ERROR, Integer.MAX_VALUE));
		add(newFeedbackPanel("warningFeedback", FeedbackMessage.WARNING, FeedbackMessage.WARNING));
		add(newFeedbackPanel("infoFeedback", Integer.MIN_VALUE, FeedbackMessage.INFO));
	}

	private FeedbackPanel newFeedbackPanel(String id, int minLevel, int maxLevel) {
		FeedbackPanel feedbackPanel = new FeedbackPanel(id, new LevelRangeFilter(minLevel, maxLevel)) {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				return anyMessage();
			}
		};
		feedbackPanel.setOutputMarkupPlaceholderTag(true);
		return feedbackPanel;
	}

	/**
	 * Acepta los mensajes con nivel entre dos dados, ambos incluidos.
	 */
	private static final class LevelRangeFilter implements IFeedbackMessageFilter {

		private static final long serialVersionUID = 1L;

		private final int minLevel;

		private final int maxLevel;

		private LevelRangeFilter(int minLevel, int maxLevel) {
			this.minLevel = minLevel;
			this.maxLevel = maxLevel;
		}

		public boolean accept(FeedbackMessage message) {
			return message.getLevel() >= minLevel && message.getLevel() <= maxLevel;
		}
	}
}
