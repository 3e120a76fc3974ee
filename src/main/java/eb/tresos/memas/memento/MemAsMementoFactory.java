/*
 * Builds mementos for a guided-config tree through the single shared INSTANCE and decides, node by
 * node, whether each one is persisted. A root gets two boolean attributes set to true and marked
 * persistent. Nodes named "__metadata", or whose parent has that id, are persisted; all other
 * children are not.
 */
package eb.tresos.memas.memento;

import dreisoft.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

public class MemAsMementoFactory extends AbstractMementoFactory {

	public static final MemAsMementoFactory INSTANCE = new MemAsMementoFactory(); 
	
	private MemAsMementoFactory() {
		/* singleton by pattern. */
	}

	@Override
	public Memento getMemento(Memento _parent, String _name) {
		DataObjectMemento ret = new DataObjectMemento(_name, INSTANCE);
		ret.initialize(_parent);
		
		if (_parent == null) {
			ret.setPersistent(true); // no parent means: persist the root of a
										// saved file.

			/* Create memento attributes and persist them */
			String checkboxEvaluateNVBlockNeedsMemento = "CheckboxEvaluateNVBlockNeedsMemento";
			String checkboxMemoryStackConfiguratorMemento = "CheckboxMemoryStackConfiguratorMemento";

			// Both checkboxes start checked in each new root memento.
			ret.setBoolean(checkboxEvaluateNVBlockNeedsMemento, true);
			ret.setBoolean(checkboxMemoryStackConfiguratorMemento, true);

			String[] persistentAttrs = new String[] {
					checkboxEvaluateNVBlockNeedsMemento,
					checkboxMemoryStackConfiguratorMemento };
			// Only these two attributes are listed as persistent, so any other attribute set on
			// the root is left out of this list.
			ret.setPersistentAttributes(persistentAttrs);
		} else if (!("__metadata".equals(_name))
				&& !("__metadata".equals(_parent.getId()))) {
			ret.setPersistent(false);
		} else {
			ret.setPersistent(true);
		}

		return ret;
	}

	

}
