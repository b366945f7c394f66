/* Stand-in for the maker's Wicket toolkit, not part of this program: written from its callers. */
package es.ralranor.web.wicket.components.repeater.stepwise;

/**
 * {@link AbstractStepwiseTail} cuyos elementos son {@code <div>} dentro de un {@code <div>}.
 */
public abstract class StepwiseDivTail<K, T> extends AbstractStepwiseTail<K, T> {

	private static final long serialVersionUID = 1L;

	public StepwiseDivTail(String id, IStepwiseForwardProvider<K, T> provider, Settings settings) {
		super(id, provider, settings);
	}

	@Override
	protected String getItemTagName() {
		return "div";
	}
}
