/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.behavior;

import org.apache.wicket.Component;
import org.apache.wicket.behavior.AbstractBehavior;
import org.apache.wicket.markup.html.IHeaderResponse;

/**
 * Pone delante de una lista de casillas (p.ej. un CheckBoxMultipleChoice) una casilla "Todos" que
 * marca o desmarca todas las de la lista, y que se marca sola cuando lo están todas. Lo hace el
 * navegador; sin JavaScript la lista queda igual.
 */
public class CheckBoxSelectAllBehavior extends AbstractBehavior {

	private static final long serialVersionUID = 1L;

	private final String label;

	private Component component;

	public CheckBoxSelectAllBehavior() {
		this("Todos");
	}

	public CheckBoxSelectAllBehavior(String label) {
		this.label = label;
	}

	@Override
	public void bind(Component component) {
		super.bind(component);
		this.component = component;
		component.setOutputMarkupId(true);
	}

	@Override
	public void renderHead(IHeaderResponse response) {
		// El script se ejecuta al cargar la página, cuando la lista ya está en el documento.
		response.renderOnDomReadyJavascript(script());
	}

	private String script() {
		String id = component.getMarkupId();
		String text = label.replace("\\", "\\\\").replace("'", "\\'");
		return "(function(){"
				+ "var list=document.getElementById('" + id + "');"
				+ "if(!list||list.getAttribute('data-select-all'))return;"
				+ "list.setAttribute('data-select-all','1');"
				+ "var boxes=function(){var r=[],a=list.getElementsByTagName('input');"
				+ "for(var i=0;i<a.length;i++){if(a[i].type=='checkbox'&&a[i].className!='select-all')r.push(a[i]);}return r;};"
				+ "var all=document.createElement('input');all.type='checkbox';all.className='select-all';"
				+ "all.id='" + id + "_all';"
				+ "var lbl=document.createElement('label');lbl.htmlFor=all.id;lbl.appendChild(document.createTextNode('" + text + "'));"
				+ "var sync=function(){var b=boxes(),c=b.length>0;for(var i=0;i<b.length;i++){if(!b[i].checked){c=false;break;}}all.checked=c;};"
				+ "all.onclick=function(){var b=boxes();for(var i=0;i<b.length;i++){b[i].checked=all.checked;}};"
				+ "var b=boxes();for(var i=0;i<b.length;i++){var prev=b[i].onclick;"
				+ "b[i].onclick=(function(p){return function(e){if(p)p.call(this,e);sync();};})(prev);}"
				+ "var wrap=document.createElement('span');wrap.className='select-all-wrap';wrap.appendChild(all);wrap.appendChild(lbl);"
				+ "list.insertBefore(wrap,list.firstChild);sync();"
				+ "})();";
	}
}
