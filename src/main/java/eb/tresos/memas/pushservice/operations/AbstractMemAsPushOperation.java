package eb.tresos.memas.pushservice.operations;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.guidedconfig.api.pushservice.AbstractPushEvent;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.pushservice.events.PushMemAsConfigurationEvent;

import java.util.List;

public abstract class AbstractMemAsPushOperation extends AbstractMemAsOperation {

    protected DCtxt m_nvmModule = null;
    protected List<DCtxt> m_feeModule = null;
    protected List<DCtxt> m_eaModule = null;
    protected List<DCtxt> m_flsModule = null;
    protected List<DCtxt> m_eepModule = null;
    protected Memento m_rootMemento = null;
    private static final String CALC_BY_MEM_AS = "MemAs";
    protected List<DCtxt> m_changedNodes;

    @Override
    public void doInvoke(AbstractPushEvent event) {
        if (!(event instanceof PushMemAsConfigurationEvent)) {
            return;
        }

        PushMemAsConfigurationEvent memoryModuleConfigurationEvent = (PushMemAsConfigurationEvent) event;
        m_rootMemento = memoryModuleConfigurationEvent.getSourceMemento();
        m_changedNodes = memoryModuleConfigurationEvent.getChangedNodes();
        m_nvmModule = memoryModuleConfigurationEvent.getDestinationNvmContext();
        m_feeModule = memoryModuleConfigurationEvent.getDestinationFeeContext();
        m_eaModule = memoryModuleConfigurationEvent.getDestinationEaContext();
        m_flsModule = memoryModuleConfigurationEvent.getDestinationFlsContexts();
        m_eepModule = memoryModuleConfigurationEvent.getDestinationEepContexts();
        m_nvmModule.startTransaction("Memory Stack Editor Update");
        try {
            pushBlockConfiguration();
            pushNvMModuleConfiguration();
            pushFlsModuleConfiguration();
            pushEepModuleConfiguration();
        } finally {
            m_nvmModule.finishTransaction();
        }
    }

    /**
     * Push NvM module configuration to the target data model.
     */
    protected abstract void pushNvMModuleConfiguration();

    /**
     * Push block configuration to the target data model.
     */
    protected abstract void pushBlockConfiguration();

    /**
     * Push FLS configuration to the target data model.
     */
    protected abstract void pushFlsModuleConfiguration();

    protected abstract void pushEepModuleConfiguration();

    /**
     * Set the given variable value in the DCtxt context, if the variable exists.
     *
     * @param ctxt     the context
     * @param variable a variable name
     * @param value    the value to be set
     */
    public void setString(DCtxt ctxt, String variable, String value) {
        setString(ctxt, variable, value, false);
    }

    public void setString(DCtxt ctxt, String variable, String value, boolean isOptional) {
        if (ctxt == null) {
            return;
        }

        if (!ctxt.isExisting(variable)) {
            if (!isOptional || (isOptional && (value == null))) {
                return;
            }
            if (isOptional) {
                ctxt.var.setEnable(variable, true);
            }
        }
        DCtxt ctxtVar = ctxt.get(variable);
        if (ctxtVar != null) {
            if (value != null) {
                if (!value.equals(ctxtVar.var.getValue())) {
                    ctxtVar.var.setValue(value);
                    m_changedNodes.add(ctxtVar);
                }
            } else if (isOptional) {
                ctxtVar.var.setEnable(false);
            }
        }
    }

    /**
     * Rename the given container context, if the name differs.
     *
     * @param ctxt           the context
     * @param attributeValue the new name
     */
    public void setName(DCtxt ctxt, String attributeValue) {
        if (ctxt == null) {
            return;
        }
        if (!ctxt.ctr.isCtr()) {
            return;
        }
        if (attributeValue != null) {
            if (!attributeValue.equals(ctxt.getName())) {
                ctxt.ctr.setName(attributeValue);
                m_changedNodes.add(ctxt);
            }
        }
    }

    /**
     * Set the given variable value in the DCtxt context, if the variable exists.
     *
     * @param ctxt     the context
     * @param variable a variable name
     * @param value    the value to be set
     */
    public void setBoolean(DCtxt ctxt, String variable, boolean value) {
        setBoolean(ctxt, variable, value, false);
    }

    public void setBoolean(DCtxt ctxt, String variable, boolean value, boolean isOptional) {
        if (ctxt == null) {
            return;
        }
        if (!ctxt.isExisting(variable)) {
            if (!isOptional) {
                return;
            }
            ctxt.var.setEnable(variable, true);
        }
        DCtxt ctxtVar = ctxt.get(variable);

        if (ctxtVar != null && !ctxtVar.isReadonly()) {
            if ((ctxtVar.var.getValue() == null) || (ctxtVar.var.getBool() != value)) {
                ctxtVar.var.setBool(value);
                m_changedNodes.add(ctxtVar);
            }
        }
    }

    /**
     * Set the given variable value in the DCtxt context, if the variable exists.
     *
     * @param ctxt     the context
     * @param variable a variable name
     * @param value    the value to be set
     */
    public void setInteger(DCtxt ctxt, String variable, long value) {
        if (ctxt == null) {
            return;
        }
        if (!ctxt.isExisting(variable)) {
            return;
        }

        DCtxt ctxtVar = ctxt.get(variable);
        if (ctxtVar != null) {
            if ((ctxtVar.var.getValue() == null) || (ctxtVar.var.getInt() != value)) {
                ctxtVar.var.setInt(value);
                m_changedNodes.add(ctxtVar);
            }
        }
    }

    /**
     * Set the reference node with the given name to the given target.
     *
     * @param ctxt        the context
     * @param refNodeName the name of the reference node
     * @param value       the reference target
     * @return whether the reference was changed
     */
    public boolean setReference(DCtxt ctxt, String refNodeName, DCtxt value) {
        if (ctxt == null) {
            return false;
        }
        if (!ctxt.isExisting(refNodeName)) {
            return false;
        }

        DCtxt ctxtRef = ctxt.get(refNodeName);
        return setReference(ctxtRef, value);
    }

    /**
     * Set the reference to the given target; a null target leaves it unchanged.
     *
     * @param ctxtRef the reference node
     * @param value   the reference target
     * @return whether the reference was changed
     */
    public boolean setReference(DCtxt ctxtRef, DCtxt value) {
        boolean isChanged = false;
        if (ctxtRef == null) {
            return isChanged;
        }
        if (value == null) {
            return isChanged;
        }
        if (!value.equals(ctxtRef.ref.getRef())) {
            isChanged = ctxtRef.ref.setRef(value);
            m_changedNodes.add(ctxtRef);
        }
        return isChanged;
    }

    /**
     * Set the choice in the DCtxt context, if the choice node exists.
     *
     * @param ctxt           the context
     * @param choiceNodeName the name of the choice node
     * @param value          the value to be set
     */
    public void setChoice(DCtxt ctxt, String choiceNodeName, String value) {
        if (ctxt == null) {
            return;
        }
        if (!ctxt.isExisting(choiceNodeName)) {
            return;
        }

        DCtxt ctxtChc = ctxt.get(choiceNodeName);

        if (value != null) {
            if (!value.equals(ctxtChc.chc.getSelection())) {
                m_changedNodes.add(ctxtChc);
                ctxtChc.chc.setSelection(value);
            }
        }
    }

    /**
     * Marks the given parameter of the block configuration container as imported or calculated,
     * according to the importer info held by the block configuration.
     */
    public void setCalculatedOrImportedStatus(BlockConfiguration blockConfiguration, DCtxt blockConfigurationCtr,
                                                 String parameterName) {
        if (blockConfiguration == null) {
            return;
        }

        if (blockConfigurationCtr == null) {
            return;
        }

        if (parameterName.equals(blockConfiguration.getName())) {
            int blockConfigurationInfo = blockConfiguration.getBlockConfigurationNameImportedInfo();
            setCalculatedOrImportedStatus(blockConfigurationCtr, parameterName, blockConfigurationInfo);
        }
        if (parameterName.equals("FeeBlockNumber")) {
            int blockConfigurationInfo = blockConfiguration.getBlockConfigurationNumberImporterInfo();
            setCalculatedOrImportedStatus(blockConfigurationCtr, parameterName, blockConfigurationInfo);
        }
        if (parameterName.equals("FeeBlockSize")) {
            int blockConfigurationInfo = blockConfiguration.getBlockConfigurationSizeImporterInfo();
            setCalculatedOrImportedStatus(blockConfigurationCtr, parameterName, blockConfigurationInfo);
        }
        if (parameterName.equals("FeeImmediateData")) {
            int blockConfigurationInfo = blockConfiguration.getblockConfigurationImmediateDataImporterInfo();
            setCalculatedOrImportedStatus(blockConfigurationCtr, parameterName, blockConfigurationInfo);
        }
        if (parameterName.equals("FeeDeviceIndex")) {
            int blockConfigurationInfo = blockConfiguration.getBlockConfigurationDeviceIndexImporterInfo();
            setCalculatedOrImportedStatus(blockConfigurationCtr, parameterName, blockConfigurationInfo);
        }
        if (parameterName.equals("FeeNumberOfWriteCycles")) {
            int blockConfigurationInfo = blockConfiguration.getBlockConfigurationNoOfWriteCyclesImporterInfo();
            setCalculatedOrImportedStatus(blockConfigurationCtr, parameterName, blockConfigurationInfo);
        }
        blockConfiguration.setModelObject(blockConfigurationCtr);
    }

    private void setCalculatedOrImportedStatus(DCtxt blockConfigurationCtr, String parameterName, int blockConfigurationInfo){
        // flag 8: imported, flag 0x40: calculated
        if ((blockConfigurationInfo & 8) > 0) {
            DCtxt ctxtVar = blockConfigurationCtr.get(parameterName);
            ctxtVar.any.setImporterInfo(8, new String[]{CALC_BY_MEM_AS});
        }
        else if ((blockConfigurationInfo & 0x40) > 0) {
            DCtxt ctxtVar = blockConfigurationCtr.get(parameterName);
            ctxtVar.any.setImporterInfo(ctxtVar.getPath(), 64);
        }
    }


}
