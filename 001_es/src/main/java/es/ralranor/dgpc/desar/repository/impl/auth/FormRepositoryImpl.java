/*
 * Form repository built on the authorization-aware base class. Lookup by id goes through the base
 * findEntityById. The type and subtype searches are passed unchanged to the repository returned by
 * getProxiedRepository.
 */
package es.ralranor.dgpc.desar.repository.impl.auth;

import es.ralranor.dgpc.desar.domain.Form;
import es.ralranor.dgpc.desar.repository.FormRepository;
import es.ralranor.dgpc.desar.type.FormSubtype;
import es.ralranor.dgpc.desar.type.FormType;
import es.ralranor.repository.auth.impl.BaseAuthRepositoryImpl;

import java.util.List;

public class FormRepositoryImpl
		extends BaseAuthRepositoryImpl<Form>
		implements FormRepository {

	// METHODS

	@Override
	public Form findById(final Integer idForm) {
		return super.findEntityById(idForm);
	}

    @Override
    public List<Form> findByType(FormType type) {
        // The cast expects the proxied repository to implement FormRepository; any other type
        // throws ClassCastException here.
        final FormRepository proxiedRepository = (FormRepository) getProxiedRepository();
        return proxiedRepository.findByType(type);
    }

    @Override
    public List<Form> findByTypeAndSubtype(FormType type, FormSubtype subtype) {
        final FormRepository proxiedRepository = (FormRepository) getProxiedRepository();
        return proxiedRepository.findByTypeAndSubtype(type, subtype);
    }

}
