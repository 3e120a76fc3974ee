package eb.tresos.memas.generated.operationstatus;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.IOperationStatusFactory;
import dreisoft.tresos.lib2.util.ResourceHandler;
import dreisoft.tresos.lib2.util.eclipse.OperationStatusRegistry;

import java.util.Date;

import org.eclipse.core.runtime.IStatus;

/**
 * This class enlists all APIOperationStatus codes of the MemAs module
 * and provides factory methods creating the parametrized statuses.
 */
public class MemAsOperationStatus extends APIOperationStatus {
	public static final String CODEPREFIX = "0"; 
	
	static {
		// register resource bundle
		ResourceHandler.registerResourceBundle(
				"MemAsOperationStatus",
				"eb.tresos.memas.generated.resources.APIOperationStatus",
				MemAsOperationStatus.class.getClassLoader());
	}
	
	public static final String CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING", "1", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_UNIQUE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_UNIQUE", "2", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM", "3", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_PRIORITY_VALUE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_PRIORITY_VALUE", "4", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE", "5", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM", "6", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_DESCRIPTRS_HAVING_SAME_TARGET_REFERENCE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_DESCRIPTRS_HAVING_SAME_TARGET_REFERENCE", "7", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVM_DATA_SELECTION_BIT_IS_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVM_DATA_SELECTION_BIT_IS_INVALID", "8", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NO_BLOCKS_PRESENT_TO_CONFIGURE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NO_BLOCKS_PRESENT_TO_CONFIGURE", "9", IStatus.WARNING);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_PRESENT = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_PRESENT", "10", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM", "11", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_BASE_NUMBER_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_BASE_NUMBER_INVALID", "12", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_RAM_BLOCK_DATA_ADDRESS_IS_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_RAM_BLOCK_DATA_ADDRESS_IS_INVALID", "13", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_ROM_BLOCK_DATA_ADDRESS_IS_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_ROM_BLOCK_DATA_ADDRESS_IS_INVALID", "14", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT", "15", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST", "16", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST", "17", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE", "18", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_IS_NOT_UNIQUE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_IS_NOT_UNIQUE", "19", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST", "20", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE", "21", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIG_DEVICE_INDEX_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_CONFIG_DEVICE_INDEX_INVALID", "22", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE", "23", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_CONSECUTIVE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_CONSECUTIVE", "24", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_STARTING_MAPPED_BLOCK_CONFIGURATION_NOT_VALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_STARTING_MAPPED_BLOCK_CONFIGURATION_NOT_VALID", "25", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_MULTPLE_BLOCK_DESC_SMBCONFIG_REFER_SAME_BLOCK_CONFIG = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_MULTPLE_BLOCK_DESC_SMBCONFIG_REFER_SAME_BLOCK_CONFIG", "26", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_DEVICE_ID_NOT_EQUAL_WITH_DEVICE_INDEX = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_DEVICE_ID_NOT_EQUAL_WITH_DEVICE_INDEX", "27", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_TO_OPEN_NVM_EDITER = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_TO_OPEN_NVM_EDITER", "28", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_FOR_BLOCK_CONFIGURATIONS = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_FOR_BLOCK_CONFIGURATIONS", "29", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID", "30", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID", "31", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_NUMBER_OF_WRITE_CYCLES_INVALID = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_NUMBER_OF_WRITE_CYCLES_INVALID", "32", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NO_SYSTEM_MODEL_FOUND = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NO_SYSTEM_MODEL_FOUND", "33", IStatus.ERROR);
	public static final String CODE_ERROR_MEMAS_NO_ECU_EXTRACT_FOUND = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_NO_ECU_EXTRACT_FOUND", "34", IStatus.ERROR);
	public static final String CODE_CODE_INFO_MEMAS_NVM_BLOCKS_ADDED = OperationStatusRegistry.register(MemAsOperationStatus.class,"CODE_INFO_MEMAS_NVM_BLOCKS_ADDED", "35", IStatus.INFO);
	public static final String CODE_CODE_INFO_MEMAS_NVM_BLOCKS_ALREADY_ADDED = OperationStatusRegistry.register(MemAsOperationStatus.class,"CODE_INFO_MEMAS_NVM_BLOCKS_ALREADY_ADDED", "36", IStatus.INFO);
	public static final String CODE_ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE = OperationStatusRegistry.register(MemAsOperationStatus.class,"ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE", "37", IStatus.ERROR);
	

	/**
	 * Factory for creating MemAsOperationStatus statuses
	 */
	public static class MemAsOperationStatusFactory implements IOperationStatusFactory<MemAsOperationStatus> {

		/*
		* (non-Javadoc)
		* @see dreisoft.tresos.lib2.util.IOperationStatusFactory#newStatus(java.lang.String, java.lang.Object[])
		*/
		@Override
		public MemAsOperationStatus newStatus(String code, Object[] params) {
			return new MemAsOperationStatus(code, OperationStatusRegistry.getSeverity(MemAsOperationStatus.class, code), params, false);
		}
		
		/*
		* (non-Javadoc)
		* @see dreisoft.tresos.lib2.util.IOperationStatusFactory#newStatus(java.lang.String, java.lang.Object[], java.util.Date)
		*/
		@Override
		public MemAsOperationStatus newStatus(String code, Object[] params, Date timestamp) {
			return new MemAsOperationStatus(code, OperationStatusRegistry.getSeverity(MemAsOperationStatus.class, code), params, false, timestamp);
		}

		/*
		* (non-Javadoc)
		* @see dreisoft.tresos.lib2.util.IOperationStatusFactory#getOperationStatusClass()
		*/
		public Class<MemAsOperationStatus> getOperationStatusClass() {
			return MemAsOperationStatus.class;
		}
	};

	protected MemAsOperationStatus(String code, int severity, Object[] parameters, boolean userStatus) {
		super(code, severity, parameters, userStatus);
	}
	
	public MemAsOperationStatus(String code, int severity, Object[] parameters, boolean userStatus, Date timestamp) {
		super(code, severity, parameters, userStatus, timestamp);
	}
	
	@Override
	public String getResourceBundleName() {
		return "MemAsOperationStatus";
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING or not
	 * @param modules, blockList
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING(String modules, String blockList) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING, IStatus.ERROR, new Object[] {modules,blockList}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_UNIQUE or not
	 * @param blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_UNIQUE(String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_UNIQUE, IStatus.ERROR, new Object[] {blockName}, false));	
	}		
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM or not
	 * @param maxLimit, blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM(String maxLimit,String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM, IStatus.ERROR, new Object[] {maxLimit,blockName}, false));	
	}	
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_PRIORITY_VALUE or not
	 * @param blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_PRIORITY_VALUE(String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_PRIORITY_VALUE, IStatus.ERROR, new Object[] {blockName}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE or not
	 * @param blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE(String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE, IStatus.ERROR, new Object[] {blockName}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM or not
	 * @param nvmBlockUniqueName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM(String nvmBlockUniqueName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM, IStatus.ERROR, new Object[] {nvmBlockUniqueName}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_DESCRIPTRS_HAVING_SAME_TARGET_REFERENCE or not
	 * @param errorBlockNames
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_DESCRIPTRS_HAVING_SAME_TARGET_REFERENCE(String errorBlockNames) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_DESCRIPTRS_HAVING_SAME_TARGET_REFERENCE, IStatus.ERROR, new Object[] {errorBlockNames}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVM_DATA_SELECTION_BIT_IS_INVALID or not
	 * 
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVM_DATA_SELECTION_BIT_IS_INVALID() {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVM_DATA_SELECTION_BIT_IS_INVALID, IStatus.ERROR, new Object[] {}, false));	
	}
	
	/**
	 * Warning Message indicating User that ERROR_MEMAS_NO_BLOCKS_PRESENT_TO_CONFIGURE or not
	 * 
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NO_BLOCKS_PRESENT_TO_CONFIGURE() {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NO_BLOCKS_PRESENT_TO_CONFIGURE, IStatus.WARNING, new Object[] {}, false));	
	}	
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_PRESENT or not
	 * @param blockList
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_PRESENT(String blockList) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_PRESENT, IStatus.ERROR, new Object[] {blockList}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM or not
	 * @param nvmBlockUniqueName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM(String nvmBlockUniqueName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM, IStatus.ERROR, new Object[] {nvmBlockUniqueName}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_BASE_NUMBER_INVALID or not
	 * @param blockName, blockBaseNumber
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_BASE_NUMBER_INVALID(String blockName, String blockBaseNumber) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_BASE_NUMBER_INVALID, IStatus.ERROR, new Object[] {blockName,blockBaseNumber}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_RAM_BLOCK_DATA_ADDRESS_IS_INVALID or not
	 * @param ramBlockAddress, blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_RAM_BLOCK_DATA_ADDRESS_IS_INVALID(String ramBlockAddress, String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_RAM_BLOCK_DATA_ADDRESS_IS_INVALID, IStatus.ERROR, new Object[] {ramBlockAddress,blockName}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_ROM_BLOCK_DATA_ADDRESS_IS_INVALID or not
	 * @param romBlockAddress, blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_ROM_BLOCK_DATA_ADDRESS_IS_INVALID(String romBlockAddress, String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_ROM_BLOCK_DATA_ADDRESS_IS_INVALID, IStatus.ERROR, new Object[] {romBlockAddress,blockName}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT or not
	 * @param blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT(String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT, IStatus.ERROR, new Object[] {blockName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST or not
	 * @param blockName, blockNumberFrom
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST(String blockName, String blockNumberFrom) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST, IStatus.ERROR, new Object[] {blockName,blockNumberFrom}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST or not
	 * @param blockName, blockConfigs, blockNumberFrom, blockNumberTo
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST(String blockName, String blockConfigs, String blockNumberFrom, String blockNumberTo) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST, IStatus.ERROR, new Object[] {blockName, blockConfigs, blockNumberFrom, blockNumberTo}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE or not
	 * @param blockConfigurationName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE(String blockConfigurationName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE, IStatus.ERROR, new Object[] {blockConfigurationName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_IS_NOT_UNIQUE or not
	 * @param blockNumber, blockConfigurationName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_IS_NOT_UNIQUE(String blockNumber, String blockConfigurationName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_IS_NOT_UNIQUE, IStatus.ERROR, new Object[] {blockNumber, blockConfigurationName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST or not
	 * @param invalidBlockDesc, blockConfigurationName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST(String invalidBlockDesc, String blockConfigurationName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST, IStatus.ERROR, new Object[] {invalidBlockDesc, blockConfigurationName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE or not
	 * @param blockConfigurationName, blockSize
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(String blockConfigurationName, String blockSize) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE, IStatus.ERROR, new Object[] {blockConfigurationName,blockSize}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_CONFIG_DEVICE_INDEX_INVALID or not
	 * @param deviceIndex,blockConfigurationName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_CONFIG_DEVICE_INDEX_INVALID(String deviceIndex, String blockConfigurationName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIG_DEVICE_INDEX_INVALID, IStatus.ERROR, new Object[] {deviceIndex,blockConfigurationName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE or not
	 * @param blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE(String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE, IStatus.ERROR, new Object[] {blockName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_CONSECUTIVE or not
	 * @param blockNames
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_CONSECUTIVE(String blockNames) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_CONSECUTIVE, IStatus.ERROR, new Object[] {blockNames}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_STARTING_MAPPED_BLOCK_CONFIGURATION_NOT_VALID or not
	 * @param blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_STARTING_MAPPED_BLOCK_CONFIGURATION_NOT_VALID(String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_STARTING_MAPPED_BLOCK_CONFIGURATION_NOT_VALID, IStatus.ERROR, new Object[] {blockName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_MULTPLE_BLOCK_DESC_SMBCONFIG_REFER_SAME_BLOCK_CONFIG or not
	 * @param blockNames, blockConfigName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_MULTPLE_BLOCK_DESC_SMBCONFIG_REFER_SAME_BLOCK_CONFIG(String blockNames, String blockConfigName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_MULTPLE_BLOCK_DESC_SMBCONFIG_REFER_SAME_BLOCK_CONFIG, IStatus.ERROR, new Object[] {blockNames,blockConfigName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_DEVICE_ID_NOT_EQUAL_WITH_DEVICE_INDEX or not
	 * @param blockName, nvRAMDeviceId
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_DEVICE_ID_NOT_EQUAL_WITH_DEVICE_INDEX(String blockName, String nvRAMDeviceId) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_DEVICE_ID_NOT_EQUAL_WITH_DEVICE_INDEX, IStatus.ERROR, new Object[] {blockName,nvRAMDeviceId}, false));					
	}
	
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_TO_OPEN_NVM_EDITER or not
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_TO_OPEN_NVM_EDITER() {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_TO_OPEN_NVM_EDITER, IStatus.ERROR, new Object[] {}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_FOR_BLOCK_CONFIGURATIONS or not
	 * @param modules, blockConfigurations
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_FOR_BLOCK_CONFIGURATIONS(String modules, String blockConfigurations) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_FOR_BLOCK_CONFIGURATIONS, IStatus.ERROR, new Object[] {modules, blockConfigurations}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID or not
	 * @param blockConfigurationName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID(String blockConfigurationName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID, IStatus.ERROR, new Object[] {blockConfigurationName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID or not
	 * @param blockName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID(String blockName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID, IStatus.ERROR, new Object[] {blockName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_NUMBER_OF_WRITE_CYCLES_INVALID or not
	 * @param blockConfigName
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_NUMBER_OF_WRITE_CYCLES_INVALID(String blockConfigName) {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_NUMBER_OF_WRITE_CYCLES_INVALID, IStatus.ERROR, new Object[] {blockConfigName}, false));					
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NO_SYSTEM_MODEL_FOUND or not
	 * 
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NO_SYSTEM_MODEL_FOUND() {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NO_SYSTEM_MODEL_FOUND, IStatus.ERROR, new Object[] {}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_NO_ECU_EXTRACT_FOUND or not
	 * 
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_NO_ECU_EXTRACT_FOUND() {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_NO_ECU_EXTRACT_FOUND, IStatus.ERROR, new Object[] {}, false));	
	}		
		
	/**
	 * Info Message indicating User about number of blocks added
	 * @param numberOfBlocks
	 * @return the operation status
	 */
	public static final MemAsOperationStatus CODE_INFO_MEMAS_NVM_BLOCKS_ADDED(String numberOfBlocks) {
		return (new MemAsOperationStatus(CODE_CODE_INFO_MEMAS_NVM_BLOCKS_ADDED, IStatus.INFO, new Object[] {numberOfBlocks}, false));	
	}
	
	public static final MemAsOperationStatus CODE_INFO_MEMAS_NVM_BLOCKS_ALREADY_ADDED() {
		return (new MemAsOperationStatus(CODE_CODE_INFO_MEMAS_NVM_BLOCKS_ALREADY_ADDED, IStatus.INFO, new Object[] {}, false));	
	}
	
	/**
	 * Error Message indicating User that ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE or not
	 * 
	 * @return the operation status
	 */
	public static final MemAsOperationStatus ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE() {
		return (new MemAsOperationStatus(CODE_ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE, IStatus.ERROR, new Object[] {}, false));	
	}
	
}
