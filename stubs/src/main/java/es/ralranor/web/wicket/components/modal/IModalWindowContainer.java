/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.modal;

import org.apache.wicket.Component;

/**
 * Lo implementa el contenedor (normalmente la página base) que reserva un hueco, fuera de
 * cualquier formulario, para las ventanas modales. Quien abre una ventana crea una
 * {@link FakeModalWindow} con el id del hueco, sustituye con ella al componente que lo ocupa
 * ({@code getModalWindowContainer().replaceWith(ventana)}) y la muestra.
 * <p>
 * El componente que ocupe el hueco al pintarse la página debe dejar su marca aunque esté oculto
 * ({@code setOutputMarkupPlaceholderTag(true)}), para que la ventana lo pueda sustituir por Ajax.
 */
public interface IModalWindowContainer {

	/**
	 * @return el id de Wicket del hueco de las ventanas modales
	 */
	String getModalWindowContainerId();

	/**
	 * @return el componente que ocupa ahora el hueco
	 */
	Component getModalWindowContainer();
}
