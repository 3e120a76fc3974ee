/*
 * Base for model objects backed by a DataObjectMemento. The constructor links object and memento
 * both ways, and subclasses read and write keyed values through the protected helpers. Each setter
 * helper either writes directly or goes through a MementoOperationHandler. The model-object path
 * is stored without its ASPath type and resolved again on read.
 */
package eb.tresos.memas.datamodel;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;

public abstract class DataObject {
	
	/**
	 * Stays null unless the constructor received a DataObjectMemento, yet every helper
	 * dereferences it.
	 */
	protected DataObjectMemento m_memento = null;
	
	public DataObject(Memento memento) {
		// The back-link lets code holding only the memento reach this object through
		// getDataObject, as DataModelHelpers does.
		if (memento instanceof DataObjectMemento) {
			m_memento = (DataObjectMemento)memento;
			m_memento.setDataObject(this);
		}
	}

	public Memento getMemento() {
		return m_memento;
	}

	/**
	 * With a handler, the write goes through moh with this memento as the target; with null, it
	 * goes straight to the memento. The integer and boolean helpers follow the same rule.
	 */
	protected void setString(String mementoId, String value, MementoOperationHandler moh) {
		if (moh != null) {
			moh.setString(m_memento, mementoId, value);
		} else {
			m_memento.setString(mementoId, value);
		}
	}
	
	protected void setInteger(String mementoId, long value, MementoOperationHandler moh) {
		if (moh != null) {
			moh.setInteger(m_memento, mementoId, value);
		} else {
			m_memento.setInteger(mementoId, value);
		}
	}
	
	protected void setBoolean(String mementoId, boolean value, MementoOperationHandler moh) {
		if (moh != null) {
			moh.setBoolean(m_memento, mementoId, value);
		} else {
			m_memento.setBoolean(mementoId, value);
		}		
	}

	/**
	 * Returns null when the stored path is missing or ""; otherwise it resolves "ASPath:" + path
	 * against dctxt.
	 */
	public DCtxt getModelObject(final DCtxt dctxt) {
		if ((null != getString(IMemAsMementoConstants.MEMENTO_MODEL_OBJECT_PATH)) && !getString(IMemAsMementoConstants.MEMENTO_MODEL_OBJECT_PATH).isEmpty()) {
			return dctxt.get("ASPath:" + getString(IMemAsMementoConstants.MEMENTO_MODEL_OBJECT_PATH));
		}
		return null;
	}

	public void setModelObject(final DCtxt modelObject) {
		setModelObject(modelObject, null);
	}
	
	public void setModelObject(final DCtxt modelObject, MementoOperationHandler moh) {
		 if (modelObject != null) {
			setString(IMemAsMementoConstants.MEMENTO_MODEL_OBJECT_PATH, modelObject.getPathWithoutType("ASPath"), moh);
		} else {
			setString(IMemAsMementoConstants.MEMENTO_MODEL_OBJECT_PATH, "", moh);			
		}
	}

	protected String getString(String mementoId) {
		return m_memento.getString(mementoId);
	}
	
	protected long getInteger(String mementoId) {
		return m_memento.getInteger(mementoId);
	}
	
	protected boolean getBoolean(String mementoId) {
		return m_memento.getBoolean(mementoId);
	}	
	
	/**
	 * Subclasses choose the key that holds the name and how clone rebuilds an object over a given
	 * memento.
	 */
	public abstract String getName();
	public abstract void setName(String name);
	public abstract void setName(String name, MementoOperationHandler moh);
	public abstract DataObject clone(DataObjectMemento memento);
}
