/*
 * Carries the inputs of one memory-stack configuration push: a source memento, a single NvM
 * destination context, lists of Ea, Fee, Eep and Fls destination contexts, a data provider, and a
 * list that gathers changed nodes. Each field is a plain slot read and written through a getter
 * and setter pair with no checks, so anything never set stays null.
 */
package eb.tresos.memas.pushservice.events;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.guidedconfig.api.pushservice.AbstractPushEvent;

import eb.tresos.memas.pushservice.dataprovider.AbstractMemAsDataProvider;

import java.util.List;

/**
 * Despite its name, the class is concrete and declares no abstract methods, so it can be
 * instantiated directly.
 */
public class AbstractMemAsConfigurationEvent extends AbstractPushEvent {

    protected Memento m_sourceMemento = null;
    protected DCtxt m_destinationNvmContext = null;
    protected List<DCtxt> m_destinationEaContext = null;
    protected List<DCtxt> m_destinationFeeContext = null;
    protected List<DCtxt> m_destinationEepContexts = null;
    protected List<DCtxt> m_destinationFlsContexts = null;
    public static final String AUTOSAR_VERSION_CONDITION = "memas.asrversion";
    protected AbstractMemAsDataProvider m_memoryModuleDataProvider = null;
    /**
     * Unlike the other fields this has no initializer, but it is likewise null until
     * setChangedNodes is called.
     */
    protected List<DCtxt> m_changedNodes;

    public List<DCtxt> getChangedNodes() {
        return m_changedNodes;
    }

    public void setChangedNodes(List<DCtxt> changedNodes) {
        // Keeps the caller's list by reference, so nodes later added through getChangedNodes are
        // visible to whoever passed the list in.
        this.m_changedNodes = changedNodes;
    }

    public Memento getSourceMemento() {
        return m_sourceMemento;
    }

    public void setSourceMemento(Memento memento) {
        this.m_sourceMemento = memento;
    }

    public DCtxt getDestinationNvmContext() {
        return m_destinationNvmContext;
    }

    /**
     * NvM is held as one context, while the other destination modules are held as lists of
     * contexts.
     */
    public void setDestinationNvmContext(DCtxt nvmContext) {
        this.m_destinationNvmContext = nvmContext;
    }

    public List<DCtxt> getDestinationEaContext() {
        return m_destinationEaContext;
    }

    public void setDestinationEaContext(List<DCtxt> eaContext) {
        this.m_destinationEaContext = eaContext;
    }

    public List<DCtxt> getDestinationFeeContext() {
        return m_destinationFeeContext;
    }

    public void setDestinationFeeContext(List<DCtxt> feeContext) {
        this.m_destinationFeeContext = feeContext;
    }

    public List<DCtxt> getDestinationEepContexts() {
        return m_destinationEepContexts;
    }

    public void setDestinationEepContexts(List<DCtxt> eepContexts) {
        this.m_destinationEepContexts = eepContexts;
    }

    public List<DCtxt> getDestinationFlsContexts() {
        return m_destinationFlsContexts;
    }

    public void setDestinationFlsContexts(List<DCtxt> flsContexts) {
        this.m_destinationFlsContexts = flsContexts;
    }

    public AbstractMemAsDataProvider getMemoryModuleDataProvider() {
        return m_memoryModuleDataProvider;
    }

    public void setMemoryModuleDataProvider(AbstractMemAsDataProvider moduleDataProvider) {
        this.m_memoryModuleDataProvider = moduleDataProvider;
    }
}
