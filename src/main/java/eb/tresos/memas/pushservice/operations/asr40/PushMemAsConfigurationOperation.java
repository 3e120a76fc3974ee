package eb.tresos.memas.pushservice.operations.asr40;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.pushservice.dataprovider.asr40.IMemAsAutosarModelConstants;
import eb.tresos.memas.pushservice.operations.AbstractMemAsPushOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Push operation for an AUTOSAR 4.0 based Memory Services configuration.
 */
public class PushMemAsConfigurationOperation extends AbstractMemAsPushOperation {

	private static final String ELEMENTS = "ELEMENTS/";
	private static final String EMPTY_STRING = "";

	/* (non-Javadoc)
	 * @see eb.tresos.memas.pushservice.operations.AbstractMemAsPushOperation#pushNvMModuleConfiguration()
	 */
	@Override
	protected void pushNvMModuleConfiguration() {
		List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(m_rootMemento);

		// This stops only when the memento holds no descriptors and deleteAll reported true.
		// Otherwise the loop below runs, even if it is over an empty list.
		if (true == removeBlockDescriptors(blockDescriptors)) {
			return;
		}

		// now update the data for each block descriptor of the AUTOSAR model
		for (BlockDescriptor blockDescriptor : blockDescriptors) {
			// A descriptor not yet bound to a container gets a new one named after it. If creation
			// fails, updateBlockDescriptor finds no container and writes nothing.
			if (blockDescriptor.getModelObject(m_nvmModule) == null) {
				DCtxt newNvMBlockDCtxt = m_nvmModule.ctr.addCtr(IMemAsAutosarModelConstants.NVM_BLOCK_DESCRIPTOR, blockDescriptor.getName());
				if (null != newNvMBlockDCtxt) {
					blockDescriptor.setModelObject(newNvMBlockDCtxt);
				}
			}
			updateBlockDescriptor(blockDescriptor);
		}
	}

	/**
	 * removes the deleted block descriptors from the DM
	 * @param blockDescriptors - list of block descriptors from the memento(.cfgx) model
	 * @return true if the NvM block descriptor(DM) reads empty
	 */
	private boolean removeBlockDescriptors(List<BlockDescriptor> blockDescriptors) {

		// get all the block descriptors from the datamodel
		List<DCtxt> blockDescriptorCtrs = m_nvmModule.ctr.getEntries(IMemAsAutosarModelConstants.NVM_BLOCK_DESCRIPTOR);

		// if there are no block descriptors in the memento(.cfgx) model
		// then clean the NvM block descriptor from DM
		if (blockDescriptors.isEmpty()) {
			// With no descriptors in the memento, every NvM block descriptor is deleted. The
			// return value decides whether the push stops.
			return m_nvmModule.ctr.deleteAll(IMemAsAutosarModelConstants.NVM_BLOCK_DESCRIPTOR);
		} else if (blockDescriptorCtrs == null  || blockDescriptorCtrs.isEmpty()) {
			// There are no containers in the DM, so there is nothing to delete and the caller goes
			// on to create them.
			return false;
		} else {

			// create a list of the block descriptors which are already created in DM,
			// then delete the obsolete block descriptors from the DM
			List<DCtxt> existingblockDescCtrs = new ArrayList<DCtxt>();

			// Only containers bound to a descriptor still in the memento are kept. Any other NvM
			// block descriptor container, for example one created manually in the DM, is deleted.
			for (BlockDescriptor blockDescriptor : blockDescriptors) {
				if (blockDescriptor.getModelObject(m_nvmModule) != null) {
					existingblockDescCtrs.add(blockDescriptor.getModelObject(m_nvmModule));
				}
			}

			// now remove those block descriptors which are not in the
			// existingblockDescCtrs list
			for (DCtxt blockDescriptorCtr : blockDescriptorCtrs) {
				if (!existingblockDescCtrs.contains(blockDescriptorCtr)) {
					blockDescriptorCtr.ctr.delete();
				}
			}
			return false;
		}
	}

	/**
	 * removes the deleted element/elements from DM model
	 * @param blockConfigurationCtrs - list of blockConfiguration from DM
	 * @param blockType - block type FEE/EA
	 * @param blockConfigurations - list of blockConfiguration from memento(.cfgx) model
	 */
	private void removeBlockConfiguration(List<DCtxt> blockConfigurationCtrs,
			List<BlockConfiguration> blockConfigurations, BlockType blockType) {

		// A null or empty list from the DM means there is nothing to remove.
		if (blockConfigurationCtrs == null || blockConfigurationCtrs.isEmpty()) {
			return;
		} else {

			// create a list of the block configurations which are already created in DM,
			// then delete the obsolete block configurations from the DM
			List<DCtxt> existingblockConfigCtrs = new ArrayList<DCtxt>();

			for (BlockConfiguration blockConfiguration : blockConfigurations) {
				// Only configurations of the given type protect containers. The full list is
				// passed for every module, so a configuration bound in any module of that type
				// keeps its container.
				if (blockConfiguration.getBlockConfigurationType().equals(blockType)
						&& blockConfiguration.getModelObject(m_nvmModule) != null) {
					existingblockConfigCtrs.add(blockConfiguration.getModelObject(m_nvmModule));
				}
			}

			// now remove those block configurations which are not in the
			// existingblockConfigCtrs list
			for (DCtxt blockConfigurationCtr : blockConfigurationCtrs) {
				if (!existingblockConfigCtrs.contains(blockConfigurationCtr)) {
					blockConfigurationCtr.ctr.delete();
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see eb.tresos.memas.pushservice.operations.AbstractMemAsPushOperation#pushBlockConfiguration()
	 */
	@Override
	protected void pushBlockConfiguration() {
		List<BlockConfiguration> blockConfigurations = DataModelHelpers.getAllBlockConfigurations(m_rootMemento);
		List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(m_rootMemento);

		// if block descriptor is empty, then delete all the corresponding BlockConfiguration
		// from EA and FEE modules
		if (blockDescriptors.isEmpty() && !blockConfigurations.isEmpty()) {
			if (m_feeModule != null) {
				for (DCtxt feeModule : m_feeModule) {
					List<DCtxt> blockConfigurationCtrs = feeModule.ctr.getEntries(IMemAsAutosarModelConstants.FEE_BLOCK_CONFIGURATION);

					if (blockConfigurationCtrs != null && !blockConfigurationCtrs.isEmpty()) {
						feeModule.ctr.deleteAll(IMemAsAutosarModelConstants.FEE_BLOCK_CONFIGURATION);
					}
				}
			}

			if (m_eaModule != null) {
				for (DCtxt eaModule : m_eaModule) {
					if (eaModule != null) {
						List<DCtxt> blockConfigurationCtrs = eaModule.ctr.getEntries(IMemAsAutosarModelConstants.EA_BLOCK_CONFIGURATION);

						if (blockConfigurationCtrs != null && !blockConfigurationCtrs.isEmpty()) {
							eaModule.ctr.deleteAll(IMemAsAutosarModelConstants.EA_BLOCK_CONFIGURATION);
						}
					}
				}
			}
			// Clearing the list leaves no configurations for anything later in this method to
			// update.
			blockConfigurations.clear();
		}

		else {
			// Removes the deleted FEE/EA from DM and then update/push the corresponding FEE/EA to DM

			// removes the deleted FEEs from DM
			if (m_feeModule != null) {
				for (DCtxt feeModule : m_feeModule) {
					if (feeModule != null) {
						List<DCtxt> blockConfigurationCtrs = feeModule.ctr.getEntries(IMemAsAutosarModelConstants.FEE_BLOCK_CONFIGURATION);
						// Removal runs before the update loop, so containers created by
						// updateBlockConfiguration cannot be deleted by it.
						removeBlockConfiguration(blockConfigurationCtrs, blockConfigurations, BlockType.FEE_BLOCK);
					}
				}
			}

			// removes the deleted EAs from DM
			if (m_eaModule != null) {
				for (DCtxt eaModule : m_eaModule) {
					if (eaModule != null) {
						List<DCtxt> blockConfigurationCtrs = eaModule.ctr.getEntries(IMemAsAutosarModelConstants.EA_BLOCK_CONFIGURATION);
						removeBlockConfiguration(blockConfigurationCtrs, blockConfigurations, BlockType.EA_BLOCK);
					}
				}
			}

			// now update the data for each block configuration of the AUTOSAR model
			for (BlockConfiguration blockConfiguration : blockConfigurations) {
				updateBlockConfiguration(blockConfiguration);
			}
		}
	}

	/* (non-Javadoc)
	 * @see eb.tresos.memas.pushservice.operations.AbstractMemAsPushOperation#pushFlsModuleConfiguration()
	 */
	@Override
	protected void pushFlsModuleConfiguration() {		
	}

	/* (non-Javadoc)
	 * @see eb.tresos.memas.pushservice.operations.AbstractMemAsPushOperation#pushEepModuleConfiguration()
	 */
	@Override
	protected void pushEepModuleConfiguration() {		
	}

	/**
	 * updates the given block descriptor in the DM
	 * @param blockDescriptor
	 */
	private void updateBlockDescriptor(BlockDescriptor blockDescriptor) {
		DCtxt blockDescriptorCtr = blockDescriptor.getModelObject(m_nvmModule);

		if (null != blockDescriptorCtr) {
			setName(blockDescriptorCtr, blockDescriptor.getName());
			blockDescriptor.setModelObject(blockDescriptorCtr);
			setInteger(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_NVRAM_BLOCK_IDENTIFIER, blockDescriptor.getNvRamBlockIdentifier());
			setInteger(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_NVRAM_DEVICE_ID, blockDescriptor.getNvRAMDeviceId());
			setString(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_BLOCK_MANAGEMENT_TYPE, blockDescriptor.getBlockManagementType());
			setInteger(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_NV_BLOCK_NUM, blockDescriptor.getNvmNvBlockNum());
			setInteger(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_NV_BLOCK_LENGTH, blockDescriptor.getNvmBlockLength());
			setInteger(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_BLOCK_JOB_PRIORITY, blockDescriptor.getNvmBlockPriority());
			setString(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_BLOCK_C_R_C_TYPE, blockDescriptor.getNvmBlockCRCType(), true);
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_BLOCK_USE_CRC, blockDescriptor.isBlockUseCRC());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_EXTRA_BLOCK_CHECKS, blockDescriptor.getExtraBlockChecks());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_SELECT_BLOCK_FORWRITEALL, blockDescriptor.isSelectBlockForWriteAll(), true);
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_SELECT_BLOCK_FORREADEALL, blockDescriptor.isSelectBlockForReadAll(), true);
			String romBlockDataAddress = blockDescriptor.getRomBlockDataAddress();
			// An empty ROM block data address is passed as null rather than as an empty string.
			// The RAM address below is passed unchanged.
			setString(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_ROM_BLOCK_DATA_ADDRESS, EMPTY_STRING.equals(romBlockDataAddress) ? null : romBlockDataAddress, true);
			setString(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_RAM_BLOCK_DATA_ADDRESS, blockDescriptor.getRamBlockDataAddress(), true);
			setInteger(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_ROM_BLOCK_NUMBER, blockDescriptor.getRomBlockNum());

			// The choice is selected here, before setTargetBlock at the end writes the reference
			// into the same choice container. For any other target type, the choice is left as it
			// is.
			if (blockDescriptor.getTargetBlockType().equals(BlockType.EA_BLOCK)) {
				setChoice(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_TARGET_BLOCK_REFERENCE,IMemAsAutosarModelConstants.NVM_EA_REF);
			}
			else if (blockDescriptor.getTargetBlockType().equals(BlockType.FEE_BLOCK)) {
				setChoice(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_TARGET_BLOCK_REFERENCE,IMemAsAutosarModelConstants.NVM_FEE_REF);
			}

			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_CALC_RAM_BLOCK_CRC, blockDescriptor.isCalcRamBlockCrc());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_CHECK_STATIC_BLOCKID, blockDescriptor.isCheckStaticBlockId());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_READ_ONLY, blockDescriptor.isReadonly());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_RESISTANCT_TO_CHANGED_SW, blockDescriptor.isResistantToChangedSw());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_WRITE_ONLY_ONCE, blockDescriptor.isWriteOnlyOnce());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_WRITE_VERIFICATION, blockDescriptor.isWriteVerification());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_ADMIN_PORT, blockDescriptor.isProvideRteAdminPort());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_MIRROR_PORT, blockDescriptor.isProvideRteMirrorPort());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_SERVICE_PORT, blockDescriptor.isProvideRteServicePort());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_INIT_BLOCK_PORT, blockDescriptor.isProvideRteInitBlockPort());
			setBoolean(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_PROVIDE_RTE_JOB_FINISHED_PORT, blockDescriptor.isProvideRteJobFinishedPort());
			setTargetBlock(blockDescriptor);
			setInteger(blockDescriptorCtr, IMemAsAutosarModelConstants.NVM_BLOCK_BASE_NUMBER, blockDescriptor.getBlockBaseNumber());
		}
	}

	/**
	 * updates the given block configuration in the DM
	 * @param blockConfiguration - element of a list of block configurations
	 */
	private void updateBlockConfiguration(BlockConfiguration blockConfiguration) {
		// A configuration whose module list is null is skipped without any message.
		if (m_eaModule != null && blockConfiguration.getBlockConfigurationType() == BlockType.EA_BLOCK) {
			updateEaBlockConfiguration(blockConfiguration);
		}
		else if (m_feeModule != null && blockConfiguration.getBlockConfigurationType() == BlockType.FEE_BLOCK){
			updateFeeBlockConfiguration(blockConfiguration);
		}
	}

	/**
	 * updates the belonging EA block for given block configuration in the DM
	 * @param blockConfiguration - element of a list of block configurations
	 */
	private void updateEaBlockConfiguration(BlockConfiguration blockConfiguration) {

		boolean isTargetModule = false;
		DCtxt blockConfigurationCtr = blockConfiguration.getModelObject(m_nvmModule);
		if (blockConfigurationCtr == null) {
			for (DCtxt eaModule : m_eaModule) {
				if (eaModule != null) {					
					// The "ELEMENTS/" segment is removed so the path can be compared with a stored
					// location. For example, /AR/ELEMENTS/Ea becomes /AR/Ea.
					String eaModuleLocation = eaModule.getPath().replace(ELEMENTS, EMPTY_STRING);

					// get location					
					String eaLocation = blockConfiguration.getLocation();					

					// without a location the block goes to the first available EA module
					if (eaLocation == null) {
						// A block without a location goes to the first non-null EA module, and
						// that module's path is stored as its location.
						blockConfiguration.setLocation(eaModuleLocation);
						isTargetModule = true;
					}
					else {
						// This is a substring match, not an equality test, so a short location can
						// match several modules. The first matching module in m_eaModule order
						// receives the block.
						isTargetModule = eaModuleLocation.contains(eaLocation);
					}

					if (isTargetModule == true) {
						// If addCtr returns null, the null is stored as the model object and the
						// loop still stops, so no other module is tried and nothing below is
						// written.
						blockConfigurationCtr = eaModule.ctr.addCtr(IMemAsAutosarModelConstants.EA_BLOCK_CONFIGURATION, blockConfiguration.getName());
						blockConfiguration.setModelObject(blockConfigurationCtr);
						break;
					}
				}
			}
		}

		if (blockConfigurationCtr != null) {
			setName(blockConfigurationCtr, blockConfiguration.getName());
			setInteger(blockConfigurationCtr, IMemAsAutosarModelConstants.EA_BLOCK_NUMBER, blockConfiguration.getBlockConfigurationBlockNumber());
			setInteger(blockConfigurationCtr, IMemAsAutosarModelConstants.EA_BLOCK_SIZE, blockConfiguration.getBlockConfigurationBlockSize());
			setBoolean(blockConfigurationCtr, IMemAsAutosarModelConstants.EA_IMMEDIATE_DATA, blockConfiguration.isBlockConfigurationImmediateData());
			// The device index is written as a reference to a context taken from the
			// configuration, not as a number.
			setReference(blockConfigurationCtr, IMemAsAutosarModelConstants.EA_DEVICE_INDEX, blockConfiguration.getDeviceIndexContext(m_nvmModule));
			setInteger(blockConfigurationCtr, IMemAsAutosarModelConstants.EA_NUMBER_OF_WRITE_CYCLES, blockConfiguration.getBlockConfigurationNoOfWriteCycles());
			blockConfiguration.setModelObject(blockConfigurationCtr);
		}
	}

	/**
	 * update the belonging FEE block for given block configuration in the DM
	 * @param blockConfiguration - element of a list of block configurations
	 */
	private void updateFeeBlockConfiguration(BlockConfiguration blockConfiguration) {

		boolean isTargetModule = false;
		DCtxt blockConfigurationCtr = blockConfiguration.getModelObject(m_nvmModule);
		if (blockConfigurationCtr == null) {

			for (DCtxt feeModule : m_feeModule) {
				if (feeModule != null) {					
					String feeModuleLocation = feeModule.getPath().replace(ELEMENTS, EMPTY_STRING);
					
					// get location
					String feeLocation = blockConfiguration.getLocation();

					// without a location the block goes to the first available FEE module
					if (feeLocation == null) {
						// A block without a location goes to the first non-null FEE module, and
						// that module's path is stored as its location.
						blockConfiguration.setLocation(feeModuleLocation);
						isTargetModule = true;
					}
					else {
						// This is a substring match, not an equality test, so the first FEE module
						// whose stripped path contains the location wins.
						isTargetModule = feeModuleLocation.contains(feeLocation);
					}

					if (isTargetModule == true) {
						// If addCtr returns null, the null is stored and the loop still stops, so
						// no other FEE module is tried.
						blockConfigurationCtr = feeModule.ctr.addCtr(IMemAsAutosarModelConstants.FEE_BLOCK_CONFIGURATION, blockConfiguration.getName());
						// The cluster group reference is set only when the new container has that
						// reference. It then points at this module's FEE_CLUSTER_GROUP container.
						if (null != blockConfigurationCtr &&  null != blockConfigurationCtr.ref.get(IMemAsAutosarModelConstants.FEE_CLUSTER_GROUP_REF)) {
							DCtxt feeClusterGroup = feeModule.ctr.get(IMemAsAutosarModelConstants.FEE_CLUSTER_GROUP);
							setReference(blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_CLUSTER_GROUP_REF, feeClusterGroup);
						}
						blockConfiguration.setModelObject(blockConfigurationCtr);
						break;
					}
				}
			}
		}
		if (blockConfigurationCtr != null) {
			setName(blockConfigurationCtr, blockConfiguration.getName());
			// Each value written is followed by a status call for the same key, and the first call
			// passes the block name as that key. Keep each setter paired with its status call.
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, blockConfiguration.getName());
			setInteger(blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_BLOCK_NUMBER, blockConfiguration.getBlockConfigurationBlockNumber());
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_BLOCK_NUMBER);
			setInteger(blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_BLOCK_SIZE, blockConfiguration.getBlockConfigurationBlockSize());
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_BLOCK_SIZE);
			setBoolean(blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_IMMEDIATE_DATA, blockConfiguration.isBlockConfigurationImmediateData());
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_IMMEDIATE_DATA);
			setReference(blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_DEVICE_INDEX, blockConfiguration.getDeviceIndexContext(m_nvmModule));
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_DEVICE_INDEX);
			setInteger(blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_NUMBER_OF_WRITE_CYCLES, blockConfiguration.getBlockConfigurationNoOfWriteCycles());
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, IMemAsAutosarModelConstants.FEE_NUMBER_OF_WRITE_CYCLES);
			blockConfiguration.setModelObject(blockConfigurationCtr);
		}
	}

	/**
	 * update the given target block for the block descriptor in DM
	 * @param blockDescriptor
	 */
	public boolean setTargetBlock(BlockDescriptor blockDescriptor) {
		// The descriptor must already be bound to a container, otherwise this dereference throws.
		// updateBlockDescriptor calls it only after its null check.
		DCtxt choiceContainer = blockDescriptor.getModelObject(m_nvmModule).ctr.get(IMemAsAutosarModelConstants.NVM_TARGET_BLOCK_REFERENCE);

		if (choiceContainer != null) {
			if (blockDescriptor.getTargetBlockType() == BlockType.EA_BLOCK) {
				if (blockDescriptor.getStartingMappedBlockConfiguration() != null) {
					// The reference targets the container bound to the starting mapped
					// configuration. The result is true only when setReference reports success.
					if (true == setReference(choiceContainer, IMemAsAutosarModelConstants.NVM_NAME_OF_EA_BLOCK, blockDescriptor.getStartingMappedBlockConfiguration().getModelObject(m_nvmModule))) {
						return true;
					}
				}
			}
			else if (blockDescriptor.getTargetBlockType() == BlockType.FEE_BLOCK) {				
				if (blockDescriptor.getStartingMappedBlockConfiguration() != null) {
					if (true == setReference(choiceContainer, IMemAsAutosarModelConstants.NVM_NAME_OF_FEE_BLOCK, blockDescriptor.getStartingMappedBlockConfiguration().getModelObject(m_nvmModule))) {
						return true;
					}
				}
			}
		}
		// This is reached when there is no choice container, no mapping, a target type other than
		// EA or FEE, or a failed setReference.
		return false;
	}	
}
