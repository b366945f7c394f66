/*
 * Renders a readable form of a query. The sentence builder returns the archives, the description
 * levels and the other conditions. The panel shows a single archive as one label or several
 * archives joined by "Y", then the description levels and each remaining condition as its own
 * label.
 */
package es.ralranor.dgpc.opac.web.search;

import es.ralranor.dgpc.opac.sengine.SearchTerm;
import es.ralranor.dgpc.opac.web.action.request.QueryDef;
import es.ralranor.dgpc.opac.web.human.HumanSentence;

import java.util.List;

import org.apache.wicket.markup.html.basic.Label;
import org.apache.wicket.markup.html.list.ListItem;
import org.apache.wicket.markup.html.list.ListView;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.model.AbstractReadOnlyModel;
import org.apache.wicket.model.IModel;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class HumanQueryPanel extends Panel {

	private static final long serialVersionUID = 1L;

	@SpringBean
	HumanSentence humanSentence;

	/**
	 * Reads the model once at construction; later changes to the model are not reflected in the
	 * panel.
	 */
	public HumanQueryPanel(String id, IModel<QueryDef> searchTerms)
	{
	    this(id, searchTerms.getObject());
	}
	
	/**
	 * Wraps a raw term list in a new QueryDef before delegating to the main constructor.
	 */
	public HumanQueryPanel(String id, List<SearchTerm> searchTerms)
	{
	    this(id, new QueryDef(searchTerms));
	}

	public HumanQueryPanel(String id, QueryDef searchTerms) {
		super(id);

		// The returned array holds the archive list at index 0, the description levels string at 1
		// and the other conditions list at 2; the casts below rely on that layout.
		Object[] o = humanSentence.getCompleteHumanSentence(searchTerms);
		
		final List<String> archives = (List<String>) o[0];
		String descriptionLevels = (String) o[1];
		final List<String> otherConditions = (List<String>) o[2];
		
		Label archive = new Label("archive", new AbstractReadOnlyModel<String>() {
            
            private static final long serialVersionUID = 1L;

            @Override
            public String getObject() {
                // Evaluated only at render time, and the label is visible only with exactly one
                // archive, so get(0) is not reached for an empty list.
                return archives.get(0);
            }
        });
		add(archive);
		archive.setVisible(archives.size() == 1);

		ListView<String> archivesListView = new ListView<String>("archives", archives) {

			private static final long serialVersionUID = 1L;

			@Override
			protected void populateItem(
					ListItem<String> item) {
				Label join = new Label("join","Y");
				// Every item after the first is prefixed by "Y": ["A", "B", "C"] renders A, Y B, Y
				// C.
				join.setVisible(item.getIndex()!=0);
				item.add(join);

				String term = item.getModelObject();
				item.add(new Label("condition", term));
			}


		};
		add(archivesListView);
		// Exactly one of the two archive views is shown; with zero archives the list view is the
		// visible one and renders no items.
		archivesListView.setVisible(!archive.isVisible());

		// Niveles de descripcion
		add(new Label("cadDescriptionLevel", descriptionLevels));

		// Lista de condiciones
		ListView<String> sentences = new ListView<String>("sentences", otherConditions) {

			private static final long serialVersionUID = 1L;

			protected void populateItem(
					org.apache.wicket.markup.html.list.ListItem<String> item) {
				String term = item.getModelObject();
				item.add(new Label("condition", term));
			}
		};
		add(sentences);


	}

}
