/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.pageparameters.impl;

import es.ralranor.web.wicket.pageparameters.IPageParametersConverter;

import java.beans.PropertyDescriptor;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.wicket.PageParameters;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.PropertyAccessorFactory;

/**
 * Registro de conversores de parámetros de página por clase de petición. Los conversores propios se
 * registran con {@link #setClassConverter(Class, IPageParametersConverter)}; para una clase sin
 * conversor registrado se usa este mismo, que pasa las propiedades simples del bean (textos,
 * números, booleanos, enums) a parámetros con su nombre y las lee de vuelta con un bean nuevo.
 */
public class PageParametersConverter<T> implements IPageParametersConverter<T> {

	private static final Logger log = LoggerFactory.getLogger(PageParametersConverter.class);

	private static final Map<Class<?>, IPageParametersConverter<?>> CONVERTERS =
			new ConcurrentHashMap<Class<?>, IPageParametersConverter<?>>();

	private final Class<T> beanClass;

	public PageParametersConverter(Class<T> beanClass) {
		this.beanClass = beanClass;
	}

	/**
	 * @return el conversor registrado para la clase, o uno por propiedades del bean si no hay
	 */
	@SuppressWarnings("unchecked")
	public static <T> IPageParametersConverter<T> forClass(Class<T> clazz) {
		IPageParametersConverter<?> converter = CONVERTERS.get(clazz);
		if (converter == null) {
			converter = new PageParametersConverter<T>(clazz);
		}
		return (IPageParametersConverter<T>) converter;
	}

	/**
	 * Registra el conversor de una clase; sustituye al que hubiera.
	 */
	public static <T> void setClassConverter(Class<T> clazz, IPageParametersConverter<T> converter) {
		log.debug("Conversor de parámetros para {}: {}", clazz.getName(), converter.getClass().getName());
		CONVERTERS.put(clazz, converter);
	}

	public PageParameters toPageParameters(T request) {
		PageParameters params = new PageParameters();
		if (request == null) {
			return params;
		}
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(request);
		for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
			String name = descriptor.getName();
			if (descriptor.getReadMethod() == null || !BeanUtils.isSimpleValueType(descriptor.getPropertyType())
					|| Class.class.equals(descriptor.getPropertyType())) {
				continue;
			}
			Object value = wrapper.getPropertyValue(name);
			if (value != null) {
				params.put(name, value instanceof Enum ? ((Enum<?>) value).name() : value.toString());
			}
		}
		return params;
	}

	public T fromPageParameters(PageParameters params) {
		T bean = BeanUtils.instantiateClass(beanClass);
		if (params == null) {
			return bean;
		}
		BeanWrapper wrapper = PropertyAccessorFactory.forBeanPropertyAccess(bean);
		for (PropertyDescriptor descriptor : wrapper.getPropertyDescriptors()) {
			String name = descriptor.getName();
			if (descriptor.getWriteMethod() == null || !BeanUtils.isSimpleValueType(descriptor.getPropertyType())) {
				continue;
			}
			String value = params.getString(name);
			if (value != null) {
				try {
					wrapper.setPropertyValue(name, value);
				} catch (RuntimeException e) {
					log.warn("Parámetro '{}'='{}' no válido para {}", name, value, beanClass.getSimpleName());
				}
			}
		}
		return bean;
	}
}
