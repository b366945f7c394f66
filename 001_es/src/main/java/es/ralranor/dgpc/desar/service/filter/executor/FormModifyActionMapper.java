/*
 * Supplies a MapValue that turns a FormDTO into its form id by calling the DTO's getter.
 */
package es.ralranor.dgpc.desar.service.filter.executor;

import es.ralranor.dgpc.desar.service.dto.FormDTO;
import es.ralranor.utils.filter.MapValue;

public class FormModifyActionMapper {

    public static MapValue<FormDTO, Integer> idForm() {

        // Each call builds a new anonymous instance that holds no state of its own.
        return new MapValue<FormDTO, Integer>() {

            @Override
            public Integer as(FormDTO t) {
                // A null FormDTO throws NullPointerException here.
                return t.getIdForm();
            }
        };
    }
}
