package es.ralranor.dgpc.desar.service.impl.operations;

import es.ralranor.utils.modifications.PropertyOperation;

import java.util.Objects;

public class ReplaceObjectPropertyOperation<T> implements PropertyOperation<T> {
	
	public T operate(T value, Object[] params)
	{
		//NullPointerException may come out here -> Assure you put the expected value as the first param
		Object expectedValue = params[0];
		// Matching uses Objects.equals, so a null value is replaced only when params[0] is null;
		// the cast to T is unchecked.
		if (Objects.equals(value,expectedValue)) return (T)params[1];
		return value;
	}
	
}
