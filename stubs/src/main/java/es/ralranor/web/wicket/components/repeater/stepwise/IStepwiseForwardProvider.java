/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.repeater.stepwise;

import org.apache.wicket.model.IDetachable;
import org.apache.wicket.model.IModel;

/**
 * Da los elementos de una lista a trozos, siempre hacia delante: cada trozo sabe la clave desde
 * la que empieza el siguiente.
 * 
 * @param <K>
 *            tipo de la clave de inicio de un trozo
 * @param <T>
 *            tipo de los elementos
 */
public interface IStepwiseForwardProvider<K, T> extends IDetachable {

	/**
	 * @return la clave del primer trozo
	 */
	K getFirstKey();

	/**
	 * @param start
	 *            clave de inicio del trozo
	 * @param count
	 *            número de elementos que se piden
	 * @return los elementos (hasta count) desde la clave y la clave del trozo siguiente
	 */
	StepChunk<K, T> forward(K start, int count);

	/**
	 * @return el modelo con el que se guarda un elemento en la página
	 */
	IModel<T> model(T object);

	/**
	 * @return el número total de elementos
	 */
	int size();
}
