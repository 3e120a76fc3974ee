package eb.tresos.memas.pushservice.dataprovider.asr40;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.datamodel.DataObject;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;
import eb.tresos.memas.pushservice.dataprovider.AbstractMemAsDataProvider;
import eb.tresos.memas.pushservice.events.AbstractMemAsConfigurationEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Reads the destination NvM, Ea, Fee, Eep and Fls module contexts of a configuration event and
 * stores their values in the data objects of the event's source memento. Block rows are looked up
 * or created by container name, so a later pull updates the same rows again.
 */
public class MemAsDataProvider extends AbstractMemAsDataProvider {
  /** Reference to the context representing the NVRAM module */
  private DCtxt m_nvmModuleDcTxt = null;

  /**
   * C'tor
   *
   * @param memoryModuleConfigurationEvent memory module configuration event
   */
  public MemAsDataProvider(AbstractMemAsConfigurationEvent memoryModuleConfigurationEvent) {
    super(memoryModuleConfigurationEvent);
  }

  /**
   * @see eb.tresos.memas.pushservice.dataprovider.AbstractMemAsDataProvider#pullMemoryModuleConfiguration(APIOperationStatus)
   */
  @Override
  public void pullMemoryModuleConfiguration(APIOperationStatus status) {
    // This must be set before any read step. readNvMConfigurations, updateConfiguredInformation
    // and getCorrespondingBlockConfiguration all resolve through this NvM context.
    m_nvmModuleDcTxt = m_memoryModuleConfigurationEvent.getDestinationNvmContext();
    // read NvM configurations
    readNvMConfigurations(status);
    // read Ea configurations
    readEaConfigurations();
    // read Eep configurations
    readEepConfigurations();
    // read Fee configurations
    readFeeConfigurations();
    // read Fls configurations
    readFlsConfigurations();
    // update the configured information in the memento by xpath reference
    updateConfiguredInformation();
    // read some further configurations to prevent re-reading them in
    // action/manipulator tasks
    readCommonConfigurations();
    // read reference (source & target) for each corresponding element using DB
    // container names
    readTargetReferences();
  }

  /**
   * Read the configuration of NvM and store values in the memory's memento before they change
   */
  private void readNvMConfigurations(APIOperationStatus status) {
    // NvMBlockDescriptor
    List<DCtxt> blockDescriptorCtrs = m_nvmModuleDcTxt.ctr.getEntries(IMemAsAutosarModelConstants.NVM_BLOCK_DESCRIPTOR);
    Set<String> names = new HashSet<>(blockDescriptorCtrs.size());

    if (null != blockDescriptorCtrs && !blockDescriptorCtrs.isEmpty()) {
      for (DCtxt blockDescriptorCtr : blockDescriptorCtrs) {
        String blockDescriptorName = blockDescriptorCtr.getName();
        // Check container name must be unique, Otherwise it's cause an error
        if (names.contains(blockDescriptorName)) {
          // On a duplicate name the method stops at once. Descriptors read before the duplicate
          // are already updated, and later ones keep their old memento values. The remaining pull
          // steps still run, because the caller does not check the status.
          status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE(blockDescriptorName));
          return;
        }
        // Status is OK
        names.add(blockDescriptorName);
        // block descriptor for each block name
        // note: memento holds the old configuration
        Memento rowMemento = DataModelHelpers.getOrCreateSubMemento(m_memoryModuleConfigurationEvent.getSourceMemento(),
            blockDescriptorName, IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS);
        // data object attached to the row memento
        DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
        // A row whose data object is not a BlockDescriptor is left unchanged, but its name still
        // counts toward the uniqueness check.
        if (dataObject instanceof BlockDescriptor) {
          BlockDescriptor blockDescriptor = (BlockDescriptor) dataObject;
          // set model object
          blockDescriptor.setModelObject(blockDescriptorCtr);
          // block names
          blockDescriptor.setName(blockDescriptorCtr.ctr.getName());
          // block management type
          blockDescriptor.setBlockManagementType(blockDescriptorCtr.var.getString(IMemAsAutosarModelConstants.NVM_BLOCK_MANAGEMENT_TYPE));
          // NV ram block identifier
          blockDescriptor.setNvRamBlockIdentifier(blockDescriptorCtr.var.getInt(IMemAsAutosarModelConstants.NVM_NVRAM_BLOCK_IDENTIFIER));
          // Nv block number
          blockDescriptor.setNvmNvBlockNum(blockDescriptorCtr.var.getInt(IMemAsAutosarModelConstants.NVM_NV_BLOCK_NUM));
          // Length of Nv Block
          blockDescriptor.setNvmBlockLength(blockDescriptorCtr.var.getInt(IMemAsAutosarModelConstants.NVM_NV_BLOCK_LENGTH));
          // NVM Block CRC Type
          if (blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_BLOCK_USE_CRC) && blockDescriptorCtr.var.isEnabled(IMemAsAutosarModelConstants.NVM_BLOCK_C_R_C_TYPE)) {
            // if crc type is available
            blockDescriptor.setNvmBlockCRCType(blockDescriptorCtr.var.getString(IMemAsAutosarModelConstants.NVM_BLOCK_C_R_C_TYPE));
          } else {
            // crc type is not available
            blockDescriptor.setNvmBlockCRCType(null);
          }
          // priority of this block
          blockDescriptor.setNvmBlockPriority(blockDescriptorCtr.var.getInt(IMemAsAutosarModelConstants.NVM_BLOCK_JOB_PRIORITY));
          // extra block checks
          blockDescriptor.setExtraBlockChecks(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_EXTRA_BLOCK_CHECKS));
          // selection for multiple requests
          if (blockDescriptorCtr.var.isEnabled(IMemAsAutosarModelConstants.NVM_SELECT_BLOCK_FORWRITEALL)) {
            // A disabled parameter is stored as false rather than read, so an unset optional value
            // never reaches the descriptor.
            blockDescriptor.setSelectBlockForWriteAll(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_SELECT_BLOCK_FORWRITEALL));
          } else {
            blockDescriptor.setSelectBlockForWriteAll(false);
          }
          if (blockDescriptorCtr.var.isEnabled(IMemAsAutosarModelConstants.NVM_SELECT_BLOCK_FORREADEALL)) {
            blockDescriptor.setSelectBlockForReadAll(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_SELECT_BLOCK_FORREADEALL));
          } else {
            blockDescriptor.setSelectBlockForReadAll(false);
          }
          // set ram block address, rom block address
          if (blockDescriptorCtr.var.isEnabled(IMemAsAutosarModelConstants.NVM_ROM_BLOCK_DATA_ADDRESS)) {
            // A disabled address is stored as an empty string, not null.
            blockDescriptor.setRomBlockDataAddress(blockDescriptorCtr.var.getString(IMemAsAutosarModelConstants.NVM_ROM_BLOCK_DATA_ADDRESS));
          } else {
            blockDescriptor.setRomBlockDataAddress("");
          }
          if (blockDescriptorCtr.var.isEnabled(IMemAsAutosarModelConstants.NVM_RAM_BLOCK_DATA_ADDRESS)) {
            blockDescriptor.setRamBlockDataAddress(blockDescriptorCtr.var.getString(IMemAsAutosarModelConstants.NVM_RAM_BLOCK_DATA_ADDRESS));
          } else {
            blockDescriptor.setRamBlockDataAddress("");
          }
          // block base no of this block
          blockDescriptor.setBlockBaseNumber(blockDescriptorCtr.var.getInt(IMemAsAutosarModelConstants.NVM_BLOCK_BASE_NUMBER));
          // ROM block number
          blockDescriptor.setRomBlockNum(blockDescriptorCtr.var.getInt(IMemAsAutosarModelConstants.NVM_ROM_BLOCK_NUMBER));
          // NVram device Id
          blockDescriptor.setNvRAMDeviceId(blockDescriptorCtr.var.getInt(IMemAsAutosarModelConstants.NVM_NVRAM_DEVICE_ID));
          // check which is active among these two, EaBlockRef, and FeeBlockRef
          setNvmNameOfEaOrFeeBlock(blockDescriptorCtr, blockDescriptor);
          // calculate Ram block crc
          blockDescriptor.setCalcRamBlockCrc(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_CALC_RAM_BLOCK_CRC));
          // static block id check
          blockDescriptor.setCheckStaticBlockId(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_CHECK_STATIC_BLOCKID));
          // read only
          blockDescriptor.setReadonly(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_READ_ONLY));
          // resistent to changed SW
          blockDescriptor.setResistantToChangedSw(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_RESISTANCT_TO_CHANGED_SW));
          // write only once
          blockDescriptor.setWriteOnlyOnce(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_WRITE_ONLY_ONCE));
          // write verification
          blockDescriptor.setWriteVerification(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_WRITE_VERIFICATION));

          // NvMProvideRteAdminPort
          blockDescriptor.setProvideRteAdminPort(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_ADMIN_PORT));
          // NvMProvideRteMirrorPort
          blockDescriptor.setProvideRteMirrorPort(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_MIRROR_PORT));
          // NvMProvideRteInitBlockPort
          blockDescriptor.setProvideRteInitBlockPort(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_INIT_BLOCK_PORT));
          // NvMProvideRteJobFinishedPort
          blockDescriptor.setProvideRteJobFinishedPort(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_JOB_FINISHED_PORT));
          // NvMProvideRteServicePort
          blockDescriptor.setProvideRteServicePort(blockDescriptorCtr.var.getBool(IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_SERVICE_PORT));
        }
      }
    } // if -related-container is present
  }

  /**
   * Reads the EA configuration
   */
  private void readEaConfigurations() {
    long oldNumWriteCycleVal = -1;
    // read configuration from Ea which is active destination module
    List<DCtxt> eaModuleDcTxtList = m_memoryModuleConfigurationEvent.getDestinationEaContext();
    if (null == eaModuleDcTxtList) {
      return;
    }
    // if multiple modules are active we read for all
    for (DCtxt eaModuleDcTxt : eaModuleDcTxtList) {
      if (null != eaModuleDcTxt) {
        // read Ea configuration tables
        List<DCtxt> eaBlockConfigurationCtrs = eaModuleDcTxt.ctr.getEntries(IMemAsAutosarModelConstants.EA_BLOCK_CONFIGURATION);
        if (null != eaBlockConfigurationCtrs && !eaBlockConfigurationCtrs.isEmpty()) {
          for (DCtxt eaBlockConfigurationCtr : eaBlockConfigurationCtrs) {
            Memento rowMemento = DataModelHelpers.getOrCreateSubMemento(
                m_memoryModuleConfigurationEvent.getSourceMemento(), eaBlockConfigurationCtr.getName(),
                IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE);
            DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
            // The location is the path of the container two levels above the block entry, taken
            // without type segments. The same "ASPath" form is used in getAllLocations.
            String pathWithoutType = eaBlockConfigurationCtr.getParent().getParent().getPathWithoutType("ASPath");
            if (dataObject instanceof BlockConfiguration) {
              BlockConfiguration eaBlockConfiguration = (BlockConfiguration) dataObject;
              // model object, block configuration id and name
              eaBlockConfiguration.setModelObject(eaBlockConfigurationCtr);
              // A new random id is assigned on every pull, so ids are not stable across pulls.
              eaBlockConfiguration.setBlockConfigurationId(UUID.randomUUID().toString());
              eaBlockConfiguration.setName(eaBlockConfigurationCtr.ctr.getName());
              // block configuration type
              eaBlockConfiguration.setBlockConfigurationType(BlockType.EA_BLOCK);
              // block configuration block number
              eaBlockConfiguration.setBlockConfigurationBlockNumber(eaBlockConfigurationCtr.var.getInt(IMemAsAutosarModelConstants.EA_BLOCK_NUMBER));
              // Maunally edited or not chekup
              eaBlockConfiguration
                  .setBlockNumberManuallyEdited(isManuallyEdited(eaBlockConfigurationCtr, IMemAsAutosarModelConstants.EA_BLOCK_NUMBER));
              // block configuration block size
              eaBlockConfiguration.setBlockConfigurationBlockSize(eaBlockConfigurationCtr.var.getInt(IMemAsAutosarModelConstants.EA_BLOCK_SIZE));
              // block configuration immediate data
              eaBlockConfiguration
                  .setBlockConfigurationImmediateData(eaBlockConfigurationCtr.var.getBool(IMemAsAutosarModelConstants.EA_IMMEDIATE_DATA));
              // set device index context
              eaBlockConfiguration.setDeviceIndexContext(eaBlockConfigurationCtr.ref.getRef(IMemAsAutosarModelConstants.EA_DEVICE_INDEX));
              // Block configuration no. of write cycle count
              oldNumWriteCycleVal = eaBlockConfigurationCtr.var.getInt(IMemAsAutosarModelConstants.EA_NUMBER_OF_WRITE_CYCLES);
              // The value read from the model is stored as the block's current write-cycle count.
              eaBlockConfiguration.setBlockConfigurationNoOfWriteCycles(oldNumWriteCycleVal);
              eaBlockConfiguration.setLocation(pathWithoutType);
              // Finish with module modification
              eaBlockConfiguration.setModuleModified(false);
            }
            // end of eaBlock-configuration loop
          }
        } // end of Ea block configurations
      }
    } // end of iterating all Ea Modules
  }

  /**
   * Read references (source & target) for each corresponding element in flow context using DB container names
   */
  private void readTargetReferences() {
    // get all the block descriptors present in this memory
    List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers
        .getAllBlockDescriptors(m_memoryModuleConfigurationEvent.getSourceMemento());
    // get all the block configurations present in this memory
    List<BlockConfiguration> availableBlockConfigurations = DataModelHelpers
        .getAllBlockConfigurations(m_memoryModuleConfigurationEvent.getSourceMemento());
    // collecting Ea and Fee block configurations
    Map<Long, BlockConfiguration> mappedEaBlockConfigurations = new HashMap<Long, BlockConfiguration>();
    // Both maps are keyed by block number. If two configurations of one type share a number, the
    // one seen later replaces the earlier one. Keys are Long so that the long sums used in
    // setReferencedBlockDescriptor find them; Integer keys would never match.
    Map<Long, BlockConfiguration> mappedFeeBlockConfigurations = new HashMap<Long, BlockConfiguration>();
    // add block configuration
    for (BlockConfiguration blockConfiguration : availableBlockConfigurations) {
      // Configurations of any other type are not indexed and never get a referenced descriptor
      // here.
      if (BlockType.EA_BLOCK.equals(blockConfiguration.getBlockConfigurationType())) {
        mappedEaBlockConfigurations.put(new Long(blockConfiguration.getBlockConfigurationBlockNumber()),
            blockConfiguration);
      } else if (BlockType.FEE_BLOCK.equals(blockConfiguration.getBlockConfigurationType())) {
        mappedFeeBlockConfigurations.put(new Long(blockConfiguration.getBlockConfigurationBlockNumber()),
            blockConfiguration);
      }
    }
    // interating to set block descriptor to all the configuration blocks
    // collected from the Ea and Fee
    for (BlockDescriptor blockDescriptor : availableBlockDescriptors) {
      // check if the blockDescriptor is mapped to Ea/Fee block
      if (blockDescriptor.getStartingMappedBlockConfiguration() == null) {
        // if left blank, not mapped to Ea or Fee block
        continue;
      }
      // The target type comes from setNvmNameOfEaOrFeeBlock. A descriptor with neither type is
      // skipped even if it has a starting mapping.
      if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
        // set to the each mapped ea block configuration
        setReferencedBlockDescriptor(mappedEaBlockConfigurations, blockDescriptor);
      } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
        // set to the each mapped fee block configuration
        setReferencedBlockDescriptor(mappedFeeBlockConfigurations, blockDescriptor);
      }
    }
  }

  /**
   * Sets the referenced {@link BlockDescriptor} object to the {@link BlockConfiguration} object which is mapped to the
   * starting block number of {@link BlockDescriptor}
   *
   * @param mappedBlockConfigurations the block configurations list
   * @param blockDescriptor the block descriptor
   */
  private void setReferencedBlockDescriptor(Map<Long, BlockConfiguration> mappedBlockConfigurations,
      BlockDescriptor blockDescriptor) {
    // The starting configuration is always marked, whatever the management type.
    blockDescriptor.getStartingMappedBlockConfiguration().setReferencedBlockDescriptor(blockDescriptor.getName());
    long startIndex = blockDescriptor.getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber();
    // based on the block management type, block descriptor can refer to
    // more numbers of blocks from the starting block number within the
    // descriptor block count
    if (blockDescriptor.getBlockManagementType() != null
        && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType())) {
      // A redundant block also takes the next block number. For example, starting at 5 marks 5 and
      // 6. A missing 6 is skipped without error.
      if (mappedBlockConfigurations.get(startIndex + 1) != null) {
        mappedBlockConfigurations.get(startIndex + 1).setReferencedBlockDescriptor(blockDescriptor.getName());
      }
    } else if (blockDescriptor.getBlockManagementType() != null
        && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getBlockManagementType())) {
      // Index 0 is the starting block, already marked above. For example, a dataset starting at 10
      // with NvmNvBlockNum 3 marks 10, 11 and 12. A count of 0 or 1 marks only the start.
      for (int nIndex = 1; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {
        if (mappedBlockConfigurations.get(startIndex + nIndex) != null) {
          mappedBlockConfigurations.get(startIndex + nIndex).setReferencedBlockDescriptor(blockDescriptor.getName());
        }
      }
    }
    // else : default single-block-management with no references
  }

  /**
   * read the Fee configuration
   **/
  private void readFeeConfigurations() {
    long oldNumWriteCycleVal = -1;
    List<DCtxt> feeModuleDcTxts = m_memoryModuleConfigurationEvent.getDestinationFeeContext();
    if (null == feeModuleDcTxts) {
      return;
    }
    // Iterate all Fee configurations
    for (DCtxt feeModuleDcTxt : feeModuleDcTxts) {
      if (null != feeModuleDcTxt) {
        // read Fee configuration tables
        List<DCtxt> feeBlockConfigurationCtrs = feeModuleDcTxt.ctr.getEntries(IMemAsAutosarModelConstants.FEE_BLOCK_CONFIGURATION);
        if (null != feeBlockConfigurationCtrs && !feeBlockConfigurationCtrs.isEmpty()) {
          for (DCtxt feeBlockConfigurationCtr : feeBlockConfigurationCtrs) {
            Memento rowMemento = DataModelHelpers.getOrCreateSubMemento(
                m_memoryModuleConfigurationEvent.getSourceMemento(), feeBlockConfigurationCtr.getName(),
                IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE);
            String pathWithoutType = feeBlockConfigurationCtr.getParent().getParent().getPathWithoutType("ASPath");
            DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
            if (dataObject instanceof BlockConfiguration) {
              BlockConfiguration feeBlockConfiguration = (BlockConfiguration) dataObject;
              // model object, name and block configuration id
              feeBlockConfiguration.setModelObject(feeBlockConfigurationCtr);
              feeBlockConfiguration.setName(feeBlockConfigurationCtr.ctr.getName());
              // As with Ea blocks, a new random id is assigned on every pull.
              feeBlockConfiguration.setBlockConfigurationId(UUID.randomUUID().toString());
              // block configuration type
              feeBlockConfiguration.setBlockConfigurationType(BlockType.FEE_BLOCK);
              // block configuration block number
              feeBlockConfiguration.setBlockConfigurationBlockNumber(feeBlockConfigurationCtr.var.getInt(IMemAsAutosarModelConstants.FEE_BLOCK_NUMBER));
              // Maunally edited or not chekup
              feeBlockConfiguration
                  .setBlockNumberManuallyEdited(isManuallyEdited(feeBlockConfigurationCtr, IMemAsAutosarModelConstants.FEE_BLOCK_NUMBER));
              // block configuration block size
              feeBlockConfiguration.setBlockConfigurationBlockSize(feeBlockConfigurationCtr.var.getInt(IMemAsAutosarModelConstants.FEE_BLOCK_SIZE));
              // block configuration immediate data
              feeBlockConfiguration
                  .setBlockConfigurationImmediateData(feeBlockConfigurationCtr.var.getBool(IMemAsAutosarModelConstants.FEE_IMMEDIATE_DATA));
              // set device index context
              feeBlockConfiguration.setDeviceIndexContext(feeBlockConfigurationCtr.ref.getRef(IMemAsAutosarModelConstants.FEE_DEVICE_INDEX));
              // Block configuration no. of write cycle count
              oldNumWriteCycleVal = feeBlockConfigurationCtr.var.getInt(IMemAsAutosarModelConstants.FEE_NUMBER_OF_WRITE_CYCLES);
              // The value read from the model is stored as the block's current write-cycle count.
              feeBlockConfiguration.setBlockConfigurationNoOfWriteCycles(oldNumWriteCycleVal);
              // set location
              feeBlockConfiguration.setLocation(pathWithoutType);
              // Finish with module modification
              feeBlockConfiguration.setModuleModified(false);
            }
            // End of Fee figurations
          }
        }
      }
    }
  }

  /**
   * Read all the locations where NvrAM, Fee and Ea's configurations are used.
   **/
  @Override
  public Set<String> getAllLocations() {
    // A set is used so that modules sharing a path are listed once.
    Set<String> moduleLocation = new HashSet<>();
    List<DCtxt> destinationFeeContext = m_memoryModuleConfigurationEvent.getDestinationFeeContext();
    List<DCtxt> destinationEaContext = m_memoryModuleConfigurationEvent.getDestinationEaContext();
    // If either list holds a null entry, that whole list is left out, not just the null entry. The
    // read methods instead skip single null modules.
    if (destinationFeeContext != null && !destinationFeeContext.contains(null)) {
      destinationFeeContext.forEach(dCtxt -> moduleLocation.add(dCtxt.getPathWithoutType("ASPath")));
    }
    if (destinationEaContext != null && !destinationEaContext.contains(null)) {
      destinationEaContext.forEach(dCtxt -> moduleLocation.add(dCtxt.getPathWithoutType("ASPath")));
    }
    return moduleLocation;
  }

  /**
   * Check if the data is manually edited or not
   *
   * @param ctr the base route
   * @param path the variable name
   * @return true if the data value is manually edited else False
   */
  private boolean isManuallyEdited(DCtxt ctr, String path) {
    // importer info flag marking a manually edited value
    return ((ctr.var.getImporterInfo(path) & 2) > 0);
  }

  /**
   * This will check whether selected block reference in the NvMBlockDescriptor Container is available to EaBlock or to FeeBlock.
   *
   * @param blockDescriptorCtr the block descriptor context
   * @param blockDescriptor the block descriptor value object
   */
  public void setNvmNameOfEaOrFeeBlock(DCtxt blockDescriptorCtr, BlockDescriptor blockDescriptor) {
    // get the parameter choice container
    DCtxt ctr = blockDescriptorCtr.ctr.get(IMemAsAutosarModelConstants.NVM_TARGET_BLOCK_REFERENCE);
    // Proceed if the container is not null
    if (null != ctr) {
      // Check which choice container reference is available.
      if (IMemAsAutosarModelConstants.NVM_EA_REF.equals(ctr.getName())) {
        // The name of the chosen sub container decides the type. Any other name, or a missing
        // container, leaves the type and reference as they were.
        blockDescriptor.setTargetBlockType(BlockType.EA_BLOCK);
        blockDescriptor.setNvmTargetReference(
            ctr.ref.getRef(IMemAsAutosarModelConstants.NVM_NAME_OF_EA_BLOCK));
      } else if (IMemAsAutosarModelConstants.NVM_FEE_REF.equals(ctr.getName())) {
        blockDescriptor.setTargetBlockType(BlockType.FEE_BLOCK);
        blockDescriptor.setNvmTargetReference(
            ctr.ref.getRef(IMemAsAutosarModelConstants.NVM_NAME_OF_FEE_BLOCK));
      }
    }
  }

  /**
   * Update the configured information by xpath reference to a mapped object in the data-model-2
   */
  private void updateConfiguredInformation() {
    // get the available block descriptors and block configurations
    // list of block descriptors (old configurations)
    List<BlockDescriptor> blockDescriptors = DataModelHelpers
        .getAllBlockDescriptors(m_memoryModuleConfigurationEvent.getSourceMemento());
    // list of block configurations (old configurations)
    List<BlockConfiguration> blockConfigurations = DataModelHelpers
        .getAllBlockConfigurations(m_memoryModuleConfigurationEvent.getSourceMemento());
    // A descriptor whose target reference does not resolve is left untouched. One whose reference
    // resolves but matches no configuration gets a null starting mapping, so readTargetReferences
    // skips it.
    for (BlockDescriptor blockDescriptor : blockDescriptors) {
      if (blockDescriptor.getNvmTargetReference(m_nvmModuleDcTxt) != null) {
        // get the corresponding block configuration from the list of block
        // configurations
        BlockConfiguration blockConfiguration = getCorrespondingBlockConfiguration(blockConfigurations,
            blockDescriptor.getNvmTargetReference(m_nvmModuleDcTxt));
        // set the starting mapped block configuration (xpath reference)
        blockDescriptor.setStartingMappedBlockConfiguration(blockConfiguration);
      }
    }
  }

  /**
   * Get corresponding block configuration for block descriptor
   *
   * @param availbleBlockConfigurations the available block configurations
   * @param blockConfigurationContext the context of NvM target configuration parameter
   * @return the found block configuration else null
   **/
  private BlockConfiguration getCorrespondingBlockConfiguration(List<BlockConfiguration> availbleBlockConfigurations,
      DCtxt blockConfigurationContext) {
    // This is a linear search per descriptor; the first configuration whose model object equals
    // the context wins.
    for (BlockConfiguration blockConfiguration : availbleBlockConfigurations) {
      if (blockConfiguration.getModelObject(m_nvmModuleDcTxt) != null
          && blockConfiguration.getModelObject(m_nvmModuleDcTxt).equals(blockConfigurationContext)) {
        return blockConfiguration;
      }
    }
    return null;
  }

  /**
   * Read some further configurations to prevent re-reading them in action/manipulator tasks
   */
  private void readCommonConfigurations() {
    Memento sourceMemento = m_memoryModuleConfigurationEvent.getSourceMemento();
    // This is false when the NvM context or its common container is absent.
    m_nvmJobPrioritization = getSubcontainerBooleanParameterValue(
        m_memoryModuleConfigurationEvent.getDestinationNvmContext(), IMemAsAutosarModelConstants.NVM_COMMON,
        IMemAsAutosarModelConstants.NVM_JOB_PRIORITIZATION);
    // This is stored as -1 when the NvM context or its common container is absent.
    // getNvmDataSelectionBits returns that value unchanged.
    sourceMemento.setInteger(IMemAsMementoConstants.MEMENTO_TEXT_NVM_DATASET_SELECTION_BITS,
        getSubcontainerParameterValue(
            m_memoryModuleConfigurationEvent.getDestinationNvmContext(), IMemAsAutosarModelConstants.NVM_COMMON,
            IMemAsAutosarModelConstants.NVM_DATASET_SELECTION_BITS));
  }

  /**
   * Get an integer parameter value of a sub container
   *
   * @param parentModule the module context
   * @param containerName the sub container name
   * @param parameterName the parameter name
   * @return the parameter value, or -1 if the module or the sub container is not available
   */
  private long getSubcontainerParameterValue(DCtxt parentModule, String containerName, String parameterName) {
    if (parentModule != null) {
      DCtxt subContainer = parentModule.ctr.get(containerName);
      if (null != subContainer) {
        return subContainer.var.getInt(parameterName);
      }
    }
    // -1 is the marker for "not available", kept apart from any value actually read.
    return -1L;
  }

  /**
   * Get a boolean parameter value of a sub container
   *
   * @param parentModule the module context
   * @param containerName the sub container name
   * @param parameterName the parameter name
   * @return the parameter value, or false if the module or the sub container is not available
   */
  private boolean getSubcontainerBooleanParameterValue(DCtxt parentModule, String containerName, String parameterName) {
    if (parentModule != null) {
      DCtxt subContainer = parentModule.ctr.get(containerName);
      if (null != subContainer) {
        return subContainer.var.getBool(parameterName);
      }
    }
    return false;
  }

  /**
   * Get the value of the NvmDataSelectionBits parameter
   *
   * @return NvmDataSelectionBits
   */
  @Override
  public long getNvmDataSelectionBits() {
    Memento sourceMemento = m_memoryModuleConfigurationEvent.getSourceMemento();
    // This returns what readCommonConfigurations last stored in the memento. Before any pull it is
    // whatever the memento already holds.
    return sourceMemento.getInteger(IMemAsMementoConstants.MEMENTO_TEXT_NVM_DATASET_SELECTION_BITS);
  }

  /**
   * Reads the Eep configuration
   */
  private void readEepConfigurations() {
    // read configuration from Eep which is active destination module
    List<DCtxt> eepModuleDcTxts = m_memoryModuleConfigurationEvent.getDestinationEepContexts();
    if (null == eepModuleDcTxts) {
      return;
    }
    // reset
    m_eepGeneralContainers = new ArrayList<>();
    for (DCtxt eepModuleDcTxt : eepModuleDcTxts) {
      // read Eep General Container
      DCtxt eepGeneralCtr = eepModuleDcTxt.ctr.get(IMemAsAutosarModelConstants.EEP_GENERAL);
      // A module without a General container contributes nothing.
      if (null != eepGeneralCtr) {
        m_eepGeneralContainers.add(eepGeneralCtr);
      }
    }
  }

  /**
   * Reads the Fls configuration
   */
  private void readFlsConfigurations() {
    // read configuration from Fls which is active destination module
    List<DCtxt> flsModuleDcTxts = m_memoryModuleConfigurationEvent.getDestinationFlsContexts();
    if (null == flsModuleDcTxts) {
      return;
    }
    // reset
    m_flsGeneralContainers = new ArrayList<>();
    for (DCtxt flsModuleDcTxt : flsModuleDcTxts) {
      // read Fls General Container
      DCtxt flsGeneralCtr = flsModuleDcTxt.ctr.get(IMemAsAutosarModelConstants.FLS_GENERAL);
      // A module without a General container contributes nothing.
      if (null != flsGeneralCtr) {
        m_flsGeneralContainers.add(flsGeneralCtr);
      }
    }
  }
}
