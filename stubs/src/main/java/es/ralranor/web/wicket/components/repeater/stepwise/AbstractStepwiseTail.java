/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.repeater.stepwise;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.wicket.ajax.AbstractDefaultAjaxBehavior;
import org.apache.wicket.ajax.AjaxRequestTarget;
import org.apache.wicket.ajax.markup.html.AjaxFallbackLink;
import org.apache.wicket.markup.html.IHeaderResponse;
import org.apache.wicket.markup.html.WebMarkupContainer;
import org.apache.wicket.markup.html.panel.Panel;
import org.apache.wicket.markup.repeater.Item;
import org.apache.wicket.markup.repeater.RepeatingView;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lista que se carga a trozos y crece hacia abajo, sin páginas: al pintarse muestra el primer
 * trozo y, al final, una "cola" que trae el siguiente, con el botón de cargar más y/o al llegar
 * el usuario con el desplazamiento (según {@link Settings}). Con Ajax los elementos nuevos se
 * añaden al final de la lista sin repintarla; sin JavaScript el botón repinta la página con un
 * trozo más. La cola desaparece cuando no quedan elementos.
 * <p>
 * Las subclases dan el marcado (contenedor "container" con el repetidor "items", cuyos elementos
 * llevan el hijo "content", y la cola "tail" con el enlace "loadMore") y ponen en cada elemento
 * su componente ({@link #populateItem(Item, String)}).
 * 
 * @param <K>
 *            tipo de la clave de inicio de un trozo
 * @param <T>
 *            tipo de los elementos
 */
public abstract class AbstractStepwiseTail<K, T> extends Panel {

	private static final long serialVersionUID = 1L;

	private static final Logger log = LoggerFactory.getLogger(AbstractStepwiseTail.class);

	/** Id del componente que se pone en cada elemento. */
	private static final String ITEM_CONTENT_ID = "content";

	/** Distancia (px) al final de la ventana a la que la cola empieza a cargar sola. */
	private static final int SCROLL_MARGIN = 200;

	private final IStepwiseForwardProvider<K, T> provider;

	private final Settings settings;

	private final WebMarkupContainer itemsContainer;

	private final RepeatingView items;

	private final WebMarkupContainer tail;

	private boolean started;

	private boolean finished;

	private K nextKey;

	private int loadedCount;

	public AbstractStepwiseTail(String id, IStepwiseForwardProvider<K, T> provider, Settings settings) {
		super(id);
		this.provider = provider;
		this.settings = settings;

		itemsContainer = new WebMarkupContainer("container");
		itemsContainer.setOutputMarkupId(true);
		add(itemsContainer);
		items = new RepeatingView("items");
		itemsContainer.add(items);

		tail = new WebMarkupContainer("tail") {
			private static final long serialVersionUID = 1L;

			@Override
			public boolean isVisible() {
				return !finished;
			}
		};
		tail.setOutputMarkupPlaceholderTag(true);
		add(tail);

		tail.add(new AjaxFallbackLink<Void>("loadMore") {
			private static final long serialVersionUID = 1L;

			@Override
			public void onClick(AjaxRequestTarget target) {
				loadNextStep(target);
			}

			@Override
			public boolean isVisible() {
				return AbstractStepwiseTail.this.settings.isShowLoadMoreButton();
			}
		});
		if (settings.isAutomaticScroll()) {
			tail.add(new AutomaticScrollBehavior());
		}
	}

	@Override
	protected void onBeforeRender() {
		if (!started) {
			started = true;
			nextKey = provider.getFirstKey();
			loadStep();
		}
		super.onBeforeRender();
	}

	/**
	 * Trae el trozo siguiente; con Ajax añade sus elementos al final de la lista y repinta la cola.
	 */
	private void loadNextStep(AjaxRequestTarget target) {
		if (finished) {
			return;
		}
		List<Item<T>> newItems = loadStep();
		if (target != null) {
			for (Item<T> item : newItems) {
				// Hueco al final de la lista que la respuesta Ajax sustituye por el elemento.
				target.prependJavascript("(function(){var c=document.getElementById('" + itemsContainer.getMarkupId()
						+ "');if(c){var e=document.createElement('" + getItemTagName() + "');e.id='"
						+ item.getMarkupId() + "';c.appendChild(e);}})();");
				target.addComponent(item);
			}
			target.addComponent(tail);
			onNextPage(target);
		}
	}

	/**
	 * Añade a la lista los elementos del trozo que empieza en la clave siguiente.
	 */
	private List<Item<T>> loadStep() {
		int itemsPerPage = settings.getItemsPerPage();
		StepChunk<K, T> chunk = provider.forward(nextKey, itemsPerPage);
		List<Item<T>> newItems = new ArrayList<Item<T>>();
		Iterator<T> iterator = chunk.getIterator();
		while (iterator.hasNext()) {
			Item<T> item = new Item<T>(items.newChildId(), loadedCount, provider.model(iterator.next()));
			item.setOutputMarkupId(true);
			items.add(item);
			populateItem(item, ITEM_CONTENT_ID);
			newItems.add(item);
			loadedCount++;
		}
		nextKey = chunk.getNextKey();
		finished = newItems.size() < itemsPerPage || loadedCount >= provider.size();
		log.debug("loadStep() - loaded={}, total={}, nextKey={}, finished={}", new Object[] { newItems.size(), loadedCount,
				nextKey, finished });
		return newItems;
	}

	/**
	 * Pone en el elemento su componente, con el id dado.
	 */
	protected abstract void populateItem(Item<T> item, String componentId);

	/**
	 * Se acaban de añadir por Ajax los elementos de un trozo.
	 */
	protected void onNextPage(AjaxRequestTarget target) {
	}

	/**
	 * @return la etiqueta HTML de los elementos en el marcado de la subclase
	 */
	protected abstract String getItemTagName();

	@Override
	protected void onDetach() {
		provider.detach();
		super.onDetach();
	}

	/**
	 * Carga el trozo siguiente cuando la cola entra (casi) en la ventana al desplazarse.
	 */
	private class AutomaticScrollBehavior extends AbstractDefaultAjaxBehavior {

		private static final long serialVersionUID = 1L;

		@Override
		protected void respond(AjaxRequestTarget target) {
			loadNextStep(target);
		}

		@Override
		public void renderHead(IHeaderResponse response) {
			super.renderHead(response);
			if (finished) {
				return;
			}
			String id = getComponent().getMarkupId();
			// Un solo manejador de scroll por cola; cada vez que la cola se pinta se rearma.
			response.renderOnDomReadyJavascript("(function(){var id='" + id + "';"
					+ "var all=window.stepwiseTails||(window.stepwiseTails={});var s=all[id];"
					+ "if(!s){s=all[id]={check:function(){var s=all[id],t=document.getElementById(id);"
					+ "if(!s||s.busy||!t||t.style.display=='none')return;"
					+ "var h=window.innerHeight||document.documentElement.clientHeight;"
					+ "if(t.getBoundingClientRect().top<h+" + SCROLL_MARGIN + "){s.busy=true;s.load();}}};"
					+ "Wicket.Event.add(window,'scroll',s.check);}"
					+ "s.busy=false;s.load=function(){" + getCallbackScript() + "};"
					+ "window.setTimeout(s.check,0);})();");
		}

		@Override
		protected CharSequence getFailureScript() {
			// Si la carga falla se puede volver a intentar al desplazarse.
			return "var s=(window.stepwiseTails||{})['" + getComponent().getMarkupId() + "'];if(s){s.busy=false;}";
		}
	}

	/**
	 * Ajustes de la lista.
	 */
	public static class Settings implements Serializable {

		private static final long serialVersionUID = 1L;

		private int itemsPerPage = 20;

		private boolean automaticScroll;

		private boolean showLoadMoreButton = true;

		public int getItemsPerPage() {
			return itemsPerPage;
		}

		/**
		 * @param itemsPerPage
		 *            elementos de cada trozo
		 */
		public Settings setItemsPerPage(int itemsPerPage) {
			this.itemsPerPage = itemsPerPage;
			return this;
		}

		public boolean isAutomaticScroll() {
			return automaticScroll;
		}

		/**
		 * @param automaticScroll
		 *            cargar el trozo siguiente al llegar al final de la lista desplazándose
		 */
		public Settings setAutomaticScroll(boolean automaticScroll) {
			this.automaticScroll = automaticScroll;
			return this;
		}

		public boolean isShowLoadMoreButton() {
			return showLoadMoreButton;
		}

		/**
		 * @param showLoadMoreButton
		 *            mostrar el botón de cargar más
		 */
		public Settings setShowLoadMoreButton(boolean showLoadMoreButton) {
			this.showLoadMoreButton = showLoadMoreButton;
			return this;
		}

		@Override
		public String toString() {
			return "Settings [itemsPerPage=" + itemsPerPage + ", automaticScroll=" + automaticScroll
					+ ", showLoadMoreButton=" + showLoadMoreButton + "]";
		}
	}
}
