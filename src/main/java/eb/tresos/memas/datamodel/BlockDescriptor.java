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

/**
 * This class as representation of the BlockDescriptor object. This object is
 * used to hold meta informations about nvram block. Information includes the
 * NvRam block Identifier, NvRam Block Management Type and access to the
 * corresponding raw data.
 *
 */

public final class BlockDescriptor extends DataObject {

	// NvMBlockManagementType enumeration type values
	public static final String NVM_BLOCK_MANAGEMENT_TYPE_NATIVE = "NVM_BLOCK_NATIVE";

	/**
	 * These NVM_BLOCK_* names are the form callers pass and receive. The memento itself stores the
	 * lowercase internal names below, and the getter and setter translate between the two.
	 */
	public static final String NVM_BLOCK_MANAGEMENT_TYPE_DATASET = "NVM_BLOCK_DATASET";

	public static final String NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT = "NVM_BLOCK_REDUNDANT";

	public static final String NVM_MIRROR = "NvMMirror";
	public static final String NVM_ADMIN = "NvMAdmin";
	public static final String NVM_NOTIFY_INIT_BLOCK = "NvMNotifyInitBlock";
	public static final String NVM_NOTIFY_JOB_FINISHED = "NvMNotifyJobFinished";
	public static final String NVM_SERVICE = "NvMService";

	// Internal block management types
	// Native Block Management Type
	public static final String BLOCK_MANAGEMENT_TYPE_NATIVE = "native";

	// Dataset block Management Type
	public static final String BLOCK_MANAGEMENT_TYPE_DATASET = "dataset";

	// Redundant Block Management Type
	public static final String BLOCK_MANAGEMENT_TYPE_REDUNDANT = "redundant";

	// Block priority types enumerations
	public static final String BLOCK_DESCRIPTOR_JOB_PRIORITY_MEDIUM = "medium";

	/**
	 * The three level strings are what the job priority column stores. They correspond to the
	 * number ranges 0 (high), 1 to 127 (medium) and 128 to 255 (low).
	 */
	public static final String BLOCK_DESCRIPTOR_JOB_PRIORITY_LOW = "low";

	public static final String BLOCK_DESCRIPTOR_JOB_PRIORITY_HIGH = "high (immediate)";

	/**
	 * Marker stored for a priority outside 0 to 255. getNvmBlockPriority turns it into -1.
	 */
	public static final String BLOCK_DESCRIPTOR_WRONG_JOB_PRIORITY_VALUE = "";

	// Block CRC type enumeration
	public static final String BLOCK_DESCRIPTOR_CRC_TYPE_NONE = "none";

	/**
	 * Stored form of the CRC type. The NVM_CRC* constants further down are the form used by
	 * callers.
	 */
	public static final String BLOCK_DESCRIPTOR_CRC_TYPE_CRC8 = "CRC8";

	public static final String BLOCK_DESCRIPTOR_CRC_TYPE_CRC16 = "CRC16";

	public static final String BLOCK_DESCRIPTOR_CRC_TYPE_CRC32 = "CRC32";

	/**
	 * Stored target names. "EEPROM" maps to BlockType.EA_BLOCK and "FLASH" to BlockType.FEE_BLOCK.
	 */
	public static final String BLOCK_DESCRIPTOR_EEPROM = "EEPROM";

	public static final String BLOCK_DESCRIPTOR_FLASH = "FLASH";

	public static final String NVM_CRC8 = "NVM_CRC8";

	public static final String NVM_CRC16 = "NVM_CRC16";

	public static final String NVM_CRC32 = "NVM_CRC32";

	/**
	 * Holds the last number given to setNvmBlockPriority on this instance only. The memento keeps
	 * just the level string, so this field is 0 on every new object, including clones, and the
	 * getter then falls back to 64 or 192.
	 */
	protected long m_blockPriorityValue;

	/**
	 * Creates the BlockDescriptor object.
	 *
	 * @param memento
	 *            The corresponding BlockDescriptor Row memento object.
	 */
	public BlockDescriptor(final Memento memento) {
		super(memento);
	}

	/**
	 * Creates the BlockDescriptor object.
	 *
	 * @param memento
	 *            The corresponding BlockDescriptor Row memento object.
	 * @param name
	 *            New BlockDescriptor Name
	 */
	public BlockDescriptor(final String name, final Memento memento) {
		this(memento);
		// The name is written after the row memento is attached, so it goes into that memento's
		// name column.
		this.setName(name);
	}

	/**
	 * Getter for nvRamBlockIdentifier configuration element.
	 *
	 * @return nvRamBlockIdentifier configuration element
	 */
	public long getNvRamBlockIdentifier() {
		return this
				.getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_IDENTIFIER);
	}

	/**
	 * Setter for nvRamBlockIdentifier configuration element.
	 *
	 * @param blockIdentifier
	 *            to set value
	 */
	public void setNvRamBlockIdentifier(long blockIdentifier) {
		this.setNvRamBlockIdentifier(blockIdentifier, null);
	}

	/**
	 * Setter for nvRamBlockIdentifier configuration element.
	 *
	 * @param blockIdentifier
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setNvRamBlockIdentifier(long blockIdentifier, MementoOperationHandler moh) {
		this
				.setInteger(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_IDENTIFIER,
						blockIdentifier, moh);
	}

	/**
	 * Getter for BlockManagementType configuration element.
	 *
	 * @return BlockManagementType configuration element
	 */
	public String getBlockManagementType() {
		String blockManagementType = this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_MANAGEMENT_TYPE);

		// The memento keeps the lowercase internal names and callers see the NVM_BLOCK_* names.
		// Any other stored value, including null, is returned unchanged.
		if (BLOCK_MANAGEMENT_TYPE_NATIVE.equals(blockManagementType)) {
			blockManagementType = NVM_BLOCK_MANAGEMENT_TYPE_NATIVE;
		} else if (BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockManagementType)) {
			blockManagementType = NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT;
		} else if (BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockManagementType)) {
			blockManagementType = NVM_BLOCK_MANAGEMENT_TYPE_DATASET;
		}

		return blockManagementType;
	}

	/**
	 * Setter for BlockManagementType configuration element.
	 *
	 * @param managementType
	 *            to set value
	 */
	public void setBlockManagementType(String managementType) {
		this.setBlockManagementType(managementType, null);
	}

	/**
	 * Setter for BlockManagementType configuration element.
	 *
	 * @param managementType
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setBlockManagementType(final String managementType,
			MementoOperationHandler moh) {

		// Get the previous value of the NVRAMBlock management type
		final String prevmanagementType = this
				.getString(IMemAsMementoConstants.MEMENTO_PREVIOUS_MANAGEMENT_TYPE);

		// The previous management type is written only while none is stored yet, so it keeps the
		// first value ever passed in. That value is stored in the caller's NVM_BLOCK_* form, not
		// the internal lowercase form.
		if (null == prevmanagementType) {
			setPrevManagementType(managementType, moh);
		}

		// Management Type defaults to Native Block
		String blockManagementType = BLOCK_MANAGEMENT_TYPE_NATIVE;
		// Null, empty and unrecognised names are all stored as "native", so the column never holds
		// anything outside the three internal values.
		if (null == managementType || managementType.equals("")) {
			// Do nothing
		} else if (managementType.equals(NVM_BLOCK_MANAGEMENT_TYPE_NATIVE)) {
			blockManagementType = BLOCK_MANAGEMENT_TYPE_NATIVE;
		} else if (managementType.equals(NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT)) {
			blockManagementType = BLOCK_MANAGEMENT_TYPE_REDUNDANT;
		} else if (managementType.equals(NVM_BLOCK_MANAGEMENT_TYPE_DATASET)) {
			blockManagementType = BLOCK_MANAGEMENT_TYPE_DATASET;
		}

		// Set the block management type
		this.setString(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_MANAGEMENT_TYPE,
				blockManagementType, moh);
	}

	/**
	 * Getter for nvmNvBlockNum configuration element.
	 *
	 * @return nvmNvBlockNum configuration element
	 */
	public long getNvmNvBlockNum() {
		return this
				.getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM);
	}

	/**
	 * Setter for nvmNvBlockNum configuration element.
	 *
	 * @param blockNum
	 *            to set value
	 */
	public void setNvmNvBlockNum(long blockNum) {
		this.setNvmNvBlockNum(blockNum, null);
	}

	/**
	 * Setter for nvmNvBlockNum configuration element.
	 *
	 * @param blockNum
	 *            to set value
	 * @param moh
	 * 		      operation handler for the memento change, may be null
	 */
	public void setNvmNvBlockNum(long blockNum, MementoOperationHandler moh) {
		this.setInteger(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM, blockNum, moh);
	}

	/**
	 * Method to check whether the Block uses the CRC to compute
	 *
	 */
	public boolean isBlockUseCRC() {
		final String nvmBlockCRCType = this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_CRC);

		// NvmBlockUseCRC is false if no CRC type is stored
		if (null == nvmBlockCRCType) {
			return false;
		} else {
			// Only the three CRC widths count. "none" and any unknown string give false.
			if (nvmBlockCRCType.equals(BLOCK_DESCRIPTOR_CRC_TYPE_CRC8)
					|| nvmBlockCRCType.equals(BLOCK_DESCRIPTOR_CRC_TYPE_CRC16)
					|| nvmBlockCRCType.equals(BLOCK_DESCRIPTOR_CRC_TYPE_CRC32)) {
				// Set NvmBlockUseCRC to true
				return true;
			}
			return false;
		}
	}

	/**
	 * Getter for NvmBlockLength configuration element.
	 *
	 * @return blockLength configuration element
	 */
	public long getNvmBlockLength() {
		return this
				.getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_LENGTH);
	}

	/**
	 * Setter for NvmBlockLength configuration element.
	 *
	 * @param blockLength
	 *            to set value
	 */
	public void setNvmBlockLength(long blockLength) {
		this.setNvmBlockLength(blockLength, null);
	}

	/**
	 * Setter for NvmBlockLength configuration element.
	 *
	 * @param blockLength
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setNvmBlockLength(long blockLength, MementoOperationHandler moh) {
		this.setInteger(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_LENGTH, blockLength, moh);
	}

	/**
	 * Getter for NvmBlockCRCType configuration element.
	 *
	 * @return nvmBlockCRCType configuration element
	 */
	public String getNvmBlockCRCType() {
		// The CRC column holds the short names "none", "CRC8", "CRC16" and "CRC32". Callers see
		// the NVM_CRC* names.
		final String nvmBlockCRCType = this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_CRC);
		if (null != nvmBlockCRCType) {
			if (nvmBlockCRCType.equals(BLOCK_DESCRIPTOR_CRC_TYPE_CRC8)) {
				// "NvmBlockCRCType" is set to NVM_CRC8 value.
				return NVM_CRC8;
			} else if (nvmBlockCRCType
					.equals(BLOCK_DESCRIPTOR_CRC_TYPE_CRC16)) {
				// "NvmBlockCRCType" is set to NVM_CRC16 value.
				return NVM_CRC16;
			} else if (nvmBlockCRCType
					.equals(BLOCK_DESCRIPTOR_CRC_TYPE_CRC32)) {
				// "NvmBlockCRCType" is set to NVM_CRC32.
				return NVM_CRC32;
			} else if (nvmBlockCRCType.equals(BLOCK_DESCRIPTOR_CRC_TYPE_NONE)) {
				// No CRC type
				return null;
			}
		}
		// A missing or unrecognised stored value reads as NVM_CRC16, and only "none" reads as
		// null. isBlockUseCRC answers false for a missing value, so the two methods can differ on
		// a row with no CRC stored.
		return NVM_CRC16;
	}

	/**
	 * Setter for NvmBlockCRCType configuration element.
	 *
	 * @param blockCRCType
	 *            to set value
	 */
	public void setNvmBlockCRCType(String blockCRCType) {
		this.setNvmBlockCRCType(blockCRCType, null);
	}

	/**
	 * Setter for NvmBlockCRCType configuration element.
	 *
	 * @param blockCRCType
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setNvmBlockCRCType(final String blockCRCType,
			MementoOperationHandler moh) {
		// Null, empty and unrecognised names are all stored as "none", which reads back as null
		// from getNvmBlockCRCType.
		String nvmBlockCRCType = BLOCK_DESCRIPTOR_CRC_TYPE_NONE;

		if (null == blockCRCType || blockCRCType.equals("")) {
			// Do nothing
		} else if (NVM_CRC8.equals(blockCRCType)) {
			nvmBlockCRCType = BLOCK_DESCRIPTOR_CRC_TYPE_CRC8;
		} else if (NVM_CRC16.equals(blockCRCType)) {
			nvmBlockCRCType = BLOCK_DESCRIPTOR_CRC_TYPE_CRC16;
		} else if (NVM_CRC32.equals(blockCRCType)) {
			nvmBlockCRCType = BLOCK_DESCRIPTOR_CRC_TYPE_CRC32;
		}

		this.setString(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_CRC,
				nvmBlockCRCType, moh);
	}

	/**
	 * Getter for NvmBlockPriority configuration element.
	 *
	 * @return nvmBlockPriority configuration element
	 */
	public long getNvmBlockPriority() {
		final String priority = this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY);
		// Default NvMBlockJobPriority value if no priority is stored
		long nvmBlockPriority = 64L;
		// A missing priority reads as 64, and so does a non-empty string that matches none of the
		// three levels. Only "high (immediate)" gives 0.
		if (priority != null) {
			if (!priority.equals("")) {
				if (priority.equals(BLOCK_DESCRIPTOR_JOB_PRIORITY_HIGH)) {
					// Priority value is set 0
					nvmBlockPriority = 0;
				} else if (priority.equals(BLOCK_DESCRIPTOR_JOB_PRIORITY_MEDIUM)) {
					// A "medium" row yields the exact number only if this instance was given one
					// from 1 to 127 through setNvmBlockPriority. Otherwise it yields 64. Example:
					// after setNvmBlockPriority(100) this returns 100, but an object newly built
					// on the same memento returns 64.
					if (m_blockPriorityValue >= 1 && m_blockPriorityValue <= 127) {
						nvmBlockPriority = m_blockPriorityValue;
					} else {
						nvmBlockPriority = 64L;
					}
				} else if (priority.equals(BLOCK_DESCRIPTOR_JOB_PRIORITY_LOW)) {
					// A "low" row likewise yields the remembered number only within 128 to 255.
					// Otherwise it yields 192. Example: after setNvmBlockPriority(200) this
					// returns 200, a fresh instance returns 192.
					if (m_blockPriorityValue >= 128 && m_blockPriorityValue <= 255) {
						nvmBlockPriority = m_blockPriorityValue;
					} else {
						nvmBlockPriority = 192L;
					}
				}
			} else {
				// The empty string is what the setter stores for an out-of-range priority. It
				// reads back as -1, so validateNvmJobPrioritization receives a value outside 0 to
				// 255 rather than a default.
				nvmBlockPriority = -1;
			}
		}
		return nvmBlockPriority;
	}

	/**
	 * Setter for NvmBlockPriority configuration element.
	 *
	 * @param blockPriority
	 *            to set value
	 */
	public void setNvmBlockPriority(long blockPriority) {
		this.setNvmBlockPriority(blockPriority, null);
	}

	/**
	 * Setter for nvmBlockPriority configuration element.
	 *
	 * @param blockPriority
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setNvmBlockPriority(long blockPriority, MementoOperationHandler moh) {
		// GUI memento value was set into an instance variable.
		m_blockPriorityValue = blockPriority;

		// The number is folded into one of three level strings: 0 is high, 1 to 127 is medium, 128
		// to 255 is low. Anything else, including negatives, stores the empty string.
		if (blockPriority == 0) {
			// "NvMBlockJobPriority" is set to 0 value.
			setString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY,
					BLOCK_DESCRIPTOR_JOB_PRIORITY_HIGH, moh);
		} else if (blockPriority >= 1 && blockPriority <= 127) {
			// "NvMBlockJobPriority" is set to medium value.
			setString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY,
					BLOCK_DESCRIPTOR_JOB_PRIORITY_MEDIUM, moh);
		} else if (blockPriority >= 128 && blockPriority <= 255) {
			// "NvMBlockJobPriority" is set to low value.
			setString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY,
					BLOCK_DESCRIPTOR_JOB_PRIORITY_LOW, moh);
		} else {
			// Unsupported value
			setString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY,
					BLOCK_DESCRIPTOR_WRONG_JOB_PRIORITY_VALUE, moh);
		}
	}

	/**
	 * Getter for NvRAMDeviceId configuration element.
	 *
	 * @return NvRAMDeviceId
	 */
	public long getNvRAMDeviceId() {
		return this
				.getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_DEVICE_ID);
	}

	/**
	 * Setter for NvRAMDeviceId configuration element.
	 *
	 * @param deviceId
	 *            to set value
	 */
	public void setNvRAMDeviceId(long deviceId) {
		this.setNvRAMDeviceId(deviceId, null);
	}

	/**
	 * Setter for NvRAMDeviceId configuration element.
	 *
	 * @param deviceId
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setNvRAMDeviceId(long deviceId, MementoOperationHandler moh) {
		this.setInteger(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_DEVICE_ID, deviceId, moh);
	}

	/**
	 * Getter for ExtraBlockChecks configuration element.
	 *
	 * @return extraBlockChecks
	 */
	public boolean getExtraBlockChecks() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_EXTRA_BLOCK_CHECKS);
	}

	/**
	 * Setter for ExtraBlockChecks configuration element.
	 *
	 * @param extraBlockChecks
	 *            to set value
	 */
	public void setExtraBlockChecks(boolean extraBlockChecks) {
		this.setExtraBlockChecks(extraBlockChecks, null);
	}

	/**
	 * Setter for ExtraBlockChecks configuration element.
	 *
	 * @param extraBlockChecks
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setExtraBlockChecks(boolean extraBlockChecks, MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_EXTRA_BLOCK_CHECKS, extraBlockChecks, moh);
	}

	/**
	 * Getter for BlockBaseNumber configuration element.
	 *
	 * @return blockBaseNumber
	 */
	public long getBlockBaseNumber() {
		return this
				.getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_BASE_NUMBER);
	}

	/**
	 * Setter for BlockBaseNumber configuration element.
	 *
	 * @param blockBaseNumber
	 *            to set value
	 */
	public void setBlockBaseNumber(long blockBaseNumber) {
		this.setBlockBaseNumber(blockBaseNumber, null);
	}

	/**
	 * Setter for BlockBaseNumber configuration element.
	 *
	 * @param blockBaseNumber
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setBlockBaseNumber(long blockBaseNumber, MementoOperationHandler moh) {
		this.setInteger(
				IMemAsMementoConstants.MEMENTO_BLOCK_BASE_NUMBER, blockBaseNumber, moh);
	}

	/**
	 * Getter for NvmRomBlockNum configuration element.
	 *
	 * @return romBlockNum configuration element
	 */
	public long getRomBlockNum() {
		return this
				.getInteger(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_ROM_BLOCK_NUM);
	}

	/**
	 * Setter for NvmRomBlockNum configuration element.
	 *
	 * @param romBlockNum
	 *            to set value
	 */
	public void setRomBlockNum(long romBlockNum) {
		this.setRomBlockNum(romBlockNum, null);
	}

	/**
	 * Setter for NvmRomBlockNum configuration element.
	 *
	 * @param romBlockNum
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setRomBlockNum(long romBlockNum, MementoOperationHandler moh) {
		this.setInteger(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_ROM_BLOCK_NUM,
				romBlockNum, moh);
	}

	/**
	 * Getter for NvmSelectBlockForWriteAll configuration element.
	 *
	 * @return selectBlockForWriteAll configuration element
	 */
	public boolean isSelectBlockForWriteAll() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_WRITEALL);

	}

	/**
	 * Setter for NvmSelectBlockForWriteAll configuration element.
	 *
	 * @param selectBlockForWriteAll
	 *            to set value
	 */
	public void setSelectBlockForWriteAll(boolean selectBlockForWriteAll) {
		this.setSelectBlockForWriteAll(selectBlockForWriteAll, null);
	}

	/**
	 * Setter for NvmSelectBlockForWriteAll configuration element.
	 *
	 * @param selectBlockForWriteAll
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setSelectBlockForWriteAll(
			boolean selectBlockForWriteAll, MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_WRITEALL,
				selectBlockForWriteAll, moh);
	}

	/**
	 * Getter for NvmSelectBlockForReadAll configuration element.
	 *
	 * @return selectBlockForReadAll configuration element
	 */
	public boolean isSelectBlockForReadAll() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_READALL);
	}

	/**
	 * Setter for NvmSelectBlockForReadAll configuration element.
	 *
	 * @param selectBlockForReadAll
	 *            to set value
	 */
	public void setSelectBlockForReadAll(boolean selectBlockForReadAll) {
		this.setSelectBlockForReadAll(selectBlockForReadAll, null);
	}

	/**
	 * Setter for NvmSelectBlockForReadAll configuration element.
	 *
	 * @param selectBlockForReadAll
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setSelectBlockForReadAll(
			boolean selectBlockForReadAll, MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_READALL,
				selectBlockForReadAll, moh);
	}

	/**
	 * Getter for NvmRomBlockDataAddress configuration element.
	 *
	 * @return romBlockDataAddress configuration element
	 */
	public String getRomBlockDataAddress() {
		final String address = this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_ROM_BLOCK);

		// An empty stored address is returned as null, so callers need to test only for null.
		return "".equals(address) ? null : address;
	}

	/**
	 * Setter for NvmRomBlockDataAddress configuration element.
	 *
	 * @param romBlockDataAddress
	 *            to set value
	 */
	public void setRomBlockDataAddress(String romBlockDataAddress) {
		this.setRomBlockDataAddress(romBlockDataAddress, null);
	}

	/**
	 * Setter for NvmRomBlockDataAddress configuration element.
	 *
	 * @param romBlockDataAddress
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setRomBlockDataAddress(String romBlockDataAddress, MementoOperationHandler moh) {
		this.setString(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_ROM_BLOCK,
				romBlockDataAddress, moh);
	}

	/**
	 * Getter for NvmRamBlockDataAddress configuration element.
	 *
	 * @return ramBlockDataAddress
	 */
	public String getRamBlockDataAddress() {
		final String address = this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_RAM_BLOCK);

		// Same rule as the ROM address: empty reads as null.
		return "".equals(address) ? null : address;
	}

	/**
	 * Setter for NvmRamBlockDataAddress configuration element.
	 *
	 * @param ramBlockDataAddress
	 *            to set value
	 */
	public void setRamBlockDataAddress(String ramBlockDataAddress) {
		this.setRamBlockDataAddress(ramBlockDataAddress, null);
	}

	/**
	 * Setter for NvmRamBlockDataAddress configuration element.
	 *
	 * @param ramBlockDataAddress
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setRamBlockDataAddress(String ramBlockDataAddress,
			MementoOperationHandler moh) {
		this.setString(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_RAM_BLOCK,
				ramBlockDataAddress, moh);
	}

	/**
	 * Returns the NvMTargetReference CTXT
	 *
	 * @param dctxt
	 *            context used to resolve the stored path
	 * @return <b>DCtxt</b> target reference
	 */
	public DCtxt getNvmTargetReference(DCtxt dctxt) {
		// Null and the empty string both mean no reference and give null. Otherwise the stored
		// path is resolved through dctxt with the "ASPath:" prefix, so dctxt must be non-null
		// whenever a reference is stored.
		if(null != this.getString(IMemAsMementoConstants.MEMENTO_NVM_TARGET_REFERENCE) && !this.getString(IMemAsMementoConstants.MEMENTO_NVM_TARGET_REFERENCE).isEmpty())
		{
			return dctxt.get("ASPath:"+this.getString(IMemAsMementoConstants.MEMENTO_NVM_TARGET_REFERENCE));
		}
		return null;
	}

	/**
	 * Sets the target reference for this BlockDescriptor
	 * @param nvmTargetReference
	 * The target reference (aspath) which is MeM Block text path related
	 */
	public void setNvmTargetReference(final DCtxt nvmTargetReference) {
		this.setNvmTargetReference(nvmTargetReference, null);
	}

	/**
	 * Sets the target reference for this BlockDescriptor
	 * @param nvmTargetReference
	 * The target reference (aspath) which is MeM Block text path related
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setNvmTargetReference(final DCtxt nvmTargetReference,
			MementoOperationHandler moh) {
		// The path is stored without its "ASPath" type so the getter can add the prefix again.
		// Null clears the reference to the empty string, which the getter reads as no reference.
		if (null != nvmTargetReference) {
			this.setString(IMemAsMementoConstants.MEMENTO_NVM_TARGET_REFERENCE,
					nvmTargetReference.getPathWithoutType("ASPath"), moh);
		} else {
			this.setString(IMemAsMementoConstants.MEMENTO_NVM_TARGET_REFERENCE,
					"", moh);
		}
	}

	/**
	 * Getter for target BlockType (EA/FEE) configuration element.
	 *
	 * @return target blockType
	 */
	public BlockType getTargetBlockType() {
		BlockType type = BlockType.NONE;
		final String targetBlockType = this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET);

		// Null or any other stored string gives BlockType.NONE.
		if (BLOCK_DESCRIPTOR_EEPROM.equals(targetBlockType)) {
			type = BlockType.EA_BLOCK;
		} else if (BLOCK_DESCRIPTOR_FLASH.equals(targetBlockType)) {
			type = BlockType.FEE_BLOCK;
		}

		return type;
	}

	/**
	 * Setter for the target BlockType (EA/FEE) configuration element.
	 *
	 * @param blockType
	 *            to set value
	 */
	public void setTargetBlockType(BlockType blockType) {
		this.setTargetBlockType(blockType, null);
	}

	/**
	 * Setter for the target BlockType (EA/FEE) configuration element.
	 *
	 * @param blockType
	 *            to set value
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setTargetBlockType(BlockType blockType,
			MementoOperationHandler moh) {
		// For BlockType.NONE or null nothing is written, so the previously stored target stays in
		// place.
		if (blockType == BlockType.EA_BLOCK) {
			this.setString(
					IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET,
					BLOCK_DESCRIPTOR_EEPROM, moh);
		} else if (blockType == BlockType.FEE_BLOCK) {
			this.setString(
					IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET,
					BLOCK_DESCRIPTOR_FLASH, moh);
		}
	}

	/**
	 * Get the starting block mapped block configuration
	 *
	 * @return <b>The mapped BlockConfiguration</b>
	 */
	public BlockConfiguration getStartingMappedBlockConfiguration() {

		final String id = this
				.getString(IMemAsMementoConstants.MEMENTO_STARTING_MAPPED_BLOCK_CONFIG_ID);

		// The mapping is kept as an id string and looked up anew on each call. The search runs
		// over all block configurations under the grandparent of this row's memento and returns
		// the first one with an equal id. An empty id, or one that no longer matches, gives null.
		if (null != id && !id.isEmpty()) {
			/*
			 * Find a BlockConfiguration whose identifier matches the identifier
			 * string that was stored in the property.
			 */
			for (BlockConfiguration blockConfiguration : DataModelHelpers
					.getAllBlockConfigurations(this.getMemento().getParent()
							.getParent())) {
				if (id.equals(blockConfiguration.getBlockConfigurationId())) {
					return blockConfiguration;
				}
			}
		}

		return null;

	}

	/**
	 * Sets the Starting mapped Block Configuration (start of the range, if
	 * applicable) to which this block is mapped.
	 *
	 * @param mappedBlockConfiguration
	 *            new value for mapped Block configuration. The value might be
	 *            null in which case this method clears the corresponding
	 *            reference.
	 */
	public void setStartingMappedBlockConfiguration(
			BlockConfiguration mappedBlockConfiguration) {
		this.setStartingMappedBlockConfiguration(mappedBlockConfiguration, null);
	}

	/**
	 * Sets the Starting mapped Block Configuration (start of the range, if
	 * applicable) to which this block is mapped.
	 *
	 * @param mappedBlockConfiguration
	 *            new value for mapped Block configuration. The value might be
	 *            null in which case this method clears the corresponding
	 *            reference.
	 * @param moh
	 * 			  operation handler for the memento change, may be null
	 */
	public void setStartingMappedBlockConfiguration(
			BlockConfiguration mappedBlockConfiguration, MementoOperationHandler moh) {
		// Null stores the empty string, which the getter treats as no mapping.
		if (null != mappedBlockConfiguration) {
			this
					.setString(
							IMemAsMementoConstants.MEMENTO_STARTING_MAPPED_BLOCK_CONFIG_ID,
							mappedBlockConfiguration.getBlockConfigurationId(), moh);
		} else {
			this.setString(
					IMemAsMementoConstants.MEMENTO_STARTING_MAPPED_BLOCK_CONFIG_ID,
					"", moh);
		}
	}

	/***
	 * Gets the Name of BlockDescriptor
	 *
	 * @return String name
	 */
	@Override
	public String getName() {
		return this
				.getString(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);
	}

	/***
	 * Sets the Name of BlockDescriptor
	 *
	 * @param name
	 */
	@Override
	public void setName(String name) {
		this.setName(name, null);
	}

	/***
	 * Sets the Name of BlockDescriptor
	 *
	 * @param name
	 * @param moh
	 */
	@Override
	public void setName(String name, MementoOperationHandler moh) {
		// A null name is ignored and the stored name stays as it was. The two-argument constructor
		// relies on this for a null name.
		if (null != name) {
			this.setString(
					IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME, name,
					moh);
		}
	}

	/**
	 * Get previous management type
	 *
	 * @return previous management type
	 */
	public String getPrevManagementType() {
		return this
				.getString(IMemAsMementoConstants.MEMENTO_PREVIOUS_MANAGEMENT_TYPE);
	}

	/***
	 * Sets previous management type
	 *
	 * @param managementType
	 */
	public void setPrevManagementType(String managementType,
			MementoOperationHandler moh) {
		// Unlike setBlockManagementType, this overwrites the previous management type
		// unconditionally and stores the value exactly as given.
		this.setString(
				IMemAsMementoConstants.MEMENTO_PREVIOUS_MANAGEMENT_TYPE, managementType,
				moh);
	}

	/***
	 * Returns true if the RAM block CRC is calculated
	 *
	 * @return isCalcRamBlockCrc
	 */
	public boolean isCalcRamBlockCrc() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_CALC_RAM_BLOCK_CRC);
	}

	/***
	 * Sets the CalcRamBlock CRC Boolean value
	 *
	 * @param isCalcRamBlockCrc
	 */
	public void setCalcRamBlockCrc(boolean isCalcRamBlockCrc) {
		this.setCalcRamBlockCrc(isCalcRamBlockCrc, null);
	}

	/***
	 * Sets the CalcRamBlock CRC Boolean value
	 *
	 * @param isCalcRamBlockCrc
	 * @param moh
	 */
	public void setCalcRamBlockCrc(boolean isCalcRamBlockCrc,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_CALC_RAM_BLOCK_CRC,
				isCalcRamBlockCrc, moh);
	}

	/**
	 * Getter for CheckStaticBlockId configuration element.
	 *
	 * @return isCheckStaticBlockId
	 */
	public boolean isCheckStaticBlockId() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_CHECK_STATIC_BLOCKID);
	}

	/**
	 * Setter for CheckStaticBlockId configuration element.
	 *
	 * @param checkStaticBlockId
	 *            to set value
	 */
	public void setCheckStaticBlockId(boolean checkStaticBlockId) {
		this.setCheckStaticBlockId(checkStaticBlockId, null);
	}

	/**
	 * Setter for CheckStaticBlockId configuration element.
	 *
	 * @param checkStaticBlockId
	 *            to set value
	 * @param moh
	 */
	public void setCheckStaticBlockId(boolean checkStaticBlockId,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_CHECK_STATIC_BLOCKID,
				checkStaticBlockId, moh);
	}

	/**
	 * Getter for WriteVerification configuration element.
	 *
	 * @return isWriteVerification
	 */
	public boolean isWriteVerification() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_WRITE_VERIFICATION);
	}

	/**
	 * Setter for WriteVerification configuration element.
	 *
	 * @param writeVerification
	 *            to set value
	 */
	public void setWriteVerification(boolean writeVerification) {
		this.setWriteVerification(writeVerification, null);
	}

	/**
	 * Setter for WriteVerification configuration element.
	 *
	 * @param writeVerification
	 *            to set value
	 * @param moh
	 */
	public void setWriteVerification(boolean writeVerification,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_WRITE_VERIFICATION,
				writeVerification, moh);
	}

	/**
	 * Getter for readonly configuration element.
	 *
	 * @return isReadonly
	 */
	public boolean isReadonly() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_READ_ONLY);
	}

	/**
	 * Setter for readonly configuration element.
	 *
	 * @param isReadonly
	 *            to set value
	 */
	public void setReadonly(boolean isReadonly) {
		this.setReadonly(isReadonly, null);
	}

	/**
	 * Setter for readonly configuration element.
	 *
	 * @param isReadonly
	 *            to set value
	 * @param moh
	 */
	public void setReadonly(boolean isReadonly, MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_READ_ONLY, isReadonly,
				moh);
	}

	/**
	 * Getter for IsResistantToChangedSw configuration element.
	 *
	 * @return isResistantToChangedSw
	 */
	public boolean isResistantToChangedSw() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_RESISTANCT_TO_CHANGED_SW);
	}

	/**
	 * Setter for IsResistantToChangedSw configuration element.
	 *
	 * @param isResistantToChangedSw
	 *            to set value
	 */
	public void setResistantToChangedSw(boolean isResistantToChangedSw) {
		this.setResistantToChangedSw(isResistantToChangedSw, null);
	}

	/**
	 * Setter for IsResistantToChangedSw configuration element.
	 *
	 * @param isResistantToChangedSw
	 *            to set value
	 * @param moh
	 */
	public void setResistantToChangedSw(boolean isResistantToChangedSw,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_RESISTANCT_TO_CHANGED_SW,
				isResistantToChangedSw, moh);
	}

	/**
	 * Getter for write only once configuration element.
	 *
	 * @return writeOnlyOnce
	 */
	public boolean isWriteOnlyOnce() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_WRITE_ONLY_ONCE);
	}

	/**
	 * Setter for write only once configuration element.
	 *
	 * @param writeOnlyOnce
	 *            to set value
	 */
	public void setWriteOnlyOnce(boolean writeOnlyOnce) {
		this.setWriteOnlyOnce(writeOnlyOnce, null);
	}

	/**
	 * Setter for write only once configuration element.
	 *
	 * @param writeOnlyOnce
	 *            to set value
	 * @param moh
	 */
	public void setWriteOnlyOnce(boolean writeOnlyOnce, MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_WRITE_ONLY_ONCE,
				writeOnlyOnce, moh);
	}

	/**
	 * Getter for IsProvideRteMirrorPort configuration element.
	 *
	 * @return isProvideRteMirrorPort
	 */
	public boolean isProvideRteMirrorPort() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_MIRROR_PORT);
	}

	/**
	 * Setter for IsProvideRteMirrorPort configuration element.
	 *
	 * @param provideRteMirrorPort
	 *            to set value
	 */
	public void setProvideRteMirrorPort(boolean provideRteMirrorPort) {
		this.setProvideRteMirrorPort(provideRteMirrorPort, null);
	}

	/**
	 * Setter for IsProvideRteMirrorPort configuration element.
	 *
	 * @param provideRteMirrorPort
	 *            to set value
	 * @param moh
	 */
	public void setProvideRteMirrorPort(boolean provideRteMirrorPort,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_MIRROR_PORT,
				provideRteMirrorPort, moh);
	}

	/**
	 * Getter for IsProvideRteAdminPort configuration element.
	 *
	 * @return isProvideRteAdminPort configuration element
	 */
	public boolean isProvideRteAdminPort() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_ADMIN_PORT);
	}

	/**
	 * Setter for IsProvideRteAdminPort configuration element.
	 *
	 * @param provideRteAdminPort
	 *            to set value
	 */
	public void setProvideRteAdminPort(boolean provideRteAdminPort) {
		this.setProvideRteAdminPort(provideRteAdminPort, null);
	}

	/**
	 * Setter for IsProvideRteAdminPort configuration element.
	 *
	 * @param provideRteAdminPort
	 *            to set value
	 * @param moh
	 */
	public void setProvideRteAdminPort(boolean provideRteAdminPort,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_ADMIN_PORT,
				provideRteAdminPort, moh);
	}

	/**
	 * Getter for IsProvideRteInitBlockPort configuration element.
	 *
	 * @return isProvideRteInitBlockPort configuration element
	 */
	public boolean isProvideRteInitBlockPort() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_INIT_BLOCK_PORT);
	}

	/**
	 * Setter for IsProvideRteInitBlockPort configuration element.
	 *
	 * @param provideRteInitBlockPort
	 *            to set value
	 */
	public void setProvideRteInitBlockPort(boolean provideRteInitBlockPort) {
		this.setProvideRteInitBlockPort(provideRteInitBlockPort, null);
	}

	/**
	 * Setter for IsProvideRteInitBlockPort configuration element.
	 *
	 * @param provideRteInitBlockPort
	 *            to set value
	 * @param moh
	 */
	public void setProvideRteInitBlockPort(boolean provideRteInitBlockPort,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_INIT_BLOCK_PORT,
				provideRteInitBlockPort, moh);
	}

	/**
	 * Getter for IsProvideRteJobFinishedPort configuration element.
	 *
	 * @return isProvideRteJobFinishedPort
	 */
	public boolean isProvideRteJobFinishedPort() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_JOB_FINISHED_PORT);
	}

	/**
	 * Setter for IsProvideRteJobFinishedPort configuration element.
	 *
	 * @param provideRteJobFinishedPort
	 *            to set value
	 */
	public void setProvideRteJobFinishedPort(boolean provideRteJobFinishedPort) {
		this.setProvideRteJobFinishedPort(provideRteJobFinishedPort, null);
	}

	/**
	 * Setter for IsProvideRteJobFinishedPort configuration element.
	 *
	 * @param provideRteJobFinishedPort
	 *            to set value
	 * @param moh
	 */
	public void setProvideRteJobFinishedPort(boolean provideRteJobFinishedPort,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_JOB_FINISHED_PORT,
				provideRteJobFinishedPort, moh);
	}

	/**
	 * Getter for IsProvideRteServicePort configuration element.
	 *
	 * @return isProvideRteServicePort
	 */
	public boolean isProvideRteServicePort() {
		return this
				.getBoolean(IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_SERVICE_PORT);
	}

	/**
	 * Setter for IsProvideRteServicePort configuration element.
	 *
	 * @param provideRteServicePort
	 *            to set value
	 */
	public void setProvideRteServicePort(boolean provideRteServicePort) {
		this.setProvideRteServicePort(provideRteServicePort, null);
	}

	/**
	 * Setter for IsProvideRteServicePort configuration element.
	 *
	 * @param provideRteServicePort
	 *            to set value
	 * @param moh
	 */
	public void setProvideRteServicePort(boolean provideRteServicePort,
			MementoOperationHandler moh) {
		this.setBoolean(
				IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_PROVIDE_RTE_SERVICE_PORT,
				provideRteServicePort, moh);
	}

	/**
	 * Validation for Block Descriptor
	 *
	 * @param dataSelectionBits
	 *            <b>DataSelectionBits</b>
	 * @param nvmJobPrioritization
	 *            <b>NvmJobPrioritization</b>
	 * @param deviceIndex
	 *            The Device index
	 * @param result
	 *            Contains the list of {@link ValidationResult}.
	 * @param changedMementos
	 *            Receives the paths of the mementos with validation findings.
	 */
	public void validate(final long dataSelectionBits,
			final boolean nvmJobPrioritization, final long deviceIndex,
			final List<ValidationResult> result,List<String> changedMementos) {

		// Each check overwrites status and is judged on its own. One failure never stops the later
		// checks, so a row can collect several findings.
		APIOperationStatus status = MemAsOperationStatus.getOkStatus();

		// The dataset block-number limit is 2 to the power of dataSelectionBits. Example: 4 bits
		// give 16. From 63 bits on, the double is at least 2^63, and the cast to long then yields
		// Long.MAX_VALUE.
		final long maxLimit = (long) Math.pow(2, dataSelectionBits);

		// Get Mapped Block Configuration
		final BlockConfiguration mappedBlockConfiguration = this
				.getStartingMappedBlockConfiguration();

		// Every finding is reported twice with the same path, the row memento path plus "/" plus a
		// column name. One copy goes to result, the other to changedMementos, so both lists stay
		// in step.
		Memento rowMemento = this.getMemento();
		// Findings without a column of their own are reported on the name column. These are the
		// ROM block checks, the mapping check, the base number check and the device id check.
		String momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME;

		// Validation for BlockDescriptor Block Length
		status = MemAsValidator.validateNvmBlockLength(
				this.getNvmBlockLength(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_LENGTH;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for BlockJobPriority
		status = MemAsValidator.validateNvmJobPrioritization(
				this.getNvmBlockPriority(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for Native blockNumber range and size blockNumber
		status = MemAsValidator
				.validateNvmNvBlockNumForNativeBlock(
						this.getBlockManagementType(),
						this.getNvmNvBlockNum(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for Redundant blockNumber range and size blockNumber
		status = MemAsValidator
				.validateNvmNvBlockNumForRedundantBlock(this
						.getBlockManagementType(),
						this.getNvmNvBlockNum(), this
								.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			status = MemAsValidator
					.validateNvmNvBlockNumForRedundantBlock(this
							.getBlockManagementType(),
							this.getNvmNvBlockNum(), this
									.getName());
			// Native, redundant and dataset findings all land on the block number column. A row
			// can therefore get more than one entry for that same path.
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for Dataset blockNumber range and size blockNumber
		status = MemAsValidator
				.validateNvmNvBlockNumForDatasetBlock(this
						.getBlockManagementType(),
						this.getNvmNvBlockNum(), maxLimit, this
								.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}


		// Validation for Native Block ROM Block Number
		status = MemAsValidator
				.validateNvmRomBlockNumForNativeBlock(
						this.getBlockManagementType(),
						this.getRomBlockNum(), this
								.getRomBlockDataAddress(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			// ROM block number findings for native blocks have no column of their own and are
			// attached to the name column.
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for Redundant Block ROM Block Number
		status = MemAsValidator
				.validateNvmRomBlockNumForRedundantBlock(
						this.getBlockManagementType(),
						this.getRomBlockNum(), this
								.getRomBlockDataAddress(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for ROM Block number and ROM block data address
		status = MemAsValidator
				.validateNvmRomBlockNumForAllBlock(this
						.getRomBlockNum(), this.getRomBlockDataAddress(),
						this.getNvmNvBlockNum(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			// This check combines ROM block number, ROM address and NV block number, so its
			// finding goes on the name column rather than any single one of them.
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for Ram Block Data Address
		status = MemAsValidator.validateRamBlockDataAddress(this
				.getRamBlockDataAddress(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_RAM_BLOCK;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for ROM Block Data Address
		status = MemAsValidator
				.validateRomBlockDataAddress(this
						.getRomBlockDataAddress(), this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_ROM_BLOCK;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for validating mapped block configuration
		status = MemAsValidator.validateStartingMappedBlockConfiguration(
				mappedBlockConfiguration, this.getName());

		// Check the status and add to validation result
		if (!status.isOk()) {
			momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME;
			result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
					status));
			changedMementos.add(rowMemento.getPath()+"/"+momentopath);
		}

		// Validation for Block Base Number
		if (null != mappedBlockConfiguration) {
			// The mapped configuration resolved at the start of validate is reused here, so all
			// three mapping-dependent checks see the same object.
			status = MemAsValidator.validateBlockBaseNumber(
					mappedBlockConfiguration, this.getBlockBaseNumber(),
					dataSelectionBits, this.getName());

			// Check the status and add to validation result
			if (!status.isOk()) {
				momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME;
				result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
						status));
				changedMementos.add(rowMemento.getPath()+"/"+momentopath);
			}

			// Validation for deviceId
			status = MemAsValidator.validateNvRAMDeviceId(
					mappedBlockConfiguration, deviceIndex, this
							.getMemento().getParent().getParent(), this
							.getName());

			// Check the status and add to validation result
			if (!status.isOk()) {
				momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME;
				result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
						status));
				changedMementos.add(rowMemento.getPath()+"/"+momentopath);
			}

			// Validation for Block type(EA/FEE)
			status = MemAsValidator.validateTargetBlockType(
					mappedBlockConfiguration, this.getTargetBlockType(),
					this.getName());

			// Check the status and add to validation result
			if (!status.isOk()) {
				momentopath=IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET;
				result.add(new ValidationResult(rowMemento.getPath()+"/"+momentopath,
						status));
				changedMementos.add(rowMemento.getPath()+"/"+momentopath);
			}
		}

	}

	/**
	 * The clone wraps the given memento. Nothing is copied from this instance, so
	 * m_blockPriorityValue starts at 0 in the clone.
	 */
	@Override
	public DataObject clone(final DataObjectMemento memento) {
		final BlockDescriptor cloneObj = new BlockDescriptor(memento);
		// A clone never keeps identifier 1. It gets -1 instead, while any other identifier is kept
		// as read from the given memento.
		if (1 == cloneObj.getNvRamBlockIdentifier()) {
			cloneObj.setNvRamBlockIdentifier(-1);
		}
		return cloneObj;
	}
}
