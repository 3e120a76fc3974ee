/*
 * Connects a memory-stack configuration wizard to the ECU configuration. On its first availability
 * check it gathers the NvM, Ea, Eep, Fee-family and Fls module configurations, sends them as
 * destinations in a pull event through the push service, and keeps the data provider the event
 * yields. doIsAvailable must run first, since it sets ecuCC, m_DCtxt and the provider that the
 * availability checks, doValidate and doRun read. Validation walks both memento tables and derives
 * a device index per row. doRun sends edits back through a matching push event.
 */
package eb.tresos.memas.backend;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.AbstractDCtxtBackend;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.AbstractMementoFactory;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.guidedconfig.api.pushservice.PushService;
import dreisoft.tresos.launcher2.api.module.ModuleDescription;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.swt.UI;

import eb.tresos.memas.backend.pagemanager.MemoryConfigurationPage;
import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.datamodel.DataObject;
import eb.tresos.memas.datamodel.IMemAsWizardConstants;
import eb.tresos.memas.errorhandling.MemAsValidator;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;
import eb.tresos.memas.memento.MemAsMementoFactory;
import eb.tresos.memas.pushservice.dataprovider.AbstractMemAsDataProvider;
import eb.tresos.memas.pushservice.events.AbstractMemAsConfigurationEvent;
import eb.tresos.memas.pushservice.events.PullMemAsConfigurationEvent;
import eb.tresos.memas.pushservice.events.PushMemAsConfigurationEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * This is the backend for Memory module.
 * It has both memory resident configuration and foreign context configurations.
 */
public class MemAsBackend extends AbstractDCtxtBackend
{
    /**
     * The max limit of iteration for table.
     */
    private static final long MAX_LIMIT = 50000;

    /**
     * Flag if the data was imported already.
     */
    protected boolean m_dataLoaded = false;

    /**
     * The Memory configuration page.
     */
    private final MemoryConfigurationPage m_memoryConfigurationPage = new MemoryConfigurationPage(this);

    /**
     * The data provider for this backend.
     */
    protected AbstractMemAsDataProvider m_abstractMemoryModuleDataProvider = null;

    /**
     * DcTxt of the Memory module.
     */
    private DCtxt m_DCtxt = null;

    /**
     * Pull memory configuration event.
     */
    private PullMemAsConfigurationEvent pullMemoryModuleConfigurationEvent = null;

    /**
     * Stores all severe/critical status.
     */
    protected Set<APIOperationStatus> statusSet = new LinkedHashSet<>();

    /**
     * Stores the non-severe/critical status.
     */
    protected List<APIOperationStatus> errors;

    /**
     * The ECU configuration context
     */
    private ECUConfigContext ecuCC;

    /**
     * Pulls the module configuration on first call and validates the data model.
     */
    @Override
    public APIOperationStatus doIsAvailable()
    {
        // One status object collects every finding from the pull and all validators below, and it
        // is returned whether or not it is still OK.
        APIOperationStatus status = APIOperationStatus.getOkStatus();
        // Stale table rows are dropped before the descriptors are read at the end of the method,
        // so validators never see a memento whose data object has gone from the model.
        disposeObseleteMementos();
        // The pull happens only once per backend instance; later calls skip straight to the
        // validation steps.
        if (!m_dataLoaded)
        {
            pullMemoryModuleConfigurationEvent = new PullMemAsConfigurationEvent();
            // Every later module lookup needs ecuCC, because getModuleConfigForModuleType returns
            // an empty list while it is null.
            this.ecuCC = (ECUConfigContext) getContexts().get("ECUConfigContext");
            m_DCtxt = ecuCC.getDCtxt();
            m_DCtxt.opt.setMarkCalculated(false);
            // The push event in doRun carries the same asr40 AUTOSAR-version condition, so pull
            // and push are matched in the same way.
            pullMemoryModuleConfigurationEvent.addCondition(AbstractMemAsConfigurationEvent.AUTOSAR_VERSION_CONDITION, "asr40");
            List<DCtxt> moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.NV_M);
            // Only the first NvM configuration found becomes the destination; any further NvM
            // configurations are ignored.
            pullMemoryModuleConfigurationEvent.setSourceMemento(getMemento());
            /* We take first module of the list */
            if (null != moduleConfigs && !moduleConfigs.isEmpty())
                pullMemoryModuleConfigurationEvent.setDestinationNvmContext(moduleConfigs.get(0));
            // The list passed in is not read: the helper reassigns its parameter and looks up the
            // Ea configurations itself.
            getModuleConfigForTypeAndSetDestination(moduleConfigs, IMemAsWizardConstants.EA);
            moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FAFEE);
            // The result merges FaFee configurations with every module type whose name contains
            // the Fee constant and with plain Fee modules. The Fee destination is set inside that
            // call.
            moduleConfigs = extractAllTypesOfFeeModules(moduleConfigs);
            // As with Ea, moduleConfigs is only a placeholder here; Eep and Fls are looked up
            // afresh inside the helper.
            getModuleConfigForTypeAndSetDestination(moduleConfigs, IMemAsWizardConstants.EEP);
            getModuleConfigForTypeAndSetDestination(moduleConfigs, IMemAsWizardConstants.FLS);
            moduleConfigs = null;
            // The call is synchronous, so once it returns the event holds whatever data provider
            // its handlers attached.
            PushService.getInstance().callSync(pullMemoryModuleConfigurationEvent, false);
            m_abstractMemoryModuleDataProvider = pullMemoryModuleConfigurationEvent.getMemoryModuleDataProvider();
            // The flag is set before the pull runs, so a failure while pulling is not retried on
            // the next availability check.
            m_dataLoaded = true;
            m_abstractMemoryModuleDataProvider.pullMemoryModuleConfiguration(status);
        }
        // Descriptors are read from the memento only after the pull has filled it.
        List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(getMemento());
        MemAsValidator.validateMandatoryMemoryModuleRequirements(isFeeAvailable(), isFlsAvailable(), isEaAvailable(), isEepAvailable(), status);
        // The selection bits are fetched once and shared by the selection-bit check and the
        // descriptor check below.
        long nvmDataSelectionBits = getMemoryModuleDataProvider().getNvmDataSelectionBits();
        MemAsValidator.validateNvmDataSelectionBits(nvmDataSelectionBits, status);
        MemAsValidator.validateNvRamBlockIdentifierIsUnique(blockDescriptors, status);
        MemAsValidator.validateNvRamBlocksTargetReference(blockDescriptors, m_DCtxt, status);
        MemAsValidator.validateNvRamBlockDescriptors(blockDescriptors, nvmDataSelectionBits, status);
        return status;
    }

    /**
     * It extract all the types of Fee Modules
     * @param moduleConfigs(Previously extracted types)
     *
     * @return List of DCtxts
     */
    private List<DCtxt> extractAllTypesOfFeeModules(List<DCtxt> moduleConfigs)
    {
        // A hash set is used so a configuration reached by more than one module type is kept only
        // once.
        Set<DCtxt> listWithModules = new HashSet<>();
        List<ModuleDescription> avaiableModuleDescriptions = this.ecuCC.getModuleDescriptions();
        for (ModuleDescription moduleDescription : avaiableModuleDescriptions)
        {
            String type = moduleDescription.getType();
            // A substring match on the type, so every module type whose name contains the Fee
            // constant is included, not only the exact Fee type.
            if (null != type && type.contains(IMemAsWizardConstants.FEE))
            {
                listWithModules.addAll(getModuleConfigForModuleType(this.m_DCtxt, type));
            }
        }
        // The argument list is changed in place. Trace: FaFee list [A], scan yields {A, B}, so the
        // list becomes [A, A, B] until it is de-duplicated below.
        moduleConfigs.addAll(listWithModules);
        /* Collect the plain Fee modules as well */
        if (null != moduleConfigs && !moduleConfigs.isEmpty())
        {
            // When the list already has entries, plain Fee modules go into the set and reach the
            // list through the repopulation below.
            List<DCtxt> moduleConfigForModuleType = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FEE);
            listWithModules.addAll(moduleConfigForModuleType);
        }
        else
        {
            // With nothing found so far, a fresh plain-Fee list replaces the argument, so the list
            // returned can differ from the list passed in.
            moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FEE);
        }
        /* Ensures any previously added Fees are not removed */
        if (!moduleConfigs.containsAll(listWithModules))
        {
            moduleConfigs.addAll(listWithModules);
        }
        // The set ends up holding the union and the list is rebuilt from it. Continuing the trace,
        // [A, A, B] becomes [A, B], in the set's unspecified iteration order.
        clearAndRepopulateList(moduleConfigs, listWithModules);

        if (null != moduleConfigs && !moduleConfigs.isEmpty())
        {
            // An empty result leaves the event's Fee destination unset, not set to an empty list.
            pullMemoryModuleConfigurationEvent.setDestinationFeeContext(moduleConfigs);
        }
        return moduleConfigs;
    }

    /**
     * This method gets the types of module and further adds them MemAS backend
     * @param moduleConfigs
     * @param moduleType
     */
    private void getModuleConfigForTypeAndSetDestination(List<DCtxt> moduleConfigs, String moduleType)
    {
        // The incoming list is overwritten at once; the lookup depends only on moduleType.
        moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, moduleType);
        if (null != moduleConfigs && !moduleConfigs.isEmpty())
        {
            // Only the Ea, Eep and Fls types map to a destination; any other type, or an empty
            // lookup, leaves the event unchanged.
            if (IMemAsWizardConstants.EA.equals(moduleType))
            {
                pullMemoryModuleConfigurationEvent.setDestinationEaContext(moduleConfigs);
            }
            if (IMemAsWizardConstants.EEP.equals(moduleType))
            {
                pullMemoryModuleConfigurationEvent.setDestinationEepContexts(moduleConfigs);
            }
            if (IMemAsWizardConstants.FLS.equals(moduleType))
            {
                pullMemoryModuleConfigurationEvent.setDestinationFlsContexts(moduleConfigs);
            }
        }
    }

    /**
     * clears the existing moduleConfigs and add all of them from listWithModules which is containing all unique modules
     *
     * @param moduleConfigs
     * @param listWithModules
     */
    private void clearAndRepopulateList(List<DCtxt> moduleConfigs, Set<DCtxt> listWithModules)
    {
        // Both arguments are mutated: the set gains every list entry, and the list loses
        // duplicates and its original order.
        listWithModules.addAll(moduleConfigs);
        moduleConfigs.clear();
        moduleConfigs.addAll(listWithModules);
    }

    /**
     * Checks the plain Fee type only, not FaFee or other Fee-named types. Like the three checks
     * below, it returns false until doIsAvailable has set ecuCC.
     */
    public boolean isFeeAvailable()
    {
        List<DCtxt> moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FEE);
        return null != moduleConfigs && !moduleConfigs.isEmpty();
    }

    public boolean isFlsAvailable()
    {
        List<DCtxt> moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FLS);
        return null != moduleConfigs && !moduleConfigs.isEmpty();
    }

    public boolean isEaAvailable()
    {
        List<DCtxt> moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.EA);
        return null != moduleConfigs && !moduleConfigs.isEmpty();
    }

    public boolean isEepAvailable()
    {
        List<DCtxt> moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.EEP);
        return null != moduleConfigs && !moduleConfigs.isEmpty();
    }

    /**
     * Apply the request made from the GUI
     */
    @Override
    public List<APIOperationStatus> doRun()
    {
        // A fresh list on each run, so errors from an earlier run are not carried over.
        errors = new ArrayList<>();
        // Handed to the event so that nodes added to it during the synchronous push can afterwards
        // be reported through addChangedDCtxt.
        List<DCtxt> changedNodes = new ArrayList<>();
        PushMemAsConfigurationEvent pushMemoryModuleConfigurationEvent = new PushMemAsConfigurationEvent();
        pushMemoryModuleConfigurationEvent.addCondition(AbstractMemAsConfigurationEvent.AUTOSAR_VERSION_CONDITION, "asr40");
        List<DCtxt> moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.NV_M);
        pushMemoryModuleConfigurationEvent.setSourceMemento(getMemento());
        /* We take first module of the list */
        if (null != moduleConfigs && !moduleConfigs.isEmpty())
            pushMemoryModuleConfigurationEvent.setDestinationNvmContext(moduleConfigs.get(0));
        // Unlike the pull, the push Ea destination also holds the child containers of each Eep
        // configuration.
        moduleConfigs = getEaModules();
        if (null != moduleConfigs && !moduleConfigs.isEmpty())
            pushMemoryModuleConfigurationEvent.setDestinationEaContext(moduleConfigs);
        // Unlike the pull, the Fee destination is built from Fee, FaFee and the children of Fls
        // configurations, not from the wider Fee-named scan.
        moduleConfigs = getFaFeeAndFeeModules();
        if (null != moduleConfigs && !moduleConfigs.isEmpty())
        {
            pushMemoryModuleConfigurationEvent.setDestinationFeeContext(moduleConfigs);
        }
        moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.EEP);
        if (null != moduleConfigs && !moduleConfigs.isEmpty())
            pushMemoryModuleConfigurationEvent.setDestinationEepContexts(moduleConfigs);
        moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FLS);
        if (null != moduleConfigs && !moduleConfigs.isEmpty())
            pushMemoryModuleConfigurationEvent.setDestinationFlsContexts(moduleConfigs);
        moduleConfigs = null;
        pushMemoryModuleConfigurationEvent.setChangedNodes(changedNodes);
        PushService.getInstance().callSync(pushMemoryModuleConfigurationEvent, false);
        addChangedDCtxt(changedNodes);
        // The hook does nothing in this class, so the returned list stays empty unless a subclass
        // fills errors.
        doUpdateErrors();
        return errors;
    }

    /**
     * return all EA modules and the children of the Eep modules
     * @return List of dctxt
     */
    public List<DCtxt> getEaModules()
    {
        // Ea configurations come first, then the direct children of every Eep configuration, with
        // no de-duplication.
        List<DCtxt> eaModules = new ArrayList<>();
        eaModules.addAll(getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.EA));
        getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.EEP).forEach(c -> eaModules.addAll(c.getChildren()));
        return eaModules;
    }

    /**
     * returns the Fee and FaFee modules and the children of the Fls modules
     * @return List of dctxt
     */
    public List<DCtxt> getFaFeeAndFeeModules()
    {
        // This works because each lookup returns a new mutable ArrayList, so appending here leaves
        // no shared state behind.
        List<DCtxt> moduleConfigs = getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FEE);
        moduleConfigs.addAll(getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FAFEE));
        getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FLS).forEach(c -> moduleConfigs.addAll(c.getChildren()));
        return moduleConfigs;
    }

    /**
     * Updates the error list so all GUIs can fetch it there.
     */
    protected void doUpdateErrors()
    {
        // may be overridden by sub-classes

    }

    /**
     * @see AbstractBackend#doShowPage(AbstractPage)
     */
    @Override
    public void doShowPage(AbstractPage page)
    {
        // The table mementos are created before the page is shown so that the page finds both
        // tables present.
        createTableMementos();
        m_memoryConfigurationPage.doShowPage(page);
    }

    /**
     * Creates the table memento(s) if it(they) doesn't exist.
     */
    protected void createTableMementos()
    {
        Memento mementoRoot = getMemento();
        mementoRoot.setMemento(IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS);
        mementoRoot.setMemento(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE);
    }

    /**
     * Finds out the device index models and assigns value to deviceIndex variable
     * @param dcTxt(MCTxt (FlsConfigSet or EEPDriverCfgset) of EA )
     * @param deviceIndex(Value of this type long)
     * @param currentDCtxt(Attribute by which it find the device index among a set of children(Example: EAIndex))
     * @return deviceIndex
     */
    private long getDeviceIndex(DCtxt dcTxt, long deviceIndex, String currentDCtxt)
    {
        // Searches two levels down, over the children of each child, and matches a container by a
        // substring of its path.
        List<DCtxt> dcTxtContainers = dcTxt.getChildren();
        for (DCtxt mainContainer : dcTxtContainers)
        {
            List<DCtxt> eaContainerList = mainContainer.getChildren();
            for (DCtxt currentContainer : eaContainerList)
            {
                if (currentContainer.getPath().contains(currentDCtxt))
                {
                    // A match holding -1 does not end the search; the loop moves on to the next
                    // container.
                    deviceIndex = currentContainer.var.getInt();
                    if (deviceIndex != -1)
                    {
                        return deviceIndex;
                    }
                }
            }
        }
        // Reached only when no match held a value other than -1, so deviceIndex is either the
        // caller's value or -1. Example: the callers pass -1, so with no usable match the result
        // is 0.
        if (deviceIndex == -1)
        {
            deviceIndex = 0;
        }
        return deviceIndex;
    }

    /**
     * Validate the UI and construct a validation result list.
     */
    @Override
    public List<ValidationResult> doValidate()
    {
        // Results and the names of changed mementos are filled in by every validator below; the
        // names are used only to refresh the view.
        List<ValidationResult> result = new ArrayList<>();
        long nvmDataSelectionBits = getMemoryModuleDataProvider().getNvmDataSelectionBits();
        List<String> changedMementos = new ArrayList<>();
        Memento rootMemento = getMemento();
        Memento tableMemento = rootMemento.getMemento(IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS);
        int noChilds;
        // Without the descriptor table, all per-table checks are skipped, but the cross-table
        // checks after this block still run.
        if (tableMemento != null)
        {
            MemAsValidator.validateMemoryModuleRequirements(DataModelHelpers.getAllBlockDescriptors(rootMemento),
                    DataModelHelpers.getAllBlockConfigurations(rootMemento), isFeeAvailable(),
                    isFlsAvailable(), isEaAvailable(), isEepAvailable(),
                    result, changedMementos);
            MemAsValidator.validateBlockDescriptorsPresentToConfigure(rootMemento, result, changedMementos);
            MemAsValidator.validateNvRamBlockNameIsUnique(result, changedMementos, rootMemento);
            MemAsValidator.validateBlockIdentifierisAssignedConsecutively(result, changedMementos, rootMemento);
            MemAsValidator.validateAllBlockConfigurationsBlockNumber(nvmDataSelectionBits, getMemento(), result, changedMementos);
            noChilds = tableMemento.getNumberOfChildren();
            // Rows past MAX_LIMIT, 50000, are not validated even when the table holds more.
            for (int rowIndex = 0; rowIndex < noChilds && rowIndex < MAX_LIMIT; rowIndex++)
            {
                Memento rowMemento = tableMemento.getMemento(rowIndex);
                if (rowMemento instanceof DataObjectMemento)
                {
                    DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
                    if (dataObject instanceof BlockDescriptor)
                    {
                        BlockDescriptor blockDescriptor = (BlockDescriptor) dataObject;
                        // -1 means no device index found. It stays -1 for rows with no starting
                        // mapped block configuration or with a type other than Ea or Fee.
                        long deviceIndex = -1;

                        if (blockDescriptor.getStartingMappedBlockConfiguration() != null)
                        {
                            if (blockDescriptor.getStartingMappedBlockConfiguration().getBlockConfigurationType() == BlockType.EA_BLOCK)
                            {
                                if (blockDescriptor.getStartingMappedBlockConfiguration().getDeviceIndexContext(this.m_DCtxt) != null)
                                {
                                    // For an Ea-mapped descriptor the index is read directly as
                                    // EepDriverIndex from the device-index context.
                                    deviceIndex = blockDescriptor.getStartingMappedBlockConfiguration().getDeviceIndexContext(this.m_DCtxt).var
                                            .getInt("EepDriverIndex");
                                }
                            }
                            else if (blockDescriptor.getStartingMappedBlockConfiguration().getBlockConfigurationType() == BlockType.FEE_BLOCK)
                            {
                                if (blockDescriptor.getStartingMappedBlockConfiguration().getDeviceIndexContext(this.m_DCtxt) != null)
                                {
                                    BlockConfiguration startingMappedBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();
                                    DCtxt modelObjectFee = startingMappedBlockConfiguration.getModelObject(this.m_DCtxt);
                                    String location = startingMappedBlockConfiguration.getLocation();
                                    List<DCtxt> faFeeAndFeeModules = getFaFeeAndFeeModules();
                                    DCtxt dcTxtFee = null;
                                    // Without a model object, the Fee module is found by comparing
                                    // each module's AS path with the block's location. There is no
                                    // break, so the last match wins.
                                    if (modelObjectFee == null)
                                    {
                                        for (DCtxt dCtxt : faFeeAndFeeModules)
                                        {
                                            String name = dCtxt.getPathWithoutType("ASPath");
                                            if (name.equals(location))
                                            {
                                                dcTxtFee = dCtxt;
                                            }
                                        }
                                    }
                                    if (dcTxtFee == null && modelObjectFee != null)
                                    {
                                        // Otherwise the module is taken as two levels up from the
                                        // block's model object.
                                        dcTxtFee = modelObjectFee.getParent().getParent();
                                    }
                                    // When any Fls configuration exists, the first one is searched
                                    // for FlsDriverIndex and dcTxtFee is used only when there is
                                    // none. Example: no Fls module and no match gives -1, and
                                    // getDeviceIndex turns that into 0.
                                    deviceIndex = getDeviceIndex(getModuleConfigForModuleType(this.m_DCtxt, IMemAsWizardConstants.FLS).stream().findFirst().orElse(dcTxtFee), deviceIndex, "FlsDriverIndex");
                                }
                            }
                        }
                        // Job prioritization comes from the data provider, so this also depends on
                        // the pull done in doIsAvailable.
                        blockDescriptor.validate(nvmDataSelectionBits, getMemoryModuleDataProvider().getNvmJobPrioritization(),
                                deviceIndex, result, changedMementos);
                    }

                }
            }

            Memento blkconfigtableMemento = rootMemento.getMemento(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE);
            if (blkconfigtableMemento != null)
            {
                noChilds = blkconfigtableMemento.getNumberOfChildren();
                for (int rowIndex = 0; rowIndex < noChilds && rowIndex < MAX_LIMIT; rowIndex++)
                {
                    Memento confrowMemento = blkconfigtableMemento.getMemento(rowIndex);
                    if (confrowMemento instanceof DataObjectMemento)
                    {
                        DataObject dataObject = ((DataObjectMemento) confrowMemento).getDataObject();
                        if (dataObject instanceof BlockConfiguration)
                        {
                            BlockConfiguration blockConfiguration = (BlockConfiguration) dataObject;
                            long deviceIndex = -1;
                            // The roles are the reverse of the descriptor loop: Ea configurations
                            // search their module for EaIndex, and Fee configurations read
                            // FlsDriverIndex directly.
                            if (blockConfiguration.getBlockConfigurationType() == BlockType.EA_BLOCK)
                            {
                                if (blockConfiguration.getDeviceIndexContext(this.m_DCtxt) != null)
                                {
                                    DCtxt modelObjectEa = blockConfiguration.getModelObject(this.m_DCtxt);
                                    List<DCtxt> eaModules = getEaModules();
                                    String location = blockConfiguration.getLocation();
                                    DCtxt dcTxtEa = null;
                                    if (modelObjectEa == null)
                                    {
                                        // The location match works as in the descriptor loop: AS
                                        // paths are compared and the last matching Ea module wins.
                                        for (DCtxt dCtxt : eaModules)
                                        {
                                            String name = dCtxt.getPathWithoutType("ASPath");
                                            if (name.equals(location))
                                            {
                                                dcTxtEa = dCtxt;
                                            }
                                        }
                                    }
                                    if (dcTxtEa == null && modelObjectEa != null)
                                    {
                                        // Falls back to two levels above the model object, the
                                        // same way as for Fee.
                                        dcTxtEa = modelObjectEa.getParent().getParent();
                                    }
                                    deviceIndex = getDeviceIndex(dcTxtEa, deviceIndex, "EaIndex");
                                }
                            }
                            else if (blockConfiguration.getBlockConfigurationType() == BlockType.FEE_BLOCK)
                            {
                                if (blockConfiguration.getDeviceIndexContext(this.m_DCtxt) != null)
                                {
                                    deviceIndex = blockConfiguration.getDeviceIndexContext(this.m_DCtxt).var.getInt("FlsDriverIndex");
                                }
                            }
                            // Each configuration is validated with the index found, or with -1
                            // when its type is neither Ea nor Fee or no context was found.
                            blockConfiguration.validate(deviceIndex, result, changedMementos);
                        }
                    }
                }
            }
        }
        // These checks span both tables and run even when the descriptor table memento is absent.
        MemAsValidator.validateMultiBlkDescSMBIsMapToSameBlkConfig(result, changedMementos, rootMemento);
        MemAsValidator.validateBlockconfigurationExistForNativeBlockDescriptor(result, changedMementos, rootMemento, nvmDataSelectionBits);
        MemAsValidator.validateBlockconfigurationExistForRedundantBlockDescriptor(result, changedMementos, rootMemento, nvmDataSelectionBits);
        MemAsValidator.validateBlockconfigurationExistForDatasetBlockDescriptor(result, changedMementos, rootMemento, nvmDataSelectionBits);
        MemAsValidator.validateBlockConfigurationImmediateData(getMemoryModuleDataProvider().getNvmJobPrioritization(), rootMemento, result, changedMementos);
        // highlight the changes in UI
        if (UI.isWorkbenchRunning())
            updateView(changedMementos);
        return result;
    }

    /**
     * @see AbstractBackend#doHandleUpdatedData(List affectedPaths)
     */
    @Override
    public void doHandleUpdatedData(List<String> affectedPaths)
    {
        // Update the view in all cases
        updateView();
        super.doHandleUpdatedData(affectedPaths);
    }

    /**
     * @see AbstractBackend#doGetMementoFactory()
     */
    @Override
    public AbstractMementoFactory doGetMementoFactory()
    {
        // Every backend instance shares the same factory instance.
        return MemAsMementoFactory.INSTANCE;
    }

    /**
     * Collects the module configurations of the given module type from the first schema path of each module description.
     */
    private List<DCtxt> getModuleConfigForModuleType(DCtxt dctxt, String moduleType)
    {
        // A new mutable list on each call, which callers such as getFaFeeAndFeeModules append to.
        // It stays empty when ecuCC is null or nothing matches.
        List<DCtxt> moduleConfigs = new ArrayList<>();
        if (null != ecuCC)
        {
            List<ModuleDescription> avaiableModuleDescriptions = this.ecuCC.getModuleDescriptions(moduleType);
            for (ModuleDescription moduleDescription : avaiableModuleDescriptions)
            {
                List<String> schemaPaths = moduleDescription.getSchemaPaths();
                // Only the first schema path of each description is used, and descriptions with no
                // schema paths are skipped.
                String schemaPathForForeignContext = schemaPaths.size() > 0 ? schemaPaths.get(0) : null;
                if (null != schemaPathForForeignContext && dctxt.getFromSchema(schemaPathForForeignContext) != null)
                    moduleConfigs.addAll(dctxt.getFromSchema(schemaPathForForeignContext));
            }
        }
        return moduleConfigs;
    }

    /**
     * This method returns the MemoryModule Data Provider.
     *
     * @return The MemoryModule data provider.
     */
    public AbstractMemAsDataProvider getMemoryModuleDataProvider()
    {
        // Null until the pull in the first doIsAvailable call has run.
        return m_abstractMemoryModuleDataProvider;
    }

    /**
     * Disposes all available mementos which are not required because these mementos will leads for obsolete data objects in data model code 'DataObjectMemento.getDataObject()'.
     */
    private void disposeObseleteMementos()
    {
        Memento blockDescriptorsMemento = getMemento().getMemento(IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS);
        // Obsolete mementos from both tables are gathered first and disposed together at the end,
        // so neither child list changes while it is being iterated.
        List<Memento> disposeMementoList = new LinkedList<>();
        if (null != blockDescriptorsMemento)
            for (Memento blockDescriptorMemento : blockDescriptorsMemento.getChildren())
            {
                // The casts assume every row is a DataObjectMemento holding a BlockDescriptor; a
                // row of another kind would throw ClassCastException.
                BlockDescriptor blockDescriptor = (BlockDescriptor) ((DataObjectMemento) blockDescriptorMemento).getDataObject();
                // A null data object means the row no longer maps to any object in the data model.
                if (null == blockDescriptor)
                    disposeMementoList.add(blockDescriptorMemento);
            }
        Memento blockConfigurationsMemento = getMemento().getMemento(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE);
        if (null != blockConfigurationsMemento)
            for (Memento blockConfigurationMemento : blockConfigurationsMemento.getChildren())
            {
                BlockConfiguration blockConfiguration = (BlockConfiguration) ((DataObjectMemento) blockConfigurationMemento).getDataObject();
                if (null == blockConfiguration)
                    disposeMementoList.add(blockConfigurationMemento);
            }
        for (Memento memento : disposeMementoList)
        {
            memento.dispose();
        }

    }

    /**
     * @return The DCtxt of the Memory module.
     */
    public DCtxt getDCtxt()
    {
        // Null until doIsAvailable has read it from the ECU configuration context.
        return m_DCtxt;
    }


}
