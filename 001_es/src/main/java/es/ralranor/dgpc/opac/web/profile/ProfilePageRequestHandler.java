/*
 * Maps a request that takes no parameters to the profile page, which is the only thing this
 * handler supplies.
 */
package es.ralranor.dgpc.opac.web.profile;

import org.apache.wicket.Page;
import org.elbetor.commons.web.wicket.director.handler.WithoutParametersRequestHandler;

public class ProfilePageRequestHandler extends WithoutParametersRequestHandler
{
  @Override
  public Class<? extends Page> getResponsePage() {
    return ProfilePage.class;
  }
}
