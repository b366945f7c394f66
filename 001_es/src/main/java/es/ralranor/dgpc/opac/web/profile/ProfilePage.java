/*
 * Builds the profile page for the logged-in user and adds a form header panel that never shows. It
 * looks up the session user's login through the user service. When a local record is found, an
 * edit panel for that entity is shown. Otherwise a panel built from the session user itself is
 * shown, under the same "profilePanel" id.
 */
package es.ralranor.dgpc.opac.web.profile;

import es.ralranor.auth.User;
import es.ralranor.auth.impl.spring.IUserService;
import es.ralranor.auth.impl.spring.UserDTO;
import es.ralranor.dgpc.opac.web.NubaBasePage;
import es.ralranor.web.wicket.SessionModel;
import es.ralranor.web.wicket.components.panel.FormHeadPanel;

import org.apache.wicket.Component;
import org.apache.wicket.PageParameters;
import org.apache.wicket.model.Model;
import org.apache.wicket.spring.injection.annot.SpringBean;

public class ProfilePage extends NubaBasePage
{
  @SpringBean(name = "userService")
  IUserService userService;

  /**
   * These settings are shared by all instances; the static block turns help off once, when the
   * class loads.
   */
  protected static final FormHeadPanel.FormHeadSettings headSettings = new FormHeadPanel.FormHeadSettings();
  static {
    headSettings.setHelp(false);
  }

  public ProfilePage()
  {
    super("Cambios perfil", new PageParameters());
    add(new FormHeadPanel("head", "", ProfilePage.headSettings) {
      private static final long serialVersionUID = 1L;

      @Override
      public boolean isVisible()
      {
        return false;
      }
    });

    // The cast requires the session to be a SessionModel.
    User loggedUser = ((SessionModel)getSession()).getUser();
    UserDTO actualLoginDto = userService.getEntityByUsername(loggedUser.getLogin());

    if(null != actualLoginDto) {
      ProfileEditPanel profileEdit = new ProfileEditPanel("profilePanel", actualLoginDto.getIdEntity());
      add(profileEdit);
    }else{
      Component profilePanel = new ProfileExternalUserPanel("profilePanel", Model.of(loggedUser));
      add(profilePanel);
    }
  }
}
