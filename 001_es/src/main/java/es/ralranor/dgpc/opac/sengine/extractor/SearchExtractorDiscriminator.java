/*
 * Yes-or-no test on an ItemIndex; implementations decide what true selects.
 */
package es.ralranor.dgpc.opac.sengine.extractor;

import org.elbetor.sengine.type.ItemIndex;

public interface SearchExtractorDiscriminator {

    public boolean discriminate(final ItemIndex item);
}
