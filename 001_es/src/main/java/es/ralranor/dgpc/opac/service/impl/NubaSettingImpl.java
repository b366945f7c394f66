/*
 * Builds a chained setting from two sources, a wrapper over the settings service followed by the
 * named properties file, and passes them to the chained base class in that order.
 */
package es.ralranor.dgpc.opac.service.impl;

import es.ralranor.dgpc.opac.service.SettingsService;

import java.util.Arrays;

import org.elbetor.core.settings.NubaSetting;
import org.elbetor.core.settings.impl.NubaSettingChainedImpl;
import org.elbetor.core.settings.impl.NubaSettingPropertiesImpl;
import org.springframework.beans.factory.annotation.Autowired;

public class NubaSettingImpl extends NubaSettingChainedImpl {

  @Autowired
  public NubaSettingImpl(SettingsService ssvc, String propertiesFileName) {
    super(Arrays.<NubaSetting>asList(
      new NubaSettingServiceImpl(ssvc),
      new NubaSettingPropertiesImpl(propertiesFileName)
    ));

  }

}
