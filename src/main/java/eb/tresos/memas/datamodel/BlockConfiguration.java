/*
 * Wraps one block-configuration row memento and exposes typed get/set pairs that read and write
 * keyed values through the DataObject helpers. Each setter has an overload that takes a
 * MementoOperationHandler. The short form passes null, so the value is written straight to the
 * memento. Block type and device index are stored as text and converted back on read. validate
 * runs a fixed series of MemAsValidator checks and appends each failure to two lists owned by the
 * caller. A manual-edit flag, a modified flag and several importer-info integers live only in
 * fields on the object, not in the memento.
 */
package eb.tresos.memas.datamodel;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.errorhandling.MemAsValidator;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;

import java.util.List;

public final class BlockConfiguration extends DataObject {
	/**
	 * Kept only on this object, not in the memento, so it starts false whenever a new
	 * BlockConfiguration is built over a memento, including by clone.
	 */
	private boolean m_isBlockNumberManuallyEdited;
	/**
	 * In-memory only, read and written through isModuleModified and setModuleModified.
	 */
	private boolean isModified = false;

	/**
	 * Registration with the memento happens in the DataObject constructor, so the memento must be
	 * a DataObjectMemento for any accessor here to work.
	 */
	public BlockConfiguration(Memento memento) {
		super(memento);
	}

	/**
	 * The name can only be written after this(memento) has set up the backing memento; it is
	 * written directly, with no operation handler.
	 */
	public BlockConfiguration(String name, Memento memento) {
		this(memento);
		setName(name);
	}

	/**
	 * Maps the stored text back to an enum by exact name match. Only EA_BLOCK and FEE_BLOCK are
	 * recognised, so a missing value, any other text, or even "NONE" yields NONE. For example,
	 * "FEE_BLOCK" gives FEE_BLOCK, while "fee_block" gives NONE.
	 */
	public BlockType getBlockConfigurationType() {
		BlockType type = BlockType.NONE;

		String blockType = getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_COL_TYPE);

		if (blockType!= null && blockType.equals(BlockType.EA_BLOCK.name())) {
			type = BlockType.EA_BLOCK;
		} else if (blockType!= null && blockType.equals(BlockType.FEE_BLOCK.name())) {
			type = BlockType.FEE_BLOCK;
		}

		return type;
	}

	public void setBlockConfigurationType(final BlockType configurationType) {
		setBlockConfigurationType(configurationType, null); 
	}
	
	/**
	 * Stores the constant's name(), the form that getBlockConfigurationType compares against, so
	 * configurationType must be non-null. A non-null moh routes the write through the handler.
	 */
	public void setBlockConfigurationType(final BlockType configurationType, MementoOperationHandler moh) {
		setString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_COL_TYPE, configurationType.name(), moh);
	}

	/**
	 * getInteger returns long, so block numbers are handled as long here and in validate.
	 */
	public long getBlockConfigurationBlockNumber() {
		return getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER);
	}

	/**
	 * Like the other one-argument setters, passes a null handler so DataObject writes directly to
	 * the memento.
	 */
	public void setBlockConfigurationBlockNumber(final long configurationBlockNumber) {
		setBlockConfigurationBlockNumber(configurationBlockNumber, null);
	}
	
	public void setBlockConfigurationBlockNumber(final long configurationBlockNumber, MementoOperationHandler moh) {
		setInteger(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER, configurationBlockNumber, moh);
	}

	public long getBlockConfigurationBlockSize() {
		return getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE);
	}

	public void setBlockConfigurationBlockSize(final long configurationBlockSize) {
		setBlockConfigurationBlockSize(configurationBlockSize, null);
	}
	
	public void setBlockConfigurationBlockSize(final long configurationBlockSize, MementoOperationHandler moh) {
		setInteger(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE, configurationBlockSize, moh);
	}

	public boolean isBlockConfigurationImmediateData() {
		return getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_IMMEDIATE_DATA);
	}

	public void setBlockConfigurationImmediateData(final boolean configurationImmediateData) {
		setBlockConfigurationImmediateData(configurationImmediateData, null);		
	}
	
	public void setBlockConfigurationImmediateData(final boolean configurationImmediateData, MementoOperationHandler moh) {
		setBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_IMMEDIATE_DATA, configurationImmediateData, moh);		
	}

	/**
	 * Returns the stored path as is, without the ASPath prefix; it is "" after
	 * setDeviceIndexContext(null).
	 */
	public String getDeviceIndexPath() {
		return getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX);
	}

	/**
	 * Returns null when nothing or an empty string is stored. Otherwise it re-adds the "ASPath:"
	 * prefix that setDeviceIndexContext stripped and resolves the result against dctxt. For
	 * example, stored "/A/B" becomes dctxt.get("ASPath:/A/B").
	 */
	public DCtxt getDeviceIndexContext(final DCtxt dctxt) {
		if ((null != getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX))
				&&!getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX).isEmpty()) {
			return dctxt.get("ASPath:" + getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX));
		}
		return null;
	}

	public void setDeviceIndexContext(final DCtxt index) {
		setDeviceIndexContext(index, null);
	}
	
	/**
	 * Stores the path without its ASPath type so that getDeviceIndexContext can prepend it again.
	 * A null index stores "", which the getter treats as unset.
	 */
	public void setDeviceIndexContext(final DCtxt index, MementoOperationHandler moh) {
		 if (index != null) {
			setString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX, index.getPathWithoutType("ASPath"), moh);
		} else {
			setString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX, "", moh);
		}
	}

	public long getBlockConfigurationNoOfWriteCycles() {
		return getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE);
	}

	public void setBlockConfigurationNoOfWriteCycles(final long configurationNoOfWriteCycles) {
		setBlockConfigurationNoOfWriteCycles(configurationNoOfWriteCycles, null);
	}
	
	public void setBlockConfigurationNoOfWriteCycles(final long configurationNoOfWriteCycles, MementoOperationHandler moh) {
		setInteger(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE, configurationNoOfWriteCycles, moh);
	}

	public String getReferencedBlockDescriptor() {
		return getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK);
	}

	public void setReferencedBlockDescriptor(final String referencedBlockDescriptor) {
		setReferencedBlockDescriptor(referencedBlockDescriptor, null);
	}
	
	public void setReferencedBlockDescriptor(final String referencedBlockDescriptor, MementoOperationHandler moh) {
		setString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK, referencedBlockDescriptor, moh);
	}

	public String getBlockConfigurationId() {
		return getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_ID);
	}

	public void setBlockConfigurationId(final String id) {
		setBlockConfigurationId(id, null);
	}
	
	public void setBlockConfigurationId(final String id, MementoOperationHandler moh) {
		setString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_ID, id, moh);
	}

	/**
	 * Plain field: none of the block-number setters in this class change it, so callers must set
	 * it explicitly.
	 */
	public boolean isBlockNumberManuallyEdited() {
		return m_isBlockNumberManuallyEdited;
	}

	public void setBlockNumberManuallyEdited(boolean isBlockNumberManuallyEdited) {
		m_isBlockNumberManuallyEdited = isBlockNumberManuallyEdited;
	}

	// Set Name
	@Override
	public void setName(String name) {
		setName(name, null);
	}	

	@Override
	public void setName(String name, MementoOperationHandler moh) {
		setString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NAME, name, moh);		
	}

	@Override
	public String getName() {
		return getString(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NAME);
	}
	
	/**
	 * Runs every check in a fixed order without stopping at the first failure, so one call reports
	 * all problems. For each non-OK status it builds the path of the offending field as the row
	 * memento's path + "/" + that field's key. It adds a ValidationResult with that path to result
	 * and the same path to changedMementos; both lists are only appended to. deviceIndex comes
	 * from the caller, not from the stored device index.
	 */
	public void validate(long deviceIndex, List<ValidationResult> result, List<String> changedMementos) {
		APIOperationStatus status = MemAsOperationStatus.getOkStatus();
		Memento confrowMemento = getMemento();
		String momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NAME;
		// Checks the block number on its own; uniqueness against the other rows follows.
		status = MemAsValidator.validateBlockNumber(getBlockConfigurationBlockNumber(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}
		// The row memento's grandparent, getMemento().getParent().getParent(), is handed to this
		// and to every cross-row check below, so the row must sit two levels under that memento.
		status = MemAsValidator.validateBlockConfigurationBlockNumberIsUnique(
				getBlockConfigurationBlockNumber(),
				getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}
		
		
		// Failure is reported against the referenced-block key, separately from the size checks
		// that also read this name.
		status = MemAsValidator.validateReferencedBlockDescriptor(getReferencedBlockDescriptor(),
				getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}

		// This and the next seven checks all compare the block size with the referenced descriptor
		// and report on the BLOCK_SIZE key. One bad size can therefore add several identical
		// paths: if two of them fail for row path P, changedMementos receives "P/" + size key
		// twice.
		status = MemAsValidator.validateBlockSizeofBlockConfig(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}

		status = MemAsValidator.validateBlockSizeofBlockConfigWithCRCType8(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}

		status = MemAsValidator.validateBlockSizeofBlockConfigWithCRCType16(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}

		status = MemAsValidator.validateBlockSizeofBlockConfigWithCRCType32(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}
		
		status = MemAsValidator.validateBlockSizeofBlockConfigWithStaticBlockIdChecked(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}
		

		status = MemAsValidator.validateBlockSizeofBlockConfigWithCRCType8AndStaticBlockIdChecked(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}

		status = MemAsValidator.validateBlockSizeofBlockConfigWithCRCType16AndStaticBlockIdChecked(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}

		status = MemAsValidator.validateBlockSizeofBlockConfigWithCRCType32AndStaticBlockIdChecked(getBlockConfigurationBlockSize(),
		            getReferencedBlockDescriptor(), getMemento().getParent().getParent(), getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}

		// Uses the deviceIndex argument; a failure is reported against the DEVICE_INDEX key.
		status = MemAsValidator.validateDeviceIndexOfBlockConfiguration(deviceIndex, getName());
		if (!status.isOk()) {
			momentopath = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX;
			result.add(new ValidationResult(confrowMemento.getPath() + "/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);
		}
		
		// The last check; its failure path uses the write-cycle key.
		status = MemAsValidator.validateNumberofWriteCyclesOfBlockConfiguration(getBlockConfigurationNoOfWriteCycles(), getName());
		if (!status.isOk()) {
			momentopath  = IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE;
		    result.add(new ValidationResult(confrowMemento.getPath()+"/" + momentopath,
					status));
			changedMementos.add(confrowMemento.getPath() + "/" + momentopath);			
		}
	}
	
	/**
	 * Builds a new object over the given memento, and its constructor registers it there. The
	 * field-only state (manual-edit flag, modified flag, importer-info integers) is not copied, so
	 * it starts at false or 0.
	 */
	@Override
	public DataObject clone(DataObjectMemento memento) {
		BlockConfiguration clonedObj = new BlockConfiguration(memento); 
		return clonedObj;
	}
	
	/**
	 * This and the importer-info integers that follow are plain fields, not stored in the memento.
	 * Each starts at 0 and keeps whatever its setter last wrote.
	 */
	private int blockConfigurationNameImporterInfo;
	public int getBlockConfigurationNameImportedInfo() {
		return blockConfigurationNameImporterInfo;
	}

	public void setBlockConfigurationNameImporterInfo(int blockConfigurationNameImporterInfo) {
		this.blockConfigurationNameImporterInfo = blockConfigurationNameImporterInfo;
	}
   
    private int blockConfigurationNumberImporterInfo;
	public int getBlockConfigurationNumberImporterInfo() {
		return blockConfigurationNumberImporterInfo;
	}

	public void setBlockConfigurationNumberImporterInfo(int blockConfigurationNumberImporterInfo) {
		this.blockConfigurationNumberImporterInfo = blockConfigurationNumberImporterInfo;
	}	

	private int blockConfigurationSizeImporterInfo;
	public int getBlockConfigurationSizeImporterInfo() {
		return blockConfigurationSizeImporterInfo;
	}

	public void setBlockConfigurationSizeImporterInfo(int blockConfigurationSizeImporterInfo) {
		this.blockConfigurationSizeImporterInfo = blockConfigurationSizeImporterInfo;
	}	
	
	private int blockConfigurationImmediateDataImporterInfo;
	public int getblockConfigurationImmediateDataImporterInfo() {
		return blockConfigurationImmediateDataImporterInfo;
	}

	public void setBlockConfigurationImmediateDataImporterInfo(int blockConfigurationImmediateDataImporterInfo) {
		this.blockConfigurationImmediateDataImporterInfo = blockConfigurationImmediateDataImporterInfo;
	}	

	private int blockConfigurationDeviceIndexImporterInfo;
	public int getBlockConfigurationDeviceIndexImporterInfo() {
		return blockConfigurationDeviceIndexImporterInfo;
	}

	public void setBlockConfigurationDeviceIndexImporterInfo(int blockConfigurationDeviceIndexImporterInfo) {
		this.blockConfigurationDeviceIndexImporterInfo = blockConfigurationDeviceIndexImporterInfo;
	}	
	
	private int blockConfiguartionNoOfWriteCyclesImporterInfo;
	public int getBlockConfigurationNoOfWriteCyclesImporterInfo() {
		return blockConfiguartionNoOfWriteCyclesImporterInfo;
	}

	public void setBlockConfigurationNoOfWriteCyclesImporterInfo(int blockConfiguartionNoOfWriteCyclesImporterInfo) {
		this.blockConfiguartionNoOfWriteCyclesImporterInfo = blockConfiguartionNoOfWriteCyclesImporterInfo;
	}	

	
	/**
	 * Stores the text under the location key; a non-null moh routes the write through the handler.
	 */
	public void setLocation(String locationOfBlockConfig, MementoOperationHandler moh) {
		setString(IMemAsMementoConstants.MEMENTO_BLOCK_LOCATION_MODULE , locationOfBlockConfig, moh);
	}
	
	public String getLocation() {
		return getString(IMemAsMementoConstants.MEMENTO_BLOCK_LOCATION_MODULE);
	}	
	
	public void setLocation(String blockConfigurationPath) {
		setLocation(blockConfigurationPath, null);
	}	
	
	/**
	 * Only updates the in-memory flag; nothing is written to the memento.
	 */
	public void setModuleModified(boolean status) {
		isModified=status;
	}
	
	public boolean isModuleModified() {
		return isModified;
	}
}
