/*
 * Stores settings values by name through SettingsRepository and supplies the entity and DTO hooks
 * that the inherited EntityServiceExtImpl uses, with SettingDTOAssembler doing the conversions.
 * Reads run in the class-level read-only transaction, while setValueByName and deleteSetting
 * declare their own read-write transactions.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.domain.Settings;
import es.ralranor.dgpc.opac.repository.SettingsRepository;
import es.ralranor.dgpc.opac.service.SettingsService;
import es.ralranor.dgpc.opac.service.dto.SettingsDTO;
import es.ralranor.dgpc.opac.service.dto.assembler.SettingDTOAssembler;
import es.ralranor.service.utils.TransactionManagement;

import org.elbetor.commons.repository.ext.IEntityRepositoryExt;
import org.elbetor.commons.service.ext.impl.EntityServiceExtImpl;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Transactional(propagation=Propagation.REQUIRED, readOnly=true)
public class SettingsServiceImpl extends EntityServiceExtImpl<Settings, SettingsDTO> implements SettingsService {

    private final SettingsRepository settingsRepository;
    private final SettingDTOAssembler settingDTOAssembler;

    public SettingsServiceImpl(SettingsRepository settingsRepository, SettingDTOAssembler settingDTOAssembler) {
        this.settingsRepository = settingsRepository;
        this.settingDTOAssembler = settingDTOAssembler;
    }

    @Override
    public String getValueByName(String nameProperty) {
        Settings settings = settingsRepository.getSettingsByName(nameProperty);
        // An unknown name returns null rather than throwing, so callers cannot tell a missing
        // setting from one whose value is null.
        if (settings == null) return null;
        return settings.getValue();
    }

    /**
     * This annotation replaces the class-level readOnly flag for the update; the
     * active-transaction check runs before the repository write.
     */
    @Transactional(propagation=Propagation.REQUIRED)
    public void setValueByName(String nameProperty, String value) {
        TransactionManagement.assertTransactionIsActive();
        settingsRepository.setSettingsByName(nameProperty, value);
    }

    /**
     * Same read-write override as setValueByName; the check comes before the repository delete.
     */
    @Transactional(propagation=Propagation.REQUIRED)
    public void deleteSetting(String nameProperty) {
        TransactionManagement.assertTransactionIsActive();
        settingsRepository.deleteSettingByName(nameProperty);
    }

    @Override
    public Settings getNewEntity() {
        return new Settings();
    }

    @Override
    public Settings mergeDTO(Settings entity, SettingsDTO dto) {
        return settingDTOAssembler.mergeDTO(entity, dto);
    }

    @Override
    public SettingsDTO toDTO(Settings entity) {
        return settingDTOAssembler.toDTO(entity);
    }

    @Override
    public IEntityRepositoryExt<Settings> getRepository() {
        // The cast is checked at runtime and throws ClassCastException if the injected repository
        // does not implement IEntityRepositoryExt.
        return (IEntityRepositoryExt<Settings>)settingsRepository;
    }

}
