/*
 * A memento that carries one data object, picked from the id of its parent memento. initialize
 * builds a BlockDescriptor or a BlockConfiguration for the two known table ids, and each one is
 * bound to this memento. dispose drops the reference, and clone copies the data object so the copy
 * is bound to the new memento.
 */
package eb.tresos.memas.memento;

import dreisoft.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.DataObject;

public class DataObjectMemento extends Memento {

	/**
	 * Stays null until initialize matches a parent id or setDataObject is called, so getDataObject
	 * can return null.
	 */
	private DataObject m_DataObject = null;

	public DataObjectMemento(String _id, AbstractMementoFactory _factory) {
		super(_id, _factory);
	}

	/**
	 * Creates the data object matching the table the parent memento stands for.
	 *
	 * @param _parent
	 */
	public void initialize(Memento _parent) {

		// A null parent or an unmatched id leaves the current data object as it is.
		if (null != _parent) {
			if (IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS
					.equals(_parent.getId())) {
				m_DataObject = new BlockDescriptor(this);

			} else if (IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE.equals(_parent
					.getId())) {
				m_DataObject = new BlockConfiguration(this);

			}
		}
	}

	public DataObject getDataObject() {
		return m_DataObject;
	}

	public void setDataObject(DataObject _dataObject) {
		this.m_DataObject = _dataObject;
	}

	@Override
	public void dispose() {
		m_DataObject = null;
		super.dispose();
	}

	@Override
	public Memento clone() {
		DataObjectMemento ret = (DataObjectMemento) super.clone();

		if (null != this.m_DataObject) {
			// The copy is created with ret as its owner, so it belongs to the cloned memento and
			// not to this one.
			DataObject clone = this.m_DataObject.clone(ret);
			ret.setDataObject(clone);
		}
		return ret;
	}

}
