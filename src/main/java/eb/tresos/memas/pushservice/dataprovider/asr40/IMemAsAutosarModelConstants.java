package eb.tresos.memas.pushservice.dataprovider.asr40;

/**
 * Defines a set of constants which are defined by Autosar meta model version 4.0 or higher.
 *
 */
public interface IMemAsAutosarModelConstants {

	/**
	 * The short name of Autosar tree node NvMDatasetSelectionBits
	 */
	public static final String NVM_DATASET_SELECTION_BITS = "NvMDatasetSelectionBits";
	
	/**
	 * The short name of Autosar tree node NvMCommon
	 */
	public static final String NVM_COMMON = "NvMCommon";
	
	/**
     * The short name of Autosar tree node NvMNameOfFeeBlock
	 */
	public static final String NVM_NAME_OF_FEE_BLOCK = "NvMNameOfFeeBlock";
	
	/**
	 * The short name of Autosar tree node NvMFeeRef
	 */
	public static final String NVM_FEE_REF = "NvMFeeRef";
	
	/**
	 * The short name of Autosar tree node NvMNameOfEaBlock
	 */
	public static final String NVM_NAME_OF_EA_BLOCK = "NvMNameOfEaBlock";
	
	/**
	 * The short name of Autosar tree node NvMEaRef
	 */
	public static final String NVM_EA_REF = "NvMEaRef";
	
	/**
	 * The short name of Autosar tree node NvMTargetBlockReference
	 */
	public static final String NVM_TARGET_BLOCK_REFERENCE = "NvMTargetBlockReference";
	
	/**
	 * The short name of Autosar tree node FeeNumberOfWriteCycles
	 */
	public static final String FEE_NUMBER_OF_WRITE_CYCLES = "FeeNumberOfWriteCycles";
	
	/**
	 * The short name of Autosar tree node FeeDeviceIndex
	 */
	public static final String FEE_DEVICE_INDEX = "FeeDeviceIndex";
	
	/**
	 * The short name of Autosar tree node FeeIndex
	 */
	public static final String FEE_INDEX = "FeeIndex";
	
	/**
	 * The short name of Autosar tree node FeeImmediateData
	 */
	public static final String FEE_IMMEDIATE_DATA = "FeeImmediateData";
	
	/**
	 * The short name of Autosar tree node FeeBlockSize
	 */
	public static final String FEE_BLOCK_SIZE = "FeeBlockSize";
	
	/**
	 * The short name of Autosar tree node FeeBlockNumber
	 */
	public static final String FEE_BLOCK_NUMBER = "FeeBlockNumber";
	
	/**
	 * The short name of Autosar tree node FeeBlockConfiguration
	 */
	public static final String FEE_BLOCK_CONFIGURATION = "FeeBlockConfiguration";
	
	/**
	 * The short name of Autosar tree node EaNumberOfWriteCycles
	 */
	public static final String EA_NUMBER_OF_WRITE_CYCLES = "EaNumberOfWriteCycles";
	
	/**
	 * The short name of Autosar tree node EaDeviceIndex
	 */
	public static final String EA_DEVICE_INDEX = "EaDeviceIndex";
	
	/**
	 * The short name of Autosar tree node EaIndex
	 */
	public static final String EA_INDEX = "EaIndex";
	
	/**
	 * The short name of Autosar tree node EaImmediateData
	 */
	public static final String EA_IMMEDIATE_DATA = "EaImmediateData";
	
	/**
	 * The short name of Autosar tree node EaBlockSize
	 */
	public static final String EA_BLOCK_SIZE = "EaBlockSize";
	
	/**
	 * The short name of Autosar tree node EaBlockNumber
	 */
	public static final String EA_BLOCK_NUMBER = "EaBlockNumber";
	
	/**
	 * The short name of Autosar tree node EaBlockConfiguration
	 */
	public static final String EA_BLOCK_CONFIGURATION = "EaBlockConfiguration";
	
	/**
	 * The short name of Autosar tree node NvMNvramDeviceId
	 */
	public static final String NVM_NVRAM_DEVICE_ID = "NvMNvramDeviceId";
	
	/**
	 * The short name of Autosar tree node NvMBlockJobPriority
	 */
	public static final String NVM_BLOCK_JOB_PRIORITY = "NvMBlockJobPriority";
	
	/**
	 * The short name of Autosar tree node NvMBlockCrcType
	 */
	public static final String NVM_BLOCK_C_R_C_TYPE = "NvMBlockCrcType";
	
	/**
	 * The short name of Autosar tree node NvMNvBlockLength
	 */
	public static final String NVM_NV_BLOCK_LENGTH = "NvMNvBlockLength";
	
	/**
	 * The short name of Autosar tree node NvMBlockUseCrc
	 */
	public static final String NVM_BLOCK_USE_CRC = "NvMBlockUseCrc";
	
	/**
	 * The short name of Autosar tree node NvMNvBlockNum
	 */
	public static final String NVM_NV_BLOCK_NUM = "NvMNvBlockNum";
	
	/**
	 * The short name of Autosar tree node NvMNvramBlockIdentifier
	 */
	public static final String NVM_NVRAM_BLOCK_IDENTIFIER = "NvMNvramBlockIdentifier";
	
	/**
	 * The short name of Autosar tree node NvMBlockManagementType
	 */
	public static final String NVM_BLOCK_MANAGEMENT_TYPE = "NvMBlockManagementType";
	
	/**
	 * The short name of Autosar tree node NvMBlockDescriptor
	 */
	public static final String NVM_BLOCK_DESCRIPTOR = "NvMBlockDescriptor";
	
	/**
     * The short name of Autosar tree node NvMJobPrioritization
     */
	public static final String NVM_JOB_PRIORITIZATION = "NvMJobPrioritization";
	
	/**
	 * The short name of Autosar tree node FlsDriverIndex
	 */
	public static final String FLS_DRIVER_INDEX = "FlsDriverIndex";
	
	/**
	 * The short name of Autosar tree node FlsGeneral
	 */
	public static final String FLS_GENERAL = "FlsGeneral";
	
	/**
	 * The short name of Autosar tree node FeeClusterGroupRef
	 */
	public static final String FEE_CLUSTER_GROUP_REF = "FeeClusterGroupRef";
	
	/**
	 * The short name of Autosar tree node FeeClusterGroup
	 */
	public static final String FEE_CLUSTER_GROUP = "FeeClusterGroup";
	
	/**
	 * The short name of Autosar tree node EepDriverIndex
	 */
	public static final String EEP_DRIVER_INDEX = "EepDriverIndex";
	
	/**
	 * The short name of Autosar tree node EepGeneral
	 */
	public static final String EEP_GENERAL = "EepGeneral";
	
	/**
	 * The short name of Autosar tree node NvMExtraBlockChecks
	 */
	public static final String NVM_EXTRA_BLOCK_CHECKS = "NvMExtraBlockChecks";
	
	/**
	 * The short name of Autosar tree node NvMSelectBlockForWriteAll
	 */
	public static final String NVM_SELECT_BLOCK_FORWRITEALL = "NvMSelectBlockForWriteAll";
	
	/**
	 * The short name of Autosar tree node NvMSelectBlockForReadAll
	 */
	public static final String NVM_SELECT_BLOCK_FORREADEALL = "NvMSelectBlockForReadAll";
	
	/**
	 * The short name of Autosar tree node NvMRomBlockDataAddress
	 */
	public static final String NVM_ROM_BLOCK_DATA_ADDRESS = "NvMRomBlockDataAddress";
	
	/**
	 * The short name of Autosar tree node NvMRamBlockDataAddress
	 */
	public static final String NVM_RAM_BLOCK_DATA_ADDRESS = "NvMRamBlockDataAddress";
	
	/**
	 * The short name of Autosar tree node NvMNvBlockBaseNumber
	 */
	public static final String NVM_BLOCK_BASE_NUMBER = "NvMNvBlockBaseNumber";
	
	/**
	 * The short name of Autosar tree node NvMRomBlockNum
	 */
	public static final String NVM_ROM_BLOCK_NUMBER = "NvMRomBlockNum";
	
	/**
	 * The short name of Autosar tree node NvMCalcRamBlockCrc
	 */
	public static final String NVM_CALC_RAM_BLOCK_CRC= "NvMCalcRamBlockCrc";
	
	/**
	 * The short name of Autosar tree node NvMStaticBlockIDCheck
	 */
	public static final String NVM_CHECK_STATIC_BLOCKID="NvMStaticBlockIDCheck";
	
	/**
	 * The short name of Autosar tree node NvMBlockWriteProt
	 */
	public static final String NVM_READ_ONLY = "NvMBlockWriteProt";
	
	/**
	 * The short name of Autosar tree node NvMResistantToChangedSw
	 */
	public static final String NVM_RESISTANCT_TO_CHANGED_SW = "NvMResistantToChangedSw";
	
	/**
	 * The short name of Autosar tree node NvMWriteBlockOnce
	 */
	public static final String NVM_WRITE_ONLY_ONCE = "NvMWriteBlockOnce";
	
	/**
	 * The short name of Autosar tree node NvMWriteVerification
	 */
	public static final String NVM_WRITE_VERIFICATION = "NvMWriteVerification";
	
	/**
	 * The short name of Autosar tree node NvMProvideRteServicePort
	 */
	public static final String NVM_PROVIDE_RTE_SERVICE_PORT = "NvMProvideRteServicePort";
	/**
	 * The short name of Autosar tree node NvMProvideRteJobFinishedPort
	 */
	public static final String NVM_PROVIDE_RTE_JOB_FINISHED_PORT = "NvMProvideRteJobFinishedPort";
	/**
	 * The short name of Autosar tree node NvMProvideRteInitBlockPort
	 */
	public static final String NVM_PROVIDE_RTE_INIT_BLOCK_PORT = "NvMProvideRteInitBlockPort";
	/**
	 * The short name of Autosar tree node NvMProvideRteAdminPort
	 */
	public static final String NVM_PROVIDE_RTE_ADMIN_PORT = "NvMProvideRteAdminPort";
	/**
	 * The short name of Autosar tree node NvMProvideRteMirrorPort
	 */
	public static final String NVM_PROVIDE_RTE_MIRROR_PORT = "NvMProvideRteMirrorPort";
}
