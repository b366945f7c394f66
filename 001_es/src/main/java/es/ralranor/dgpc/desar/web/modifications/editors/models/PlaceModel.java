/*
 * Serializable holder for four independent PlaceDTO values: provincia, comarca, municipio and
 * nucleo. Each setter replaces only its own field, and nothing checks or clears the others.
 * Because it implements Serializable, it can be kept inside Wicket components, which are
 * serialized with their page.
 */
package es.ralranor.dgpc.desar.web.modifications.editors.models;

import es.ralranor.dgpc.opac.service.dto.PlaceDTO;

import java.io.Serializable;

public class PlaceModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private PlaceDTO provincia;
    private PlaceDTO comarca;
    private PlaceDTO municipio;
    private PlaceDTO nucleo;

    public PlaceDTO getProvincia() {
        return provincia;
    }

    public void setProvincia(PlaceDTO provincia) {
        this.provincia = provincia;
    }

    public PlaceDTO getComarca() {
        return comarca;
    }

    public void setComarca(PlaceDTO comarca) {
        this.comarca = comarca;
    }

    public PlaceDTO getMunicipio() {
        return municipio;
    }

    public void setMunicipio(PlaceDTO municipio) {
        this.municipio = municipio;
    }

    public PlaceDTO getNucleo() {
        return nucleo;
    }

    public void setNucleo(PlaceDTO nucleo) {
        this.nucleo = nucleo;
    }

}
