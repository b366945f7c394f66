/*
 * Holds the display and search settings of a monograph portal: a root number, a skin, left and
 * right logo images with their links, a flag for the classification table, custom search field
 * definitions and per-page search configurations. Instances are usually assembled through the
 * nested Builder, which starts both lists empty so entries can be appended one at a time. They are
 * then queried with findSearchConfigurationByType and extractCustomSearchFieldsIds. The implicit
 * no-argument constructor leaves both lists null: the first query method tolerates that, the
 * second does not. equals and hashCode cover the entity id and every field, while toString leaves
 * the id out.
 */
package es.ralranor.dgpc.opac.service.dto;

import com.fasterxml.jackson.databind.annotation.JsonPOJOBuilder;

import es.ralranor.dgpc.opac.type.CustomSearchFieldDefinition;
import es.ralranor.dgpc.opac.type.MonographPortalSearchConfiguration;
import es.ralranor.dgpc.opac.type.SearchConfigurationType;
import es.ralranor.service.dto.AbstractBaseEntityDTO;
import es.ralranor.service.dto.IEntityDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

@JsonPOJOBuilder(withPrefix = "")
public class MonographPortalConfigurationDTO extends AbstractBaseEntityDTO implements Serializable, IEntityDTO {

    private static final long serialVersionUID = -4172834969788481267L;

    private Integer root;
    private String skin;
    private String urlLogoLeft;
    private String linkLogoLeft;
    private String urlLogoRight;
    private String linkLogoRight;
    private Boolean showClassificationTable;
    /**
     * Must be non-null before extractCustomSearchFieldsIds is called. The Builder sets an empty
     * list; a bare constructor or setCustomSearchFields(null) does not.
     */
    private List<CustomSearchFieldDefinition> customSearchFields;
    /**
     * May be null, in which case findSearchConfigurationByType simply finds nothing.
     */
    private List<MonographPortalSearchConfiguration> searchConfiguration;

    public Integer getRoot() {
        return root;
    }

    public void setRoot(Integer root) {
        this.root = root;
    }

    public String getSkin() {
        return skin;
    }

    public void setSkin(String skin) {
        this.skin = skin;
    }

    public String getUrlLogoLeft() {
        return urlLogoLeft;
    }

    public void setUrlLogoLeft(String urlLogoLeft) {
        this.urlLogoLeft = urlLogoLeft;
    }

    public String getLinkLogoLeft() {
        return linkLogoLeft;
    }

    public void setLinkLogoLeft(String linkLogoLeft) {
        this.linkLogoLeft = linkLogoLeft;
    }

    public String getUrlLogoRight() {
        return urlLogoRight;
    }

    public void setUrlLogoRight(String urlLogoRight) {
        this.urlLogoRight = urlLogoRight;
    }

    public String getLinkLogoRight() {
        return linkLogoRight;
    }

    public void setLinkLogoRight(String linkLogoRight) {
        this.linkLogoRight = linkLogoRight;
    }

    public List<MonographPortalSearchConfiguration> getSearchConfiguration() {
        return searchConfiguration;
    }

    public void setSearchConfiguration(List<MonographPortalSearchConfiguration> searchConfiguration) {
        this.searchConfiguration = searchConfiguration;
    }

    public Boolean getShowClassificationTable() {
        return showClassificationTable;
    }

    public void setShowClassificationTable(Boolean showClassificationTable) {
        this.showClassificationTable = showClassificationTable;
    }

    public List<CustomSearchFieldDefinition> getCustomSearchFields() {
        return customSearchFields;
    }

    /**
     * Stores the given list itself, so later changes made by the caller show through this DTO and
     * its hash code.
     */
    public void setCustomSearchFields(List<CustomSearchFieldDefinition> customSearchFields) {
        this.customSearchFields = customSearchFields;
    }

    /**
     * Busca en el objeto la configuración para el tipo especificado.
     *
     * @param searchPageId El tipo de búsqueda para la que se quiere recuperar la configuración.
     * @return La primera configuración de búsqueda aplicable o null si no hay ninguna.
     */
    public MonographPortalSearchConfiguration findSearchConfigurationByType(SearchConfigurationType searchPageId) {
        // Linear scan that returns the first match in list order, so when two entries share a page
        // id the later one is never returned. A null list or no match gives null. Each entry's
        // getSearchPageId must be non-null because equals is called on it, while a null argument
        // simply never matches.
        if (searchConfiguration != null) {
            for (MonographPortalSearchConfiguration configuration : searchConfiguration) {
                if (configuration.getSearchPageId().equals(searchPageId)) {
                    return configuration;
                }
            }
        }
        return null;
    }

    /**
     * Metodo que extrae todos los id de una lista de objetos CustomSearchFieldDefinition.
     *
     * @return List con los identificadores de los CustomSearchFieldDefinition. Nunca será null.
     */
    public List<String> extractCustomSearchFieldsIds() {
        // Returns a new list in the same order as customSearchFields, with duplicate ids kept:
        // fields with ids "a", "b", "a" give [a, b, a]. Changing the result does not affect this
        // DTO.
        List<String> list = new ArrayList<>();
        for (CustomSearchFieldDefinition customSearchField : customSearchFields) {
            list.add(customSearchField.getId());
        }
        return list;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MonographPortalConfigurationDTO that = (MonographPortalConfigurationDTO) o;
        // idEntity is inherited from AbstractBaseEntityDTO. The list fields compare element by
        // element in order, so the same entries in a different order make the objects unequal.
        return Objects.equals(idEntity, that.idEntity) &&
                Objects.equals(root, that.root) &&
                Objects.equals(skin, that.skin) &&
                Objects.equals(urlLogoLeft, that.urlLogoLeft) &&
                Objects.equals(linkLogoLeft, that.linkLogoLeft) &&
                Objects.equals(urlLogoRight, that.urlLogoRight) &&
                Objects.equals(linkLogoRight, that.linkLogoRight) &&
                Objects.equals(showClassificationTable, that.showClassificationTable) &&
                Objects.equals(customSearchFields, that.customSearchFields) &&
                Objects.equals(searchConfiguration, that.searchConfiguration);
    }

    @Override
    public int hashCode() {
        // Uses exactly the fields compared in equals, so equal objects always produce equal
        // hashes.
        return Objects.hash(idEntity, root, skin, urlLogoLeft, linkLogoLeft, urlLogoRight, linkLogoRight, showClassificationTable, customSearchFields, searchConfiguration);
    }

    @Override
    public String toString() {
        return "MonographPortalConfigurationDTO{" +
                "root=" + root +
                ", skin='" + skin + '\'' +
                ", urlLogoLeft='" + urlLogoLeft + '\'' +
                ", linkLogoLeft='" + linkLogoLeft + '\'' +
                ", urlLogoRight='" + urlLogoRight + '\'' +
                ", linkLogoRight='" + linkLogoRight + '\'' +
                ", showClassificationTable=" + showClassificationTable +
                ", customSearchFields=" + customSearchFields +
                ", searchConfiguration=" + searchConfiguration +
                '}';
    }

    /**
     * Crea un Builder para MonographPortalConfigurationDTO.
     *
     * @return Un builder nuevo.
     */
    public static Builder builder() {
        // Each call gives an independent builder with its own fresh DTO.
        return new Builder();
    }

    /**
     * Clase para ayudar a construir el objeto MonographPortalConfigurationDTO.
     */
    public static class Builder {
        /**
         * The builder mutates this single instance in place; it is created once and never
         * replaced.
         */
        private final MonographPortalConfigurationDTO dto;

        private Builder() {
            this.dto = new MonographPortalConfigurationDTO();
            // Seeding empty lists is what lets customSearchField and searchConfiguration append
            // without a null check.
            this.dto.setCustomSearchFields(new ArrayList<>());
            this.dto.setSearchConfiguration(new ArrayList<>());
        }

        public Builder root(Integer root) {
            dto.setRoot(root);
            return this;
        }

        public Builder skin(String skin) {
            dto.setSkin(skin);
            return this;
        }

        public Builder urlLogoLeft(String urlLogoLeft) {
            dto.setUrlLogoLeft(urlLogoLeft);
            return this;
        }

        public Builder linkLogoLeft(String linkLogoLeft) {
            dto.setLinkLogoLeft(linkLogoLeft);
            return this;
        }

        public Builder urlLogoRight(String urlLogoRight) {
            dto.setUrlLogoRight(urlLogoRight);
            return this;
        }

        public Builder linkLogoRight(String linkLogoRight) {
            dto.setLinkLogoRight(linkLogoRight);
            return this;
        }

        public Builder showClassificationTable(Boolean showClassificationTable) {
            dto.setShowClassificationTable(showClassificationTable);
            return this;
        }

        /**
         * Appends rather than replaces, so three calls yield three entries in call order,
         * duplicates included.
         */
        public Builder customSearchField(CustomSearchFieldDefinition customSearchFieldDefinition) {
            dto.getCustomSearchFields().add(customSearchFieldDefinition);
            return this;
        }

        public Builder searchConfiguration(MonographPortalSearchConfiguration monographPortalSearchConfiguration) {
            dto.getSearchConfiguration().add(monographPortalSearchConfiguration);
            return this;
        }

        /**
         * Returns the same instance every time rather than a copy, so builder calls made after
         * build change the DTO already returned.
         */
        public MonographPortalConfigurationDTO build() {
            return this.dto;
        }
    }
}
