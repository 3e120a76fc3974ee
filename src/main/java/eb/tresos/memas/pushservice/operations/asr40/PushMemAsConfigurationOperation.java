package eb.tresos.memas.pushservice.operations.asr40;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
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

		if (true == removeBlockDescriptors(blockDescriptors)) {
			return;
		}

		// now update the data for each block descriptor of the AUTOSAR model
		for (BlockDescriptor blockDescriptor : blockDescriptors) {
			if (blockDescriptor.getModelObject(m_nvmModule) == null) {
				DCtxt newNvMBlockDCtxt = m_nvmModule.ctr.addCtr("NvMBlockDescriptor", blockDescriptor.getName()); //$NON-NLS-1$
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
		List<DCtxt> blockDescriptorCtrs = m_nvmModule.ctr.getEntries("NvMBlockDescriptor"); //$NON-NLS-1$

		// if there are no block descriptors in the memento(.cfgx) model
		// then clean the NvM block descriptor from DM
		if (blockDescriptors.isEmpty()) {
			return m_nvmModule.ctr.deleteAll("NvMBlockDescriptor");	  //$NON-NLS-1$
		} else if (blockDescriptorCtrs == null  || blockDescriptorCtrs.isEmpty()) {
			return false;
		} else {

			// create a list of the block descriptors which are already created in DM,
			// then delete the obsolete block descriptors from the DM
			List<DCtxt> existingblockDescCtrs = new ArrayList<DCtxt>();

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

		if (blockConfigurationCtrs == null || blockConfigurationCtrs.isEmpty()) {
			return;
		} else {

			// create a list of the block configurations which are already created in DM,
			// then delete the obsolete block configurations from the DM
			List<DCtxt> existingblockConfigCtrs = new ArrayList<DCtxt>();

			for (BlockConfiguration blockConfiguration : blockConfigurations) {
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
		List<BlockDescriptor> blockDescriptor = DataModelHelpers.getAllBlockDescriptors(m_rootMemento);

		// if block descriptor is empty, then delete all the corresponding BlockConfiguration
		// from EA and FEE modules
		if (blockDescriptor.isEmpty() && !blockConfigurations.isEmpty()) {
			if (m_feeModule != null) {
				for (DCtxt feeModule : m_feeModule) {
					List<DCtxt> blockConfigurationCtrs = feeModule.ctr.getEntries("FeeBlockConfiguration"); //$NON-NLS-1$

					if (blockConfigurationCtrs != null && !blockConfigurationCtrs.isEmpty()) {
						feeModule.ctr.deleteAll("FeeBlockConfiguration"); //$NON-NLS-1$
					}
				}
			}

			if (m_eaModule != null) {
				for (DCtxt eaModule : m_eaModule) {
					if (eaModule != null) {
						List<DCtxt> blockConfigurationCtrs = eaModule.ctr.getEntries("EaBlockConfiguration"); //$NON-NLS-1$	

						if (blockConfigurationCtrs != null && !blockConfigurationCtrs.isEmpty()) {
							eaModule.ctr.deleteAll("EaBlockConfiguration"); //$NON-NLS-1$
						}
					}
				}
			}
			blockConfigurations.clear();
		}

		else {
			// Removes the deleted FEE/EA from DM and then update/push the corresponding FEE/EA to DM

			// removes the deleted FEEs from DM
			if (m_feeModule != null) {
				for (DCtxt feeModule : m_feeModule) {
					if (feeModule != null) {
						List<DCtxt> blockConfigurationCtrs = feeModule.ctr.getEntries("FeeBlockConfiguration"); //$NON-NLS-1$
						removeBlockConfiguration(blockConfigurationCtrs, blockConfigurations, BlockType.FEE_BLOCK);
					}
				}
			}

			// removes the deleted EAs from DM
			if (m_eaModule != null) {
				for (DCtxt eaModule : m_eaModule) {
					if (eaModule != null) {
						List<DCtxt> blockConfigurationCtrs = eaModule.ctr.getEntries("EaBlockConfiguration"); //$NON-NLS-1$	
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
			setInteger(blockDescriptorCtr, "NvMNvramBlockIdentifier", blockDescriptor.getNvRamBlockIdentifier()); //$NON-NLS-1$
			setInteger(blockDescriptorCtr, "NvMNvramDeviceId", blockDescriptor.getNvRAMDeviceId()); //$NON-NLS-1$
			setString(blockDescriptorCtr, "NvMBlockManagementType", blockDescriptor.getBlockManagementType()); //$NON-NLS-1$
			setInteger(blockDescriptorCtr, "NvMNvBlockNum", blockDescriptor.getNvmNvBlockNum()); //$NON-NLS-1$
			setInteger(blockDescriptorCtr, "NvMNvBlockLength", blockDescriptor.getNvmBlockLength()); //$NON-NLS-1$
			setInteger(blockDescriptorCtr, "NvMBlockJobPriority", blockDescriptor.getNvmBlockPriority()); //$NON-NLS-1$
			setString(blockDescriptorCtr, "NvMBlockCrcType", blockDescriptor.getNvmBlockCRCType(), true); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMBlockUseCrc", blockDescriptor.isBlockUseCRC());	 //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMExtraBlockChecks", blockDescriptor.getExtraBlockChecks()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMSelectBlockForWriteAll", blockDescriptor.isSelectBlockForWriteAll(), true); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMSelectBlockForReadAll", blockDescriptor.isSelectBlockForReadAll(), true); //$NON-NLS-1$
			String romBlockDataAddress = blockDescriptor.getRomBlockDataAddress();
			setString(blockDescriptorCtr, "NvMRomBlockDataAddress", "".equals(romBlockDataAddress) ? null : romBlockDataAddress, true); //$NON-NLS-1$ //$NON-NLS-2$
			setString(blockDescriptorCtr, "NvMRamBlockDataAddress", blockDescriptor.getRamBlockDataAddress(), true); //$NON-NLS-1$
			setInteger(blockDescriptorCtr, "NvMRomBlockNum", blockDescriptor.getRomBlockNum()); //$NON-NLS-1$

			if (blockDescriptor.getTargetBlockType().equals(BlockType.EA_BLOCK)) {
				setChoice(blockDescriptorCtr, "NvMTargetBlockReference","NvMEaRef"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			else if (blockDescriptor.getTargetBlockType().equals(BlockType.FEE_BLOCK)) {
				setChoice(blockDescriptorCtr, "NvMTargetBlockReference","NvMFeeRef"); //$NON-NLS-1$ //$NON-NLS-2$
			}

			setBoolean(blockDescriptorCtr, "NvMCalcRamBlockCrc", blockDescriptor.isCalcRamBlockCrc()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMStaticBlockIDCheck", blockDescriptor.isCheckStaticBlockId()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMBlockWriteProt", blockDescriptor.isReadonly()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMResistantToChangedSw", blockDescriptor.isResistantToChangedSw()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMWriteBlockOnce", blockDescriptor.isWriteOnlyOnce()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMWriteVerification", blockDescriptor.isWriteVerification()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMProvideRteAdminPort", blockDescriptor.isProvideRteAdminPort()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMProvideRteMirrorPort", blockDescriptor.isProvideRteMirrorPort()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMProvideRteServicePort", blockDescriptor.isProvideRteServicePort()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMProvideRteInitBlockPort", blockDescriptor.isProvideRteInitBlockPort()); //$NON-NLS-1$
			setBoolean(blockDescriptorCtr, "NvMProvideRteJobFinishedPort", blockDescriptor.isProvideRteJobFinishedPort()); //$NON-NLS-1$
			setTargetBlock(blockDescriptor);
			setInteger(blockDescriptorCtr, "NvMNvBlockBaseNumber", blockDescriptor.getBlockBaseNumber()); //$NON-NLS-1$
		}
	}

	/**
	 * updates the given block configuration in the DM
	 * @param blockConfiguration - element of a list of block configurations
	 */
	private void updateBlockConfiguration(BlockConfiguration blockConfiguration) {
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

		boolean b = false;
		DCtxt blockConfigurationCtr = blockConfiguration.getModelObject(m_nvmModule);
		if (blockConfigurationCtr == null) {
			for (DCtxt eaModule : m_eaModule) {
				if (eaModule != null) {					
					String eaModuleLocation = eaModule.getPath().replace(ELEMENTS, EMPTY_STRING);

					// get location					
					String eaLocation = blockConfiguration.getLocation();					

					// without a location the block goes to the first available EA module
					if (eaLocation == null) {
						blockConfiguration.setLocation(eaModuleLocation);
						b = true;
					}
					else {
						b = eaModuleLocation.contains(eaLocation);
					}

					if (b == true) {
						blockConfigurationCtr = eaModule.ctr.addCtr("EaBlockConfiguration", blockConfiguration.getName()); //$NON-NLS-1$
						blockConfiguration.setModelObject(blockConfigurationCtr);
						break;
					}
				}
			}
		}

		if (blockConfigurationCtr != null) {
			setName(blockConfigurationCtr, blockConfiguration.getName());
			setInteger(blockConfigurationCtr, "EaBlockNumber", blockConfiguration.getBlockConfigurationBlockNumber()); //$NON-NLS-1$
			setInteger(blockConfigurationCtr, "EaBlockSize", blockConfiguration.getBlockConfigurationBlockSize()); //$NON-NLS-1$
			setBoolean(blockConfigurationCtr, "EaImmediateData", blockConfiguration.isBlockConfigurationImmediateData()); //$NON-NLS-1$
			setReference(blockConfigurationCtr, "EaDeviceIndex", blockConfiguration.getDeviceIndexContext(m_nvmModule)); //$NON-NLS-1$
			setInteger(blockConfigurationCtr, "EaNumberOfWriteCycles", blockConfiguration.getBlockConfigurationNoOfWriteCycles()); //$NON-NLS-1$
			blockConfiguration.setModelObject(blockConfigurationCtr);
		}
	}

	/**
	 * update the belonging FEE block for given block configuration in the DM
	 * @param blockConfiguration - element of a list of block configurations
	 */
	private void updateFeeBlockConfiguration(BlockConfiguration blockConfiguration) {

		boolean b = false;
		DCtxt blockConfigurationCtr = blockConfiguration.getModelObject(m_nvmModule);
		if (blockConfigurationCtr == null) {

			for (DCtxt feeModule : m_feeModule) {
				if (feeModule != null) {					
					String feeModuleLocation = feeModule.getPath().replace(ELEMENTS, EMPTY_STRING);
					
					// get location
					String feeLocation = blockConfiguration.getLocation();

					// without a location the block goes to the first available FEE module
					if (feeLocation == null) {
						blockConfiguration.setLocation(feeModuleLocation);
						b = true;
					}
					else {
						b = feeModuleLocation.contains(feeLocation);
					}

					if (b == true) {
						blockConfigurationCtr = feeModule.ctr.addCtr("FeeBlockConfiguration", blockConfiguration.getName()); //$NON-NLS-1$
						if (null != blockConfigurationCtr &&  null != blockConfigurationCtr.ref.get("FeeClusterGroupRef")) { //$NON-NLS-1$
							DCtxt feeClusterGroup = feeModule.ctr.get("FeeClusterGroup"); //$NON-NLS-1$
							setReference(blockConfigurationCtr, "FeeClusterGroupRef", feeClusterGroup); //$NON-NLS-1$
						}
						blockConfiguration.setModelObject(blockConfigurationCtr);
						break;
					}
				}
			}
		}
		if (blockConfigurationCtr != null) {
			setName(blockConfigurationCtr, blockConfiguration.getName());
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, blockConfiguration.getName());
			setInteger(blockConfigurationCtr, "FeeBlockNumber", blockConfiguration.getBlockConfigurationBlockNumber()); //$NON-NLS-1$
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, "FeeBlockNumber"); //$NON-NLS-1$
			setInteger(blockConfigurationCtr, "FeeBlockSize", blockConfiguration.getBlockConfigurationBlockSize()); //$NON-NLS-1$	
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, "FeeBlockSize"); //$NON-NLS-1$
			setBoolean(blockConfigurationCtr, "FeeImmediateData", blockConfiguration.isBlockConfigurationImmediateData()); //$NON-NLS-1$
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, "FeeImmediateData"); //$NON-NLS-1$
			setReference(blockConfigurationCtr, "FeeDeviceIndex", blockConfiguration.getDeviceIndexContext(m_nvmModule)); //$NON-NLS-1$			
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, "FeeDeviceIndex"); //$NON-NLS-1$
			setInteger(blockConfigurationCtr, "FeeNumberOfWriteCycles", blockConfiguration.getBlockConfigurationNoOfWriteCycles()); //$NON-NLS-1$
			setCalculatedOrImportedStatus(blockConfiguration, blockConfigurationCtr, "FeeNumberOfWriteCycles"); //$NON-NLS-1$
			blockConfiguration.setModelObject(blockConfigurationCtr);
		}
	}

	/**
	 * update the given target block for the block descriptor in DM
	 * @param blockDescriptor
	 */
	public boolean setTargetBlock(BlockDescriptor blockDescriptor) {
		DCtxt choiceContainer = blockDescriptor.getModelObject(m_nvmModule).ctr.get("NvMTargetBlockReference"); //$NON-NLS-1$

		if (choiceContainer != null) {
			if (blockDescriptor.getTargetBlockType() == BlockType.EA_BLOCK) {
				if (blockDescriptor.getStartingMappedBlockConfiguration() != null) {
					if (true == setReference(choiceContainer, "NvMNameOfEaBlock", blockDescriptor.getStartingMappedBlockConfiguration().getModelObject(m_nvmModule))) { //$NON-NLS-1$
						return true;
					}
				}
			}
			else if (blockDescriptor.getTargetBlockType() == BlockType.FEE_BLOCK) {				
				if (blockDescriptor.getStartingMappedBlockConfiguration() != null) {
					if (true == setReference(choiceContainer, "NvMNameOfFeeBlock", blockDescriptor.getStartingMappedBlockConfiguration().getModelObject(m_nvmModule))) { //$NON-NLS-1$
						return true;
					}
				}
			}
		}
		return false;
	}	
}
