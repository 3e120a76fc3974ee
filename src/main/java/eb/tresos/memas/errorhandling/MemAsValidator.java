package eb.tresos.memas.errorhandling;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.datamodel.IMemAsWizardConstants;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;
import eb.tresos.memas.memento.IMemAsMementoConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The validator for Memory Abstraction module.
 */
public class MemAsValidator {

    private static final String EMPTY_STRING = "";

    /**
     * The separator has a space before the comma, so two module names appear as "<first>
     * ,<second>".
     */
    private static final String COMMA_STRING = " ,";

    /**
     * Here regular expression is :-
     *
     * 1. first character A-Z a-z 2. second character A-Z a-z or 0-9 digit or
     * character , "_" or "-" 3. Repeatedly repeat the step 2 the number of
     * times (Min 0 - Max 127) Here maximum length should be 128 1 + 127
     */
    private static final String REG_EXP_FOR_BLOCK_NAME = "[a-zA-Z][a-zA-Z0-9_-]{0,127}";

    /**
     * This looser pattern is used for the UI property. It allows "[", "]", "-", ">" and "."
     * anywhere after the first identifier character, and the whole identifier part is optional, so
     * "&" alone or "a[" match.
     */
    private static final String REG_EXP_FOR_BLOCK_ADDRESS_UI = "&*([_A-Za-z][_A-Za-z0-9.\\[\\]\\->]*)?";

    /**
     * This is the strict grammar checked in validation: an identifier start, then identifier
     * characters, dots, "->" or "[digits]". For example, "&cfg.data[3]" and "p->x" match, while
     * "a[" and "a[i]" do not.
     */
    private static final String REG_EXP_FOR_BLOCK_ADDRESS = "&*[_A-Za-z]([_A-Za-z0-9.]|->|\\[[0-9]+\\])*";

    /**
     * For validation of a block name in the NV configurator
     *
     * @param value
     * @return true if the name is null, empty or valid
     */
    public static boolean validateNvRamBlockName(final String value) {

        // Empty input is accepted; this checks only form, not presence.
        if( (null == value) || (true == value.isEmpty())) {
            // no need to validate if string is null or empty
            return true;
        }

        return value.matches(REG_EXP_FOR_BLOCK_NAME);
    }

    /**
     * For validation of a block address in the NV configurator Register the
     * block_address property's value
     */
    public static boolean validateBlockAddress(final String value) {
        // Empty input is accepted and the looser UI pattern applies here, not the one used by
        // validateRamBlockDataAddress.
        if( (null == value) || (true == value.isEmpty())) {
            // no need to validate if string is null or empty
            return true;
        }
        return value.matches(REG_EXP_FOR_BLOCK_ADDRESS_UI);

    }

    /**
     * To check the block name is unique
     */
    public static void validateNvRamBlockNameIsUnique(List<ValidationResult> result, List<String> changedMementos,
                                                       Memento rootMemento) {

        final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);

        // Every pair is compared once, and names are compared ignoring case, so "Block1" and
        // "block1" clash. Null entries are skipped, but a non-null descriptor must have a non-null
        // name.
        for(int nIndex = 0; nIndex < (blockDescriptors.size()-1); nIndex++) {
            BlockDescriptor blockDescriptor = blockDescriptors.get(nIndex);
            for(int nSubIndex = nIndex + 1; nSubIndex < blockDescriptors.size(); nSubIndex++) {
                if((null != blockDescriptor) && (null != blockDescriptors.get(nSubIndex)) && 
                   (blockDescriptor.getName().equalsIgnoreCase(blockDescriptors.get(nSubIndex).getName()))) {

                    final Memento rowMemento = blockDescriptor.getMemento();
                    final BlockDescriptor secondblockDesc = blockDescriptors.get(nSubIndex);
                    // The error is attached only to the earlier descriptor of the pair, while both
                    // rows are marked changed. A name used three times yields several results and
                    // repeated paths.
                    result.add(new ValidationResult(rowMemento.getPath() + "/" +
                            IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                            MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE(blockDescriptor.getName())));
                    
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME); 
                    changedMementos.add(secondblockDesc.getMemento().getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);
                }
            }
        }

    }

    /**
     * To check that block identifiers are assigned consecutively
     */
    public static void validateBlockIdentifierisAssignedConsecutively(List<ValidationResult> result,
                                                                       List<String> changedMementos, Memento rootMemento) {
        
        final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        boolean found = false;

        // Identifiers must cover exactly 1..n for n descriptors. For each k, some descriptor must
        // hold k. If none does, the error is placed on the descriptor at list position k-1, not on
        // the one holding the wrong identifier. For example, identifiers {1, 2, 4} report the
        // third descriptor.
        for(int nIndex = 1; nIndex <= blockDescriptors.size(); nIndex++) {
            found = false;
            for(final BlockDescriptor blockDesc: blockDescriptors) {
                if(nIndex  == blockDesc.getNvRamBlockIdentifier()) {
                    found = true;
                    break;
                }
            }
            if(false == found) {
                final BlockDescriptor blockDescriptor = blockDescriptors.get(nIndex - 1);
                final Memento rowMemento = blockDescriptor.getMemento();
                result.add(new ValidationResult(
                        rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                        MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_CONSECUTIVE(blockDescriptors.get(nIndex -1).getName())));
                // A row can be hit for several missing k values, so its path is added only once.
                // The result list may still get repeated entries.
                if(!changedMementos.contains(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME) ) {
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME); 
                }
            }
        }
    }

    /**
     * To check the nvm block number for native blocks
     *
     * @param blockManagementType, String
     * @param nvmNvBlockNum, long
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvmNvBlockNumForNativeBlock(final String blockManagementType,
                                                                          final long nvmNvBlockNum, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // blockManagementType must not be null, since equals is called on it. Non-native types
        // always get the OK status.
        if(blockManagementType.equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE)) {
            // Check for nv block number is equal to nv block count ,for native
            // block type
            if(nvmNvBlockNum != 1) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM(blockdescriptorname);
            }
        }

        return status;
    }

    /**
     * To check the nvm block number for redundant blocks
     *
     * @param blockManagementType, String
     * @param nvmNvBlockNum, long
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvmNvBlockNumForRedundantBlock(final String blockManagementType,
                                                                             final long nvmNvBlockNum, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        if(blockManagementType.equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT)) {
            // Check for nv block number is equal to nv block count ,for
            // redundant block type
            if(nvmNvBlockNum != 2) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM(blockdescriptorname);
            }
        }

        return status;
    }

    /**
     * To check the nvm block number for dataset blocks
     *
     * @param blockManagementType, String
     * @param nvmNvBlockNum, long
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvmNvBlockNumForDatasetBlock(final String blockManagementType,
                                                                           final long nvmNvBlockNum, long maxLimit, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        if(blockManagementType.equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET)) {

            // Check for nv block number range when block type is dataset
            if(((nvmNvBlockNum < 2) || (nvmNvBlockNum > maxLimit))) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM(maxLimit + "", 
                                                                                                blockdescriptorname);
            }
        }

        return status;
    }

    /**
     * To check the nvm block Rom block number for only native
     *
     * @param blockManagementType, String
     * @param romBlockNum, long
     * @param romBlockDataAddress, String
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvmRomBlockNumForNativeBlock(final String blockManagementType,
                                                                           final long romBlockNum, final String romBlockDataAddress, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        if(blockManagementType.equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE)) {
            // Check for rom block number is equal to one ,for
            // native block types
            if((romBlockNum != 1) && !(EMPTY_STRING.equals(romBlockDataAddress)) && (null != romBlockDataAddress)) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM(blockdescriptorname);
            }
        }

        return status;
    }

    /**
     * To check the nvm block Rom block number for only Redundant
     *
     * @param blockManagementType, String
     * @param romBlockNum, long
     * @param romBlockDataAddress, String
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvmRomBlockNumForRedundantBlock(final String blockManagementType,
                                                                              final long romBlockNum, final String romBlockDataAddress, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        if(blockManagementType.equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT)) {
            // Check for rom block number is equal to one ,for
            // redundant block types
            if((romBlockNum != 1) && !(EMPTY_STRING.equals(romBlockDataAddress)) && (null != romBlockDataAddress)
               ) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM(blockdescriptorname);
            }
        }

        return status;
    }

    /**
     * To check that a Rom block number >=1 is only used together with a
     * non-empty nvmRomBlockDataAddress.
     *
     * @param romBlockNum, long
     * @param romBlockDataAddress, String
     * @param nvmNvBlockNum, long
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvmRomBlockNumForAllBlock(final long romBlockNum,
                                                                        final String romBlockDataAddress, final long nvmNvBlockNum, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // This applies to every management type. Zero or negative ROM block numbers pass
        // regardless of the address.
        if(romBlockNum > 0) {
            // Check for rom block number >=1 ,for all block types
            if((EMPTY_STRING.equals(romBlockDataAddress)) || (null == romBlockDataAddress)
               ) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM(blockdescriptorname);
            }
        }

        return status;
    }

    /**
     * To check the block base number is same as calculated block basenumber of mapped block configuration
     *
     * @param mappedBlockConfiguration BlockConfiguration
     * @param blockBaseNumber, long
     * @param dataSelectionBits, long
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateBlockBaseNumber(final BlockConfiguration mappedBlockConfiguration,
                                                              final long blockBaseNumber, final long dataSelectionBits, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // This reverses the packing: the configuration's block number shifted right by the
        // selection bits must equal the descriptor's base number. For example, 13 >> 2 = 3, so a
        // base number of 3 passes.
        final long startIndex = mappedBlockConfiguration.getBlockConfigurationBlockNumber() >> (int)dataSelectionBits;
        if(blockBaseNumber != startIndex) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_BASE_NUMBER_INVALID(blockdescriptorname, startIndex + "");
        }

        return status;
    }

    /**
     * To check the referenced BlockConfiguration device id equals to deviceIndex
     *
     * @param mappedBlockConfiguration, BlockConfiguration
     * @param deviceIndex, long
     * @param rootMemento root memento of the block descriptors
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvRAMDeviceId(final BlockConfiguration mappedBlockConfiguration,
                                                            final long deviceIndex, final Memento rootMemento, final String blockDescriptorName) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        final List<BlockDescriptor> availbleBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor refBlockDescriptor = DataModelHelpers.getReferencedBlockDescriptor(availbleBlockDescriptors,
                                                                                                                mappedBlockConfiguration.getReferencedBlockDescriptor());

        // If the mapped configuration names no existing descriptor, the device id is not compared
        // and OK is returned.
        if(null != refBlockDescriptor) {       
            // Check block_device_index equals to device index
            if(refBlockDescriptor.getNvRAMDeviceId() != deviceIndex) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_DEVICE_ID_NOT_EQUAL_WITH_DEVICE_INDEX(blockDescriptorName,
                                                                                                      deviceIndex + "");
            }
        }

        return status;
    }

    /**
     * To check the nvm block length
     *
     * @param nvmBlockLength, long
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateNvmBlockLength(final long nvmBlockLength, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // check for the nvm block length range, should be in range of (1-65535)
        if((nvmBlockLength < 1L)
               || (nvmBlockLength > 65535L)) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE(blockdescriptorname);
        }

        return status;
    }

    /**
     * To validate the grammer of RAM block data address
     *
     * @param ramBlockDataAddress String
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateRamBlockDataAddress(final String ramBlockDataAddress, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // Null and empty addresses pass; only non-empty ones must fit the strict grammar.
        if((null != ramBlockDataAddress) && !(EMPTY_STRING.equals(ramBlockDataAddress))
           && !(ramBlockDataAddress.matches(REG_EXP_FOR_BLOCK_ADDRESS))) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_RAM_BLOCK_DATA_ADDRESS_IS_INVALID(ramBlockDataAddress,
                                                                                             blockdescriptorname);
        }

        return status;
    }

    /**
     * To validate the grammer of ROM block data address.
     *
     * @param romBlockDataAddress String
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateRomBlockDataAddress(final String romBlockDataAddress, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // Null and empty addresses pass; only non-empty ones must fit the strict grammar.
        if((null != romBlockDataAddress) && !(EMPTY_STRING.equals(romBlockDataAddress))
           && !(romBlockDataAddress.matches(REG_EXP_FOR_BLOCK_ADDRESS))) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_ROM_BLOCK_DATA_ADDRESS_IS_INVALID(romBlockDataAddress,
                                                                                             blockdescriptorname);
        }

        return status;
    }

    /**
     * To check the validity of target block type
     *
     * @param mappedBlockConfiguration mapped block configuration
     * @param targetBlockType target block type
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateTargetBlockType(final BlockConfiguration mappedBlockConfiguration,
                                                              final BlockType targetBlockType, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // Only EA-versus-FEE mismatches are flagged; any other BlockType combination passes.
        if((targetBlockType == BlockType.EA_BLOCK)
               && (mappedBlockConfiguration.getBlockConfigurationType() == BlockType.FEE_BLOCK)) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT(blockdescriptorname);

        }
        if((targetBlockType == BlockType.FEE_BLOCK)
               && (mappedBlockConfiguration.getBlockConfigurationType() == BlockType.EA_BLOCK)) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT(blockdescriptorname);
        }

        return status;
    }

    /**
     * To check whether starting mapped block configuration is set to a block
     * descriptor
     *
     * @param mappedBlockConfiguration BlockConfiguration
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateStartingMappedBlockConfiguration(final BlockConfiguration mappedBlockConfiguration,
                                                                               final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // Null means no starting configuration has been set for the descriptor.
        if(null == mappedBlockConfiguration) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_STARTING_MAPPED_BLOCK_CONFIGURATION_NOT_VALID(blockdescriptorname);
        }

        return status;
    }

    /**
     * To validate whether multiple block descriptors are mapped to same starting mapped block configuration
     *
     * @param result List of ValidationResult
     * @param changedMementos List of Memento
     * @param rootMemento table into which errors to be added
     */
    public static void validateMultiBlkDescSMBIsMapToSameBlkConfig(final List<ValidationResult> result,
                                                                    final List<String> changedMementos, Memento rootMemento) {

        boolean isMappedUnique = true;
        BlockDescriptor blockDescriptor;
        BlockDescriptor secondblockDescriptor = null;
        final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);

        // The last descriptor is never checked as the first of a pair. The inner loop stops at the
        // first later descriptor sharing the same starting configuration, which is then named in
        // the message.
        for(int nIndex = 0; nIndex < (blockDescriptors.size() - 1); nIndex++) {
            isMappedUnique = true;
            blockDescriptor = blockDescriptors.get(nIndex);

            // To compare blockdescriptor.getMappedBlkConfig wiht all block descriptors
            for(int nSubIndex = nIndex + 1; nSubIndex < (blockDescriptors.size()); nSubIndex++) {

                // Get starting memory block configuration memento.
                secondblockDescriptor = blockDescriptors.get(nSubIndex);

                final BlockConfiguration blockconfiguration = secondblockDescriptor.getStartingMappedBlockConfiguration();

                // Descriptors without a starting configuration never clash. Sameness is decided by
                // BlockConfiguration.equals.
                if((null != blockDescriptor.getStartingMappedBlockConfiguration()) && (null != blockconfiguration)
                       && (blockDescriptor.getStartingMappedBlockConfiguration().equals(blockconfiguration))) {
                    isMappedUnique = false;
                    break;
                }

            }
            if(!isMappedUnique) {

                final Memento rowMemento = blockDescriptor.getMemento();
                result.add(new ValidationResult(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                                                MemAsOperationStatus.ERROR_MEMAS_NVRAM_MULTPLE_BLOCK_DESC_SMBCONFIG_REFER_SAME_BLOCK_CONFIG(blockDescriptor.getName()
                                                                                                                                      + "," + secondblockDescriptor.getName(),
                                                                                                                 blockDescriptor.getStartingMappedBlockConfiguration()
                                                                                                                     .getName())));
                changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);
            }
        }
    }

    /**
     * To validate block configuration is exist for Native Block Descriptor
     *
     * @param result List of ValidationResult
     * @param changedMementos List of Memento.
     * @param rootMemento Root memento need for Vaidation.
     * @param nvmDataSelectionBits Number of nvm data selection bits.
     */
    public static void validateBlockconfigurationExistForNativeBlockDescriptor(final List<ValidationResult> result, final List<String> changedMementos, final Memento rootMemento,
                                                                                final long nvmDataSelectionBits) {

        final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        final List<BlockConfiguration> availableBlockConfigurations = DataModelHelpers.getAllBlockConfigurations(rootMemento);

        for(final BlockDescriptor blockDescriptor: blockDescriptors) {
            if(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE.equals(blockDescriptor.getBlockManagementType())) { // Handle only for Native blocks
                int i = 0;
                int count = 0;
                // This is the first block number this descriptor owns. For example, base 3 with 2
                // selection bits gives 12.
                final long blockNumber = blockDescriptor.getBlockBaseNumber() << (int)nvmDataSelectionBits;
                // Configurations are walked in list order without sorting. Each match raises the
                // expected number by one, so a second configuration at blockNumber + 1 met later
                // also counts and makes the total 2.
                for(final BlockConfiguration blockConfiguration: availableBlockConfigurations) {
                    final BlockDescriptor refblockDescriptor = DataModelHelpers.getReferencedBlockDescriptor(blockDescriptors, blockConfiguration.getReferencedBlockDescriptor());
                    if((null != refblockDescriptor) && (blockDescriptor.equals(refblockDescriptor)) &&
                       ((blockNumber + i) == blockConfiguration.getBlockConfigurationBlockNumber())) {
                        count++;
                        i++;
                    }
                }

                // A native block must own exactly one configuration, at blockNumber. Zero matches
                // and chained extra matches are reported alike.
                if(count != 1) {
                    final Memento rowMemento = blockDescriptor.getMemento();
                    result.add(new ValidationResult(rowMemento.getPath() + "/" +
                            IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                            MemAsOperationStatus.ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST(blockDescriptor.getName(), blockNumber + "")));
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);
                }                
            }
        }

    }

    /**
     * To validate block configuration is exist for Redundant Block Descriptor
     *
     * @param result List of ValidationResult
     * @param changedMementos List of Memento.
     * @param rootMemento Root memento need for Vaidation.
     * @param nvmDataSelectionBits Number of nvm data selection bits.
     */
    public static void validateBlockconfigurationExistForRedundantBlockDescriptor(final List<ValidationResult> result, final List<String> changedMementos, final Memento rootMemento,
                                                                                   final long nvmDataSelectionBits) {
        final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        final List<BlockConfiguration> availableBlockConfigurations = DataModelHelpers.getAllBlockConfigurations(rootMemento);

        // Sorting ascending by block number lets the consecutive configurations of one descriptor
        // be met in order, which the offset i relies on.
        Collections.sort(availableBlockConfigurations, new Comparator<BlockConfiguration>() {
            @Override
            public int compare(final BlockConfiguration e1, final BlockConfiguration e2) {
                // The comparator orders by block number ascending; equal numbers compare as 0 and
                // keep their relative order.
                return(new Long(e1.getBlockConfigurationBlockNumber()).compareTo(new Long(e2.getBlockConfigurationBlockNumber())));
            }
        });

        for(final BlockDescriptor blockDescriptor: blockDescriptors) {
            if(blockDescriptor.getBlockManagementType().equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT)) { // Handle only for Redundant blocks
                int i = 0;
                int count = 0;
                final long blockNumber = blockDescriptor.getBlockBaseNumber() << (int)nvmDataSelectionBits;
                for(int nIndex = 0; nIndex < availableBlockConfigurations.size(); nIndex++) {
                    final BlockConfiguration blockConfiguration = availableBlockConfigurations.get(nIndex);
                    final BlockDescriptor refblockDescriptor = DataModelHelpers.getReferencedBlockDescriptor(blockDescriptors, blockConfiguration.getReferencedBlockDescriptor());
                    // i advances for every configuration that references this descriptor, while
                    // count only advances when the number sits at the expected offset. One gap
                    // therefore shifts every later expectation.
                    if((null != refblockDescriptor) && (blockDescriptor.equals(refblockDescriptor))) {
                        if((blockNumber + i) == blockConfiguration.getBlockConfigurationBlockNumber()) {
                            count++;
                        }
                        i++;
                    }
                }

                // A redundant block needs exactly two configurations, at blockNumber and
                // blockNumber + 1. For example, base 3 with 2 bits needs 12 and 13; 12 and 14 give
                // count 1 and fail, and 12, 13, 14 give count 3 and fail.
                if(count != 2) {
                    final Memento rowMemento = blockDescriptor.getMemento();
                    result.add(new ValidationResult(rowMemento.getPath() + "/" +
                            IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                            MemAsOperationStatus.ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST(blockDescriptor.getName(), "2", blockNumber + "", (blockNumber + 1) + "")));
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);
                }
            }
        }
    }

    /**
     * To validate block configuration is exist for Dataset Block Descriptor
     *
     * @param result List of ValidationResult
     * @param changedMementos List of Memento.
     * @param rootMemento Root memento need for Vaidation.
     * @param nvmDataSelectionBits Number of nvm data selection bits.
     */
    public static void validateBlockconfigurationExistForDatasetBlockDescriptor(final List<ValidationResult> result, final List<String> changedMementos, final Memento rootMemento,
                                                                                 final long nvmDataSelectionBits) {
        final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        final List<BlockConfiguration> availableBlockConfigurations = DataModelHelpers.getAllBlockConfigurations(rootMemento);

        Collections.sort(availableBlockConfigurations, new Comparator<BlockConfiguration>() {
            @Override
            public int compare(final BlockConfiguration e1, final BlockConfiguration e2) {
                return(new Long(e1.getBlockConfigurationBlockNumber()).compareTo(new Long(e2.getBlockConfigurationBlockNumber())));
            }
        });

        for(final BlockDescriptor blockDescriptor: blockDescriptors) {
            if(blockDescriptor.getBlockManagementType().equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET)) { // Handle only for Dataset blocks
                int i = 0;
                int count = 0;
                // The shift uses the same selection bits as validateBlockConfigurationBlockNumber,
                // so the two checks agree on the base/index split.
                final long blockNumber = blockDescriptor.getBlockBaseNumber() << (int)nvmDataSelectionBits;
                for(final BlockConfiguration blockConfiguration: availableBlockConfigurations) {
                    final BlockDescriptor refblockDescriptor = DataModelHelpers.getReferencedBlockDescriptor(blockDescriptors, blockConfiguration.getReferencedBlockDescriptor());
                    if((null != refblockDescriptor) && (blockDescriptor.equals(refblockDescriptor))) {
                        if((blockNumber + i) == blockConfiguration.getBlockConfigurationBlockNumber()) { // dataset blocks block configuration are started consecutively from starting BN
                            count++;
                        }
                        i++;
                    }
                }

                // A dataset block needs one configuration per NV block, numbered consecutively
                // from blockNumber. For example, base 3, 2 bits and 3 NV blocks need 12, 13 and
                // 14, and the message shows the range 12 to 14.
                if(count != blockDescriptor.getNvmNvBlockNum()) {
                    final Memento rowMemento = blockDescriptor.getMemento();
                    result.add(new ValidationResult(rowMemento.getPath() + "/" +
                            IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                            MemAsOperationStatus.ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST(blockDescriptor.getName(), blockDescriptor.getNvmNvBlockNum() + "",
                                                                                                                            blockNumber + "",
                                                                                                                            (blockNumber + (blockDescriptor.getNvmNvBlockNum()) - 1) + "")));
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);
                }
            }
        }
    }

    /**
     * To check the block number of block configuration is valid
     *
     * @param blockNumber long
     * @param blockconfigurationname, String
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateBlockNumber(final long blockNumber, final String blockconfigurationname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // Block number 0 is rejected along with negatives.
        if(blockNumber <= 0) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE(blockconfigurationname);
        }

        return status;
    }

    /**
     * To check the block number of block configuration unique
     *
     * @param blockNumber long
     * @param rootMemento Root memento
     * @param blockconfigurationname, String
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateBlockConfigurationBlockNumberIsUnique(final long blockNumber, final Memento rootMemento, final String blockconfigurationname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        final List<BlockConfiguration> availableBlockConfigurations = DataModelHelpers.getAllBlockConfigurations(rootMemento);

        int eaCount = 0;
        int feeCount = 0;

        for(final BlockConfiguration blockConfig: availableBlockConfigurations) {
            if((blockConfig.getBlockConfigurationBlockNumber() == blockNumber) && BlockType.EA_BLOCK.equals(blockConfig.getBlockConfigurationType())) {
                eaCount++;
            }
            if((blockConfig.getBlockConfigurationBlockNumber() == blockNumber) && BlockType.FEE_BLOCK.equals(blockConfig.getBlockConfigurationType())) {
                feeCount++;
            }
        }

        // Uniqueness holds per memory type, so an EA and a FEE configuration may share a number.
        // The count includes the configuration being validated, so a duplicate means a count above
        // 1.
        if((eaCount > 1) || (feeCount > 1)) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_IS_NOT_UNIQUE(blockNumber + "", blockconfigurationname);
        }

        return status;
    }

    /**
     * To validate block size of Block configuration
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfig(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                     final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            // When no descriptor has this name, no size error is raised;
            // validateReferencedBlockDescriptor reports the dangling reference. The size rule
            // depends on the CRC and static id flags: the plain size equals the NvM block length
            // only when neither is set.
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            if((null != blockdesc) && (blockSize != blockdesc.getNvmBlockLength()) && !blockdesc.isBlockUseCRC() && 
               !blockdesc.isCheckStaticBlockId()) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, blockdesc.getNvmBlockLength() + "");
            }
        }

        return status;
    }

    /**
     * To validate block size of Block configuration with NVM_CRC8 type
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfigWithCRCType8(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                                 final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            // CRC8 adds 1 byte. For example, length 10 requires block size 11. This check fires
            // only for CRC8 without a static block id; the other combinations have their own
            // methods, so all of them must run to cover every descriptor.
            if((null != blockdesc) && (blockSize != (blockdesc.getNvmBlockLength() + 1)) && !blockdesc.isCheckStaticBlockId() && 
               blockdesc.isBlockUseCRC() && BlockDescriptor.NVM_CRC8.equals(blockdesc.getNvmBlockCRCType())) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, (blockdesc.getNvmBlockLength() + 1) + "");
            }
        }

        return status;
    }

    /**
     * To validate block size of Block configuration with NVM_CRC16 type
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfigWithCRCType16(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                                  final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            // CRC16 adds 2 bytes. For example, length 10 requires 12, checked only when the static
            // block id is off.
            if((null != blockdesc) && (blockSize != (blockdesc.getNvmBlockLength() + 2)) && !blockdesc.isCheckStaticBlockId() && 
               blockdesc.isBlockUseCRC() && BlockDescriptor.NVM_CRC16.equals(blockdesc.getNvmBlockCRCType())) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, (blockdesc.getNvmBlockLength() + 2) + "");
            }
        }

        return status;
    }

    /**
     * To validate block size of Block configuration with NVM_CRC32 type
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfigWithCRCType32(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                                  final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            // CRC32 adds 4 bytes. For example, length 10 requires 14, checked only when the static
            // block id is off.
            if((null != blockdesc) && (blockSize != (blockdesc.getNvmBlockLength() + 4)) && !blockdesc.isCheckStaticBlockId() && 
               blockdesc.isBlockUseCRC() && BlockDescriptor.NVM_CRC32.equals(blockdesc.getNvmBlockCRCType())) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, (blockdesc.getNvmBlockLength() + 4) + "");
            }
        }

        return status;
    }

    /**
     * To validate device index of Block configuration
     *
     * @param deviceIndex long
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateDeviceIndexOfBlockConfiguration(final long deviceIndex, final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        // The device index must be in 0..254 (0x00..0xFE).
        if((deviceIndex < 0x00) || (deviceIndex > 0xFE)) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIG_DEVICE_INDEX_INVALID(deviceIndex + "", blockconfigurationname);

        }

        return status;
    }

    /**
     * To validate block descriptor referenced in Block configuration
     *
     * @param referencedBlockDesc String
     * @param rootMemento Root memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateReferencedBlockDescriptor(final String referencedBlockDesc, final Memento rootMemento, final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) && !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            if(null == blockdesc) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST(referencedBlockDesc, blockconfigurationname);
            }
        } else {
            // A null or empty reference is reported with an empty name in the message.
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST(EMPTY_STRING, blockconfigurationname);
        }

        return status;
    }

    /**
     * To validate the availability of required modules for a list of block descriptors.
     *
     * @param blockDescriptors is the list of block descriptors to be validated.
     * @param isFeePresent is true when Fee is available.
     * @param isFlsPresent is true when Fls is available.
     * @param isEaPresent is true when Ea is available.
     * @param isEepPresent is true when Eep is available.
     * @param result in which the error is to be added if validation is failed.
     * @param changedMementos is the list to which the memento is to be added on which the error is occured.
     */
    public static void validateModuleAvalabilityForBlockDescriptors(final List<BlockDescriptor> blockDescriptors,
                                                                     final boolean isFeePresent, final boolean isFlsPresent, final boolean isEaPresent, final boolean isEepPresent,
                                                                     final List<ValidationResult> result, final List<String> changedMementos) {

        Memento rowMemento;
        String modules = EMPTY_STRING;

        // If all four modules are present, no row can fail, so the loop is skipped.
        if(!(isFeePresent && isFlsPresent && isEaPresent && isEepPresent)) {
            for(final BlockDescriptor blockDescriptor: blockDescriptors) {
                rowMemento = blockDescriptor.getMemento();
                // modules is reset per row so one row's missing list never reaches the next. FEE
                // targets need Fee and Fls, and EA targets need Ea and Eep.
                modules = EMPTY_STRING;
                // Check availability of required modules for FEE block type.
                if(blockDescriptor.getTargetBlockType() == BlockType.FEE_BLOCK) {
                    if(!isFeePresent && !isFlsPresent) {
                        // When both are missing, the names are joined with COMMA_STRING.
                        modules = IMemAsWizardConstants.FEE + COMMA_STRING + IMemAsWizardConstants.FLS;
                    } else if(!isFeePresent && isFlsPresent) {
                        modules = IMemAsWizardConstants.FEE;
                    } else if(isFeePresent && !isFlsPresent) {
                        modules = IMemAsWizardConstants.FLS;
                    }

                }
                // Check availability of required modules for EA block type.
                if(blockDescriptor.getTargetBlockType() == BlockType.EA_BLOCK) {
                    if(!isEaPresent && !isEepPresent) {
                        modules = IMemAsWizardConstants.EA + COMMA_STRING + IMemAsWizardConstants.EEP;
                    } else if(!isEaPresent && isEepPresent) {
                        modules = IMemAsWizardConstants.EA;
                    } else if(isEaPresent && !isEepPresent) {
                        modules = IMemAsWizardConstants.EEP;
                    }

                }
                if(!EMPTY_STRING.equals(modules)) {
                    // Descriptor errors go on the target column, while configuration errors go on
                    // the name column.
                    result.add(new ValidationResult(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET,
                                                    MemAsOperationStatus.ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING(modules,
                                                                                                                      blockDescriptor.getName())));
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET);
                }
            }
        }
    }

    /**
     * To validate the availability of required modules for a list of block configurations.
     *
     * @param blockConfigurations is the list of block configurations to be validated.
     * @param isFeePresent is true when Fee is available.
     * @param isFlsPresent is true when Fls is available.
     * @param isEaPresent is true when Ea is available.
     * @param isEepPresent is true when Eep is available.
     * @param result in which the error is to be added if validation is failed.
     * @param changedMementos is the list to which the memento is to be added on which the error is occured.
     */
    private static void validateModuleAvalabilityForBlockConfigurations(final List<BlockConfiguration> blockConfigurations,
                                                                        final boolean isFeePresent, final boolean isFlsPresent, final boolean isEaPresent, final boolean isEepPresent,
                                                                        final List<ValidationResult> result, final List<String> changedMementos) {

        Memento rowMemento;
        String modules = EMPTY_STRING;
        if(!(isFeePresent && isFlsPresent && isEaPresent && isEepPresent)) {
            for(final BlockConfiguration blockConfiguration: blockConfigurations) {
                rowMemento = blockConfiguration.getMemento();
                modules = EMPTY_STRING;
                // Check availability of required modules for FEE block type.
                if(blockConfiguration.getBlockConfigurationType() == BlockType.FEE_BLOCK) {
                    if(!isFeePresent && !isFlsPresent) {
                        modules = IMemAsWizardConstants.FEE + COMMA_STRING + IMemAsWizardConstants.FLS;
                    } else if(!isFeePresent) {
                        modules = IMemAsWizardConstants.FEE;
                    } else if(!isFlsPresent) {
                        modules = IMemAsWizardConstants.FLS;
                    }
                }
                // Check availability of required modules for EA block type.
                if(blockConfiguration.getBlockConfigurationType() == BlockType.EA_BLOCK) {
                    if(!isEaPresent && !isEepPresent) {
                        modules = IMemAsWizardConstants.EA + COMMA_STRING + IMemAsWizardConstants.EEP;
                    } else if(!isEaPresent) {
                        modules = IMemAsWizardConstants.EA;
                    } else if(!isEepPresent) {
                        modules = IMemAsWizardConstants.EEP;
                    }
                }
                if(!EMPTY_STRING.equals(modules)) {
                    result.add(new ValidationResult(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NAME,
                                                    MemAsOperationStatus.ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_FOR_BLOCK_CONFIGURATIONS(modules, blockConfiguration.getName())));
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NAME);

                }
            }
        }
    }

    /**
     * To validate the availability of required modules against nv ram block descriptors and block configurations
     *
     * @param blockDescriptors is the list of block descriptors to be validated.
     * @param blockConfigurations is the list of block configurations to be validated.
     * @param isFeePresent is true when Fee is available.
     * @param isFlsPresent is true when Fls is available.
     * @param isEaPresent is true when Ea is available.
     * @param isEepPresent is true when Eep is available.
     * @param result in which the error is to be added
     * @param changedMementos is the list to which the memento is to be added on which the error is occured.
     */
    public static void validateMemoryModuleRequirements(final List<BlockDescriptor> blockDescriptors,
                                                         final List<BlockConfiguration> blockConfigurations,
                                                         final boolean isFeePresent, final boolean isFlsPresent, final boolean isEaPresent, final boolean isEepPresent,
                                                         final List<ValidationResult> result, final List<String> changedMementos) {
        // The helpers repeat this all-present test, so skipping them here changes no result.
        if(!(isFeePresent && isFlsPresent && isEaPresent && isEepPresent)) {
            // To validate the modules availability for block descriptors
            validateModuleAvalabilityForBlockDescriptors(blockDescriptors, isFeePresent, isFlsPresent, isEaPresent,
                                                         isEepPresent, result, changedMementos);
            // To validate the modules availability for block configurations
            validateModuleAvalabilityForBlockConfigurations(blockConfigurations, isFeePresent, isFlsPresent, isEaPresent,
                                                            isEepPresent, result, changedMementos);
        }
    }

    /**
     * To validate the availability of mandatory module requirements for open Nvm Editor
     *
     * @param isFeePresent is true when Fee is available.
     * @param isFlsPresent is true when Fls is available.
     * @param isEaPresent is true when Ea is available.
     * @param isEepPresent is true when Eep is available.
     * @param status in which the error is to be added
     */
    public static void validateMandatoryMemoryModuleRequirements(final boolean isFeePresent, final boolean isFlsPresent,
                                                                  final boolean isEaPresent, final boolean isEepPresent, final APIOperationStatus status) {

        // The editor can open when either the Fee+Fls pair or the Ea+Eep pair is fully present.
        // The error is added only when both pairs are incomplete.
        if(!(isFeePresent && isFlsPresent && isEaPresent && isEepPresent)) {
            // Checking for the presence of Fee and Fls modules.
            if(!(isFeePresent && isFlsPresent)) {
                // Checking for the presence of Ea and Eep modules.
                if(!(isEaPresent && isEepPresent)) {
                    // Adding an error to APIOperationStatus
                    status.addStatus(MemAsOperationStatus.ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_TO_OPEN_NVM_EDITER());
                }
            }
        }
    }

    /**
     * To validate number of write cycles of block configuration
     *
     * @param writeCycles long ,the number of write cycle of a block configuration
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateNumberofWriteCyclesOfBlockConfiguration(final long writeCycles, final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // The write cycle count must fit an unsigned 32-bit value, 0..4294967295.
        if((writeCycles < 0L) ||

               (writeCycles > 4294967295L)) {
            // Number of write cycles should be in the range '0' to '2^32 -1'
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_NUMBER_OF_WRITE_CYCLES_INVALID(blockconfigurationname);
        }

        return status;
    }

    /**
     * To validate the nvm block priority
     *
     * @param nvmBlockPriority long
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateNvmJobPrioritization(final long nvmBlockPriority, final String blockdescriptorname) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        // Priority 0 is allowed; only negative values are rejected.
        if(nvmBlockPriority < 0) {
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_PRIORITY_VALUE(blockdescriptorname);
        }

        return status;
    }

    /**
     * To check whether immediate data flag for block configuration is set rigthly or not in case of Job prioritization
     *
     * @param nvmJobPrioritization boolean
     * @param rootMemento Root memento
     * @param result List of ValidationResult
     * @param changedMementos List of Memento
     */
    public static void validateBlockConfigurationImmediateData(final boolean nvmJobPrioritization,
                                                                final Memento rootMemento, final List<ValidationResult> result, final List<String> changedMementos) {

        final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);

        for(final BlockDescriptor blockDescriptor: blockDescriptors) {
            final BlockConfiguration blockconfiguration = blockDescriptor.getStartingMappedBlockConfiguration();
            if(null != blockconfiguration) {
                // Nvram Block priority is "0" and Job prioritization is enable
                if((blockDescriptor.getNvmBlockPriority() == 0) && nvmJobPrioritization) {
                    // Check for block configuration is immediate data
                    if(!blockconfiguration.isBlockConfigurationImmediateData()) {
                        final Memento rowMemento = blockDescriptor.getMemento();
                        result.add(new ValidationResult(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                                                        MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID(blockDescriptor.getName())));
                        changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);

                    }
                } else {
                    // Nvram Block priority is greater than "0" and Job prioritization is enable
                    if((blockDescriptor.getNvmBlockPriority() > 0) && nvmJobPrioritization) {
                        // Check for block configuration is immediate data
                        if(blockconfiguration.isBlockConfigurationImmediateData()) {
                            final Memento rowMemento = blockDescriptor.getMemento();
                            result.add(new ValidationResult(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
                                                            MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID(blockDescriptor.getName())));
                            changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME);
                        }

                    }
                }
            }
        }
    }

    /**
     * To check whether the block identifiers of the block descriptors are unique
     *
     * @param blockDescriptors List of BlockDescriptor
     * @param status APIOperationStatus
     */
    public static void validateNvRamBlockIdentifierIsUnique(final List<BlockDescriptor> blockDescriptors, final APIOperationStatus status) {

        // Only checked when the block identifier is set for all block descriptors
        if(!isNvRamBlockIdentifierIsNotSet(blockDescriptors, status)) {
            for(int nIndex = 0; nIndex < (blockDescriptors.size() - 1); nIndex++) {
                final BlockDescriptor blockDescriptor = blockDescriptors.get(nIndex);
                for(int nSubIndex = nIndex + 1; nSubIndex < blockDescriptors.size(); nSubIndex++) {
                    // Only the first duplicate pair is reported, then the method returns.
                    if(blockDescriptor.getNvRamBlockIdentifier() == blockDescriptors.get(nSubIndex).getNvRamBlockIdentifier()) {
                        // Adding an error to APIOperationStatus
                        status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_UNIQUE(blockDescriptor.getName()));
                        return;
                    }
                }
            }
        }
    }

    /**
     * To check whether block identifier is set to a block descriptor
     *
     * @param blockDescriptors List of BlockDescriptor
     * @param status APIOperationStatus
     * @return true if any block descriptor has no block identifier
     */
    private static boolean isNvRamBlockIdentifierIsNotSet(final List<BlockDescriptor> blockDescriptors, final APIOperationStatus status) {
        final StringBuffer blockDescriptorNames = new StringBuffer();
        for(int nIndex = 0; nIndex < blockDescriptors.size(); nIndex++) {
            final BlockDescriptor blockDescriptor = blockDescriptors.get(nIndex);
            // A negative identifier means none is set. Names are collected comma-separated, for
            // example "A,B", into a single error.
            if(blockDescriptor.getNvRamBlockIdentifier() < 0) {
                if(blockDescriptorNames.length() < 1) {
                    blockDescriptorNames.append(blockDescriptor.getName());
                } else {
                    blockDescriptorNames.append("," + blockDescriptor.getName());
                }
            }
        }
        if(blockDescriptorNames.length() > 0) {
            // Adding an error to APIOperationStatus
            status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_PRESENT(blockDescriptorNames.toString()));
            return true;
        }

        return false;
    }

    /**
     * To check whether block number of a block descriptor with mangement type
     * dataset does not exceed by limit
     *
     * @param blockDescriptors List of BlockDescriptor
     * @param nvmDataSelectionBits long
     * @param status APIOperationStatus
     */
    public static void validateNvRamBlockDescriptors(final List<BlockDescriptor> blockDescriptors, final long nvmDataSelectionBits, final APIOperationStatus status) {
        // The data index field of nvmDataSelectionBits bits can address 2^bits datasets. For
        // example, 3 bits give 8. The double result of Math.pow is exact for the 1..8 bit range.
        final long maxLimit = (long)Math.pow(2, nvmDataSelectionBits);

        for(final BlockDescriptor blockDescriptor: blockDescriptors) {
            if(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getBlockManagementType()) &&
               (blockDescriptor.getNvmNvBlockNum() > maxLimit)) {
                // Adding an error to APIOperationStatus
                status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM(maxLimit + "", blockDescriptor
                                                                                                                                      .getName()));
                // Only the first dataset descriptor over the limit is reported.
                return;
            }
        }
    }

    /**
     * To check whether nvram data selection bit is ranging from 1 to 8
     *
     * @param nvmDataSelectionBits long
     * @param status APIOperationStatus
     */
    public static void validateNvmDataSelectionBits(final long nvmDataSelectionBits, final APIOperationStatus status) {

        // The bit count must be in 1..8, which bounds every shift and mask built from it in this
        // class.
        if((nvmDataSelectionBits < 1) || (nvmDataSelectionBits > 8L)) {
            // Adding an error to APIOperationStatus
            status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NVM_DATA_SELECTION_BIT_IS_INVALID());
        }
    }

    /**
     * To check that no two block descriptors have the same nvram target reference
     *
     * @param blockDescriptors List of BlockDescriptor
     * @param dctxt DCtxt
     * @param status APIOperationStatus
     */
    public static void validateNvRamBlocksTargetReference(final List<BlockDescriptor> blockDescriptors, final DCtxt dctxt, final APIOperationStatus status) {
        for(int nIndex = 0; nIndex < (blockDescriptors.size() - 1); nIndex++) {
            final StringBuilder blockNames = new StringBuilder();
            boolean isError = false;
            final BlockDescriptor blockDescriptor = blockDescriptors.get(nIndex);
            blockNames.append(blockDescriptor.getName());
            for(int nSubIndex = nIndex + 1; nSubIndex < blockDescriptors.size(); nSubIndex++) {
                // Descriptors with a null target reference are ignored as the first of a pair. All
                // later descriptors sharing the first clashing reference are listed, for example
                // "A, C, D", and then the method stops.
                if((blockDescriptor.getNvmTargetReference(dctxt) != null) && blockDescriptor.getNvmTargetReference(dctxt)
                    .equals(blockDescriptors.get(nSubIndex).getNvmTargetReference(dctxt))) {
                    blockNames.append(", ");
                    blockNames.append(blockDescriptors.get(nSubIndex).getName());
                    isError = true;
                }
            }
            if(isError) {
                // Adding an error to APIOperationStatus
                status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_DESCRIPTRS_HAVING_SAME_TARGET_REFERENCE(blockNames
                    .toString()));
                return;
            }
        }
    }

    /**
     * To check whether block descriptors are present to configure or not
     *
     * @param rootMemento Root Memento
     * @param result List of ValidationResult
     * @param changedMementos List of Memento
     */
    public static void validateBlockDescriptorsPresentToConfigure(final Memento rootMemento,
                                                                   final List<ValidationResult> result, final List<String> changedMementos) {

        final List<BlockDescriptor> blockdescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);

        if(blockdescriptors.isEmpty()) {
            // The error is attached to the descriptor table itself, and changedMementos is left
            // unchanged.
            result.add(new ValidationResult(rootMemento.getMemento(IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS).getPath(),
                                            MemAsOperationStatus.ERROR_MEMAS_NO_BLOCKS_PRESENT_TO_CONFIGURE()));
        }
    }

    /**
     * To check whether nvram block number of block configurations are sequence or not
     *
     * @param nvmDataSelectionBits long
     * @param rootMemento Root Memento
     * @param result List of ValidationResult
     * @param changedMementos List of Memento
     */
    public static void validateAllBlockConfigurationsBlockNumber(final long nvmDataSelectionBits, final Memento rootMemento,
                                                                  final List<ValidationResult> result, final List<String> changedMementos) {

        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> blockdescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        final List<BlockConfiguration> blockconfigurations = DataModelHelpers.getAllBlockConfigurations(rootMemento);
        final List<BlockConfiguration> mappedBlockConfigurations = new ArrayList<BlockConfiguration>();

        for(final BlockDescriptor blockDescriptor: blockdescriptors) {
            // One list is reused for every descriptor, so it must be cleared before each one is
            // collected.
            mappedBlockConfigurations.clear();
            for(final BlockConfiguration blockconfiguration: blockconfigurations) {
                // Configurations are grouped by exact, case-sensitive name equality with the
                // descriptor. This differs from the case-insensitive name uniqueness check.
                if(blockDescriptor.getName().equals(blockconfiguration.getReferencedBlockDescriptor())) {
                    mappedBlockConfigurations.add(blockconfiguration);
                }
            }
            // Sorting is required because positions are taken from list order, not from the stored
            // block numbers.
            Collections.sort(mappedBlockConfigurations, new Comparator<BlockConfiguration>() {
                @Override
                public int compare(final BlockConfiguration e1, final BlockConfiguration e2) {
                    return(new Long(e1.getBlockConfigurationBlockNumber()).compareTo(new Long(e2.getBlockConfigurationBlockNumber())));
                }
            });

            // For the sequence number of block configuration block numbers
            int i = 0;
            for(final BlockConfiguration blockConfiguration: mappedBlockConfigurations) {
                // i is the configuration's position after sorting by block number, so the first
                // must carry data index 0, the next 1, and so on.
                status = validateBlockConfigurationBlockNumber(blockConfiguration, nvmDataSelectionBits, i);
                
                // Only the sequence error is attached to the table. A range error returned for a
                // non-positive block number is not reported by this method.
                if(status.getCode().equals(MemAsOperationStatus.CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID)) {
                    final Memento rowMemento = blockConfiguration.getMemento();
                    result.add(new ValidationResult(rowMemento.getPath()
                                                        + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER,
                                                    status));
                    changedMementos.add(rowMemento.getPath() + "/" + IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER);
                }
                i++;
            }

        }
    }

    /**
     * To check whether nvram block number of block configuration are sequence
     * or not
     *
     * @param blockConfiguration BlockConfiguration
     * @param nvmDataSelectionBits long
     * @param maskValue int
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockConfigurationBlockNumber(final BlockConfiguration blockConfiguration, final long nvmDataSelectionBits,
                                                                            final int maskValue) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();

        if(blockConfiguration.getBlockConfigurationBlockNumber() > 0) {
            // To check whether nvram block number of block configurations are
            // sequence or not
            final long blocknumber = blockConfiguration.getBlockConfigurationBlockNumber();
            // The block number packs two fields: the upper bits are the descriptor's base number
            // and the lowest nvmDataSelectionBits bits are the data index. For example, with 2
            // selection bits, block number 13 (binary 1101) gives base 3 and index 1.
            final long baseNumber = blocknumber >> (int)nvmDataSelectionBits;
            // This mask has the lowest nvmDataSelectionBits bits set: 2 bits give 3 and 8 bits
            // give 255. validateNvmDataSelectionBits keeps the bit count in 1..8.
            final long maskBit = (1 << (int)nvmDataSelectionBits) - 1;
            // A block number below 2^bits has base 0 and is rejected here, even though it is
            // positive. With 2 bits, numbers 1..3 fail.
            if(baseNumber <= 0) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID(blockConfiguration.getName());
            }
            // maskValue is the position this configuration must hold among its descriptor's
            // configurations, so the data index must equal it. With 2 bits, 12 and 13 pass as
            // positions 0 and 1, while 12 and 14 fail at position 1.
            if((blocknumber & maskBit) != maskValue) {
                return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID(blockConfiguration.getName());
            }

        } else {
            // Zero or negative block numbers get the range error instead of the sequence error.
            // The caller only reports the sequence error code.
            return MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE(blockConfiguration.getName());
        }
        return status;
    }

    /**
     * To validate Block size of Block configuration with static_block_ id checked
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root Memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfigWithStaticBlockIdChecked(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                                             final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            // The static block id adds 2 bytes. For example, length 10 without CRC requires 12.
            if((null != blockdesc) && (blockSize != (blockdesc.getNvmBlockLength() + 2)) && !blockdesc.isBlockUseCRC() && 
               blockdesc.isCheckStaticBlockId()) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, (blockdesc.getNvmBlockLength() + 2) + "");
            }
        }

        return status;
    }

    /**
     * To validate Block size of Block configuration when static_block_id checked and blocks is using NVM_CRC8 type
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root Memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfigWithCRCType8AndStaticBlockIdChecked(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                                                         final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            // Static id (2) plus CRC8 (1) adds 3 bytes. For example, length 10 requires 13.
            if((null != blockdesc) && (blockSize != (blockdesc.getNvmBlockLength() + 3)) && blockdesc.isCheckStaticBlockId() && 
               blockdesc.isBlockUseCRC() && BlockDescriptor.NVM_CRC8.equals(blockdesc.getNvmBlockCRCType())) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, (blockdesc.getNvmBlockLength() + 3) + "");
            }
        }

        return status;
    }

    /**
     * To validate Block size of Block configuration when static_block_id checked and blocks is using NVM_CRC16 type
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root Memento
     * @param blockconfigurationname String
     * @return APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfigWithCRCType16AndStaticBlockIdChecked(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                                                          final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            // Static id (2) plus CRC16 (2) adds 4 bytes. For example, length 10 requires 14.
            if((null != blockdesc) && (blockSize != (blockdesc.getNvmBlockLength() + 4)) && blockdesc.isCheckStaticBlockId() && 
               blockdesc.isBlockUseCRC() && BlockDescriptor.NVM_CRC16.equals(blockdesc.getNvmBlockCRCType())) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, (blockdesc.getNvmBlockLength() + 4) + "");
            }
        }

        return status;
    }

    /**
     * To validate Block size of Block configuration when static_block_id checked and blocks is using NVM_CRC32 type
     *
     * @param blockSize long
     * @param referencedBlockDesc String
     * @param rootMemento Root Memento
     * @param blockconfigurationname String
     * @return status APIOperationStatus
     */
    public static APIOperationStatus validateBlockSizeofBlockConfigWithCRCType32AndStaticBlockIdChecked(final long blockSize, final String referencedBlockDesc, final Memento rootMemento,
                                                                                                          final String blockconfigurationname) {
        APIOperationStatus status = MemAsOperationStatus.getOkStatus();
        final List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
        BlockDescriptor blockdesc;

        if((null != referencedBlockDesc) || !(EMPTY_STRING.equals(referencedBlockDesc))) {
            blockdesc = DataModelHelpers.getReferencedBlockDescriptor(availableBlockDescriptors, referencedBlockDesc);
            // Static id (2) plus CRC32 (4) adds 6 bytes. For example, length 10 requires 16.
            if((null != blockdesc) && (blockSize != (blockdesc.getNvmBlockLength() + 6)) && blockdesc.isCheckStaticBlockId() && 
               blockdesc.isBlockUseCRC() && BlockDescriptor.NVM_CRC32.equals(blockdesc.getNvmBlockCRCType())) {
                return MemAsOperationStatus.ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE(blockconfigurationname, (blockdesc.getNvmBlockLength() + 6) + "");
            }
        }

        return status;
    }

}
