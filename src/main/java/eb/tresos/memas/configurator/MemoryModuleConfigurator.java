/*
 * Keeps Ea (EEPROM) and Fee (flash) block configurations in step with the memory abstraction block
 * descriptors through one public entry point, configureEaFeeModule, called on the shared INSTANCE.
 * It works in passes. First, descriptors whose starting configuration already has the target type
 * claim their block numbers. Second, type-changed descriptors are mapped and each mapped starting
 * number is revalidated. Third, configureMemoryModules reuses, creates and names configurations
 * and removes leftover ones, and a last pass writes size, immediate data, device index and type
 * onto each mapped descriptor's configurations. Block numbers are held in two per-type maps keyed
 * by number, with a descriptor's companions at start + 1, start + 2 and so on; a base number is
 * the block number shifted right by the data selection bits. setLocation, setEaContexts and
 * setFeeContexts fill shared fields that location lookup and the device index search read, so they
 * must run before configureEaFeeModule.
 */
package eb.tresos.memas.configurator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.datamodel.DataObject;
import eb.tresos.memas.errorhandling.MemAsValidator;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

/**
 * Maps the memory abstraction block descriptors to Ea and Fee block
 * configurations and keeps the properties of the mapped block
 * configurations (block number, size, immediate data, device index,
 * name and location) in sync with their block descriptors.
 */
public final class MemoryModuleConfigurator {

    /**
     * Only INSTANCE is ever created, so the name map, location set and module context lists below
     * are shared by every caller and keep their contents between runs of configureEaFeeModule.
     */
    private MemoryModuleConfigurator()
    {
    }

    private static final String EMPTY_STRING = ""; //$NON-NLS-1$

    /**
     * Prefixes that getNewBlockConfigName puts in front of the descriptor name, so a descriptor
     * named Cal targeting Ea yields Ea_Cal and one targeting Fee yields Fee_Cal.
     */
    private static final String EA_BLOCK_CONFIGURATION = "Ea_"; //$NON-NLS-1$
    private static final String FEE_BLOCK_CONFIGURATION = "Fee_"; //$NON-NLS-1$
    /**
     * Appended by getUniqueName each time a name collides, and stripped again by
     * removeSuffixesIfAny however many times it repeats at the end of a name.
     */
    private static final String EXTRA_SUFFIX = "_1"; //$NON-NLS-1$
    /**
     * Ending of the first dataset name; setBlockConfigurationName builds name_0, name_1 and so on,
     * and removeSuffixesIfAny drops a trailing _0 when a descriptor leaves the dataset type.
     */
    private static final String DATASET_SUFFIX = "_0"; //$NON-NLS-1$
    /**
     * Separator used both in the type_number keys of the name maps and between a dataset base name
     * and its index.
     */
    private static final String UNDER_SCORE = "_"; //$NON-NLS-1$
    /**
     * Added to the second configuration of a redundant descriptor, giving pairs such as Ea_Cal and
     * Ea_Cal_Red.
     */
    private static final String REDUNDANT_SUFFIX = "_Red"; //$NON-NLS-1$
    /**
     * Compared with the toString of a configuration's BlockType to decide which pair of location
     * fragments searchAndSetLocation should look for.
     */
    private static final String EA_BLOCK = "EA_BLOCK"; //$NON-NLS-1$
    private static final String FEE_BLOCK = "FEE_BLOCK"; //$NON-NLS-1$
    /**
     * Location fragments passed in pairs to searchAndSetLocation: the form with both slashes is
     * tried first, and the shorter form only when no location contains the first.
     */
    private static final String EA_SLASH = "/Ea"; //$NON-NLS-1$
    private static final String FEE_SLASH = "/Fee"; //$NON-NLS-1$
    /**
     * Substrings tested against a starting configuration's location to detect that it still points
     * into the module of the other type.
     */
    private static final String EA = "Ea"; //$NON-NLS-1$
    private static final String FEE = "Fee"; //$NON-NLS-1$
    private static final String FEE_WITH_DOUBLE_SLASH = "/Fee/"; //$NON-NLS-1$
    private static final String EA_WITH_DOUBLE_SLASH = "/Ea/"; //$NON-NLS-1$

    /**
     * Shared singleton; every public method works on this one object and its fields.
     */
    public static final MemoryModuleConfigurator INSTANCE = new MemoryModuleConfigurator();
    /**
     * Name of the configuration at each starting number, keyed as the descriptor's EEPROM or FLASH
     * constant, an underscore and the number. It is cleared at the start of each
     * configureEaFeeModule run, filled in its second pass and on renumbering, and read by
     * getNewBlockConfigName to decide whether a fresh Ea_ or Fee_ name is needed.
     */
    private Map<String, String> m_blockConfigNameMap = new HashMap<>();
    /**
     * Candidate location paths for configurations; searchAndSetLocation takes the first match in
     * this set's iteration order and needs at least one path of the module type it looks for.
     */
    private Set<String> locationList = new HashSet<>();
    /**
     * Fee module contexts given through setFeeContexts; searched by ASPath when a Fee descriptor's
     * target reference has no grandparent, and appended to the containers scanned for the flash
     * driver index.
     */
    private List<DCtxt> faFeeAndFeeModules;
    /**
     * Ea module contexts given through setEaContexts; used like the Fee list, but for Ea
     * descriptors and the EEPROM driver index.
     */
    private List<DCtxt> eaAndEaModules;

    /**
     * This method performs the mapping between block configurations and
     * block descriptors
     *
     * @param mappedFeeBlockConfigurations contains block number and
     * corresponding mapped block configuration for all flash memory
     * @param mappedEaBlockConfigurations contains block number and
     * corresponding mapped block configuration for all EEPROM memory
     * @param mappedBlockDescriptors contains block descriptor with its
     * corresponding mapped block configuration
     * @param blockDescriptor represents the block descriptor which will
     * be mapped to a block configuration
     * @param mappedBlockConfiguration represents the mapped block configuration
     * which will be mapped to a block descriptor
     */

    private void setMappedBlockConfigurations(Map<Long, BlockConfiguration> mappedFeeBlockConfigurations,
            Map<Long, BlockConfiguration> mappedEaBlockConfigurations, Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors,
            List<BlockConfiguration> availableBlockConfigurations, BlockDescriptor blockDescriptor,
            BlockConfiguration mappedBlockConfiguration, long nvmDataSelectionBits, MementoOperationHandler moh) {

        // Number the starting configuration had before any renumbering below; companions are
        // looked up relative to it. It stays 0 when the descriptor was already mapped, and the
        // loops below then search numbers 1, 2 and so on.
        long previousBlockNumber = 0;
        // This method is called from both passes of configureEaFeeModule; the containsKey guard
        // maps each descriptor's starting configuration only once, while the companion search
        // further down still runs each time.
        if (null != mappedBlockConfiguration && (!mappedBlockDescriptors.containsKey(blockDescriptor))) {

            previousBlockNumber = mappedBlockConfiguration.getBlockConfigurationBlockNumber();
            // The configuration is marked as referenced by this descriptor's name before any
            // renumbering, so later companion and reuse checks by name see it.
            mappedBlockConfiguration.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);

            // The configuration still carries its old type here, because the type is switched
            // later by setBlockConfigurationBlockType, so its number has to be checked against the
            // target-type map before it can be kept.
            if (false == mappedBlockConfiguration.getBlockConfigurationType().equals(blockDescriptor.getTargetBlockType())) {

                if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    // Drops an entry left under the configuration's current number so it is not
                    // listed twice once it is put back under a possibly new number.
                    if (mappedEaBlockConfigurations.containsValue(mappedBlockConfiguration)) {
                        mappedEaBlockConfigurations.remove(new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()));
                    }
                    long blockNumber = mappedBlockConfiguration.getBlockConfigurationBlockNumber();
                    // Validation with offset 0 checks the configuration's own number against the
                    // data selection bits.
                    APIOperationStatus status = MemAsValidator.validateBlockConfigurationBlockNumber(mappedBlockConfiguration,
                            nvmDataSelectionBits, 0);
                    // A new number is taken when the target map is empty, when another
                    // configuration already holds this number, or when validation fails. Example
                    // with one selection bit: an empty map makes getNextBlockNumber return 2 and
                    // the base number 1, and a map holding 2 and 4 gives 6 and base 3.
                    if (mappedEaBlockConfigurations.isEmpty() || (mappedEaBlockConfigurations.containsKey(new Long(blockNumber)))
                            || false == status.isOk()) {
                        blockNumber = getNextBlockNumber(mappedEaBlockConfigurations, nvmDataSelectionBits);
                        mappedBlockConfiguration.setBlockConfigurationBlockNumber(blockNumber, moh);
                        // The descriptor's base number is the block number with the selection bits
                        // shifted out, for example 12 >> 2 = 3.
                        long newblockBaseNumber = blockNumber >> (int) nvmDataSelectionBits;
                        blockDescriptor.setBlockBaseNumber(newblockBaseNumber, moh);
                    }
                    // Registered in the Ea map under the kept or newly chosen number.
                    mappedEaBlockConfigurations.put(new Long(blockNumber), mappedBlockConfiguration);

                } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    if (mappedFeeBlockConfigurations.containsValue(mappedBlockConfiguration)) {
                        mappedFeeBlockConfigurations.remove(new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()));
                    }
                    // Same steps as the Ea branch, applied to the Fee map.
                    long blockNumber = mappedBlockConfiguration.getBlockConfigurationBlockNumber();
                    APIOperationStatus status = MemAsValidator.validateBlockConfigurationBlockNumber(mappedBlockConfiguration,
                            nvmDataSelectionBits, 0);
                    if (mappedFeeBlockConfigurations.isEmpty() || (mappedFeeBlockConfigurations.containsKey(new Long(blockNumber)))
                            || false == status.isOk()) {
                        blockNumber = getNextBlockNumber(mappedFeeBlockConfigurations, nvmDataSelectionBits);
                        mappedBlockConfiguration.setBlockConfigurationBlockNumber(blockNumber, moh);
                        // The Fee branch also records importer info 8 on the renumbered
                        // configuration, as the other renumbering steps in this class do.
                        mappedBlockConfiguration.setBlockConfigurationNumberImporterInfo(8);
                        long newblockBaseNumber = blockNumber >> (int) nvmDataSelectionBits;
                        blockDescriptor.setBlockBaseNumber(newblockBaseNumber, moh);
                    }
                    mappedFeeBlockConfigurations.put(new Long(blockNumber), mappedBlockConfiguration);
                }
            } else {
                // Same type: the configuration keeps its number and is registered under it without
                // validation; setNewBlockNumberInMappedBlockConfigurations checks the number
                // afterwards.
                if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    mappedEaBlockConfigurations.put(new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()),
                            mappedBlockConfiguration);
                } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    mappedFeeBlockConfigurations.put(new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()),
                            mappedBlockConfiguration);
                }
            }
            // Records the pairing on the descriptor and in mappedBlockDescriptors; companion
            // searches use the latter to avoid claiming another descriptor's starting
            // configuration.
            blockDescriptor.setStartingMappedBlockConfiguration(mappedBlockConfiguration, moh);
            mappedBlockDescriptors.put(blockDescriptor, mappedBlockConfiguration);
        }
        // A redundant descriptor needs a second configuration; this loop adopts an existing one at
        // previousBlockNumber + 1 rather than creating a new one.
        if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType())) {

            for ( BlockConfiguration blockConfig : availableBlockConfigurations) {
                // Type change: the companion still has the old type, so it is matched by old
                // number and old type, then renumbered to follow the starting configuration's
                // possibly new number. Example: a starting configuration moved from 6 to 2 takes
                // its companion from 7 to 3.
                if (false == mappedBlockConfiguration.getBlockConfigurationType().equals(blockDescriptor.getTargetBlockType())) {

                    if ((previousBlockNumber + 1 == blockConfig.getBlockConfigurationBlockNumber())
                            && (mappedBlockConfiguration.getBlockConfigurationType().equals(blockConfig.getBlockConfigurationType()))) {

                        if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {

                            // Skipped when the companion is already in the Ea map, so a
                            // configuration claimed earlier is not moved again; break ends the
                            // search after the first companion adopted.
                            if (!mappedEaBlockConfigurations.containsValue(blockConfig)) {
                                blockConfig.setBlockConfigurationBlockNumber(mappedBlockConfiguration.getBlockConfigurationBlockNumber()
                                        + 1, moh);
                                blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);
                                mappedEaBlockConfigurations.put(
                                        new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()
                                                + 1), blockConfig);
                                break;
                            }
                        } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {

                            if (!mappedFeeBlockConfigurations.containsValue(blockConfig)) {
                                blockConfig.setBlockConfigurationBlockNumber(mappedBlockConfiguration.getBlockConfigurationBlockNumber()
                                        + 1, moh);
                                blockConfig.setBlockConfigurationNumberImporterInfo(8);
                                blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);
                                mappedFeeBlockConfigurations.put(
                                        new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()
                                                + 1), blockConfig);
                                break;
                            }
                        }
                    }
                } else if ((blockDescriptor.getTargetBlockType()).equals(blockConfig.getBlockConfigurationType())) {

                    if ((previousBlockNumber + 1 == blockConfig.getBlockConfigurationBlockNumber())
                            && (blockDescriptor.getName().equals(blockConfig.getReferencedBlockDescriptor()))
                            && (!mappedBlockDescriptors.containsValue(blockConfig))) {
                        blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);

                        // When the Fee map holds this companion, the entry under
                        // previousBlockNumber + 1 is removed before the companion is put into the
                        // map of the target type.
                        if (mappedFeeBlockConfigurations.containsValue(blockConfig)) {
                            mappedFeeBlockConfigurations.remove(new Long(previousBlockNumber + 1));
                        }
                        if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                            mappedEaBlockConfigurations.put(new Long(previousBlockNumber + 1), blockConfig);
                        } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                            mappedFeeBlockConfigurations.put(new Long(previousBlockNumber + 1), blockConfig);
                        }
                        break;
                    }
                }
            }
        } else if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getBlockManagementType())) {

            // Dataset descriptors repeat the companion search for each index from 1 to NvBlockNum
            // - 1; with NvBlockNum 3 and a previous number of 4, configurations numbered 5 and 6
            // are looked for.
            for (int nIndex = 1; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {

                for (BlockConfiguration blockConfig : availableBlockConfigurations) {

                    if (false == mappedBlockConfiguration.getBlockConfigurationType().equals(blockDescriptor.getTargetBlockType())) {

                        if ((previousBlockNumber + nIndex == blockConfig.getBlockConfigurationBlockNumber())
                                && (mappedBlockConfiguration.getBlockConfigurationType().equals(
                                        blockConfig.getBlockConfigurationType()))) {

                            if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {

                                if (!mappedEaBlockConfigurations.containsValue(blockConfig)) {
                                    blockConfig.setBlockConfigurationBlockNumber(
                                            mappedBlockConfiguration.getBlockConfigurationBlockNumber() + nIndex, moh);
                                    blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);
                                    mappedEaBlockConfigurations.put(
                                            new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()
                                                    + nIndex), blockConfig);
                                    // This break only leaves the search for the current index; the
                                    // outer loop goes on with the next index.
                                    break;
                                }
                            } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {

                                if (!mappedFeeBlockConfigurations.containsValue(blockConfig)) {
                                    blockConfig.setBlockConfigurationBlockNumber(
                                            mappedBlockConfiguration.getBlockConfigurationBlockNumber() + nIndex, moh);
                                    blockConfig.setBlockConfigurationNumberImporterInfo(8);
                                    blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);
                                    mappedFeeBlockConfigurations.put(
                                            new Long(mappedBlockConfiguration.getBlockConfigurationBlockNumber()
                                                    + nIndex), blockConfig);
                                    break;
                                }
                            }
                        }

                    } else if ((blockDescriptor.getTargetBlockType()).equals(blockConfig.getBlockConfigurationType())) {


                        // Same conditions as the redundant same-type case, with the offset nIndex
                        // in place of 1.
                        if ((previousBlockNumber + nIndex == blockConfig.getBlockConfigurationBlockNumber())
                                && (blockDescriptor.getName().equals(blockConfig.getReferencedBlockDescriptor()))
                                && (!mappedBlockDescriptors.containsValue(blockConfig))) {
                            blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);

                            if (mappedFeeBlockConfigurations.containsValue(blockConfig)) {
                                mappedFeeBlockConfigurations.remove(new Long(previousBlockNumber + nIndex));
                            }
                            if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                                mappedEaBlockConfigurations.put(new Long(previousBlockNumber + nIndex), blockConfig);
                            } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                                mappedFeeBlockConfigurations.put(new Long(previousBlockNumber + nIndex), blockConfig);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * This method performs set new block number property for each mapped block
     * configurations
     *
     * @param mappedBlockConfigurations contains block number and corresponding
     * mapped block configuration for all flash and EEPROM memory
     * @param mappedBlockDescriptors contains block descriptor with its
     * corresponding mapped block configuration
     * @param blockDescriptor represents the block descriptor whose mapped block
     * configuration block number property need to be updated
     */
    private void setNewBlockNumberInMappedBlockConfigurations(Map<Long, BlockConfiguration> mappedBlockConfigurations,
            Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors, List<BlockConfiguration> availableBlockConfigurations,
            BlockDescriptor blockDescriptor, long nvmDataSelectionBits, MementoOperationHandler moh) {

        // Only descriptors that already have a starting configuration are checked; the others get
        // one later in configureMemoryModules.
        BlockConfiguration smBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();

        if (null != smBlockConfiguration) {

            BlockType targetBlockType = blockDescriptor.getTargetBlockType();
            // Key prefix for m_blockConfigNameMap; it stays empty for any target type other than
            // Ea or Fee.
            String blockType = EMPTY_STRING;
            if (targetBlockType.equals(BlockType.EA_BLOCK)) {
                blockType = BlockDescriptor.BLOCK_DESCRIPTOR_EEPROM;
            } else if (targetBlockType.equals(BlockType.FEE_BLOCK)) {
                blockType = BlockDescriptor.BLOCK_DESCRIPTOR_FLASH;
            }

            long smbBlockNumber = smBlockConfiguration.getBlockConfigurationBlockNumber();
            long nextBlockNumber = 0;

            // The number must first be unique within the configuration's grandparent memento; only
            // then is it checked against the selection bits, so failing either check leaves status
            // not ok.
            APIOperationStatus status = MemAsValidator.validateBlockConfigurationBlockNumberIsUnique(smbBlockNumber,
                    smBlockConfiguration.getMemento().getParent().getParent(), smBlockConfiguration.getName());

            if (status.isOk()) {

                status = MemAsValidator.validateBlockConfigurationBlockNumber(smBlockConfiguration, nvmDataSelectionBits, 0);
            }

            // Base number implied by the current block number, for example 6 >> 1 = 3 with one
            // selection bit.
            long smbBlockBaseNumber = smbBlockNumber >> (int) nvmDataSelectionBits;
            // The number is kept only when it is valid, when it does not give a base above 1 to a
            // descriptor whose base is 1, and when its base does not exceed the descriptor's base
            // unless the user edited the number by hand. Example with one bit: number 6 gives base
            // 3; against a descriptor base of 3 it is kept, against a base of 2 without a manual
            // edit it is replaced.
            if ((true == status.isOk()) && ((smbBlockBaseNumber <= 1)
                            || (blockDescriptor.getBlockBaseNumber() != 1))
                    && ((smbBlockBaseNumber <= blockDescriptor.getBlockBaseNumber()) || (smBlockConfiguration
                            .isBlockNumberManuallyEdited()))) {
                blockDescriptor.setBlockBaseNumber(smbBlockBaseNumber, moh);
            } else {
                // Otherwise the configuration moves to the lowest free starting number of its type
                // map. Example with one bit and keys 2 and 6: the configuration at 6 moves to 4
                // and the descriptor's base becomes 2.
                nextBlockNumber = getNextBlockNumber(mappedBlockConfigurations, nvmDataSelectionBits);
                if (nextBlockNumber > 0) {
                    // The old name-map key is dropped here and, after renumbering, the name is
                    // stored again under the new number, so getNewBlockConfigName sees the moved
                    // configuration.
                    if (m_blockConfigNameMap.containsKey(blockType + UNDER_SCORE + (new Long(smbBlockNumber)))) {
                        m_blockConfigNameMap.remove(blockType + UNDER_SCORE + (new Long(smbBlockNumber)));
                    }

                    smBlockConfiguration.setBlockConfigurationBlockNumber(nextBlockNumber, moh);
                    smBlockConfiguration.setBlockConfigurationNumberImporterInfo(8);
                    // The two-argument remove deletes the old key only while it still maps to this
                    // configuration.
                    mappedBlockConfigurations.remove(new Long(smbBlockNumber), smBlockConfiguration);
                    mappedBlockConfigurations.put(new Long(nextBlockNumber), smBlockConfiguration);

                    m_blockConfigNameMap.put(blockType + UNDER_SCORE + (new Long(smBlockConfiguration
                             .getBlockConfigurationBlockNumber())),
                            mappedBlockConfigurations.get(new Long(smBlockConfiguration.getBlockConfigurationBlockNumber())).getName());

                    long newblockBaseNumber = nextBlockNumber >> (int) nvmDataSelectionBits;
                    blockDescriptor.setBlockBaseNumber(newblockBaseNumber, moh);

                    // The companions follow the starting configuration to the same offset from the
                    // new number, provided each is in the map at its old number and is not any
                    // descriptor's starting configuration. Example: a redundant pair moved from 6
                    // to 4 takes its companion from 7 to 5.
                    if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType())) {
                        BlockConfiguration blockConfig = mappedBlockConfigurations.get(new Long(smbBlockNumber + 1));

                        if ((null != blockConfig) && ((smbBlockNumber + 1)
                                == blockConfig.getBlockConfigurationBlockNumber())
                                && (!mappedBlockDescriptors.containsValue(blockConfig))) {
                            blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);

                            if (mappedBlockConfigurations.containsValue(blockConfig)) {
                                mappedBlockConfigurations.remove(new Long(smbBlockNumber + 1));
                            }
                            blockConfig.setBlockConfigurationBlockNumber(nextBlockNumber + 1, moh);
                            blockConfig.setBlockConfigurationNumberImporterInfo(8);
                            mappedBlockConfigurations.put(new Long(nextBlockNumber + 1), blockConfig);
                        }
                    } else if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getBlockManagementType())) {

                        // Example: a dataset with NvBlockNum 3 moved from 6 to 4 moves its
                        // companions from 7 and 8 to 5 and 6.
                        for (int nIndex = 1; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {
                            BlockConfiguration blockConfig = mappedBlockConfigurations.get(new Long(smbBlockNumber + nIndex));

                            if ((false == (null == blockConfig)) && ((smbBlockNumber + nIndex)
                                    == blockConfig.getBlockConfigurationBlockNumber())
                                    && (!mappedBlockDescriptors.containsValue(blockConfig))) {
                                blockConfig.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);

                                if (mappedBlockConfigurations.containsValue(blockConfig)) {
                                    mappedBlockConfigurations.remove(new Long(smbBlockNumber + nIndex));
                                }
                                blockConfig.setBlockConfigurationBlockNumber(nextBlockNumber + nIndex, moh);
                                blockConfig.setBlockConfigurationNumberImporterInfo(8);
                                mappedBlockConfigurations.put(new Long(nextBlockNumber + nIndex), blockConfig);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the grandparent of the descriptor's NvM target reference, or null when the reference
     * or its parent is absent; configureEaFeeModule then looks the module up in the context lists.
     */
    private DCtxt getTargetReferenceParent(BlockDescriptor blockDescriptor, DCtxt dctxt) {
        DCtxt nvmTargetReference = blockDescriptor.getNvmTargetReference(dctxt);
        DCtxt targetReferenceParent = null;
        if (nvmTargetReference != null) {
            DCtxt parent = nvmTargetReference.getParent();
            if (parent != null) {
                targetReferenceParent = parent.getParent();
            }
        }
        return targetReferenceParent;
    }

    /**
     * Reads the context's integer value when its path contains the given parameter name; otherwise
     * the deviceIndex passed in comes back unchanged, so the caller threads it through a loop that
     * starts at -1.
     */
    private long getDeviceIndexForBlockDecriptor(String currentDeviceIndex, DCtxt currentDCtxt, long deviceIndex) {

        if (currentDCtxt.getPath().contains(currentDeviceIndex)) {
            deviceIndex = currentDCtxt.var.getInt();
        }
        return deviceIndex;
    }

    /**
     * -1 means no driver index was found, and the descriptor then gets device id 0.
     */
    private void setDeviceIndexForBlockDecriptor(long deviceIndex, BlockDescriptor blockDescriptor,
    MementoOperationHandler moh) {
        if (deviceIndex != -1) {
            blockDescriptor.setNvRAMDeviceId(deviceIndex, moh);
        } else {
            blockDescriptor.setNvRAMDeviceId(0, moh);
        }
    }

    /**
     * Entry point. Descriptors are handled in list order, which decides their identifiers and
     * which descriptor claims a free block number first; locations and Ea and Fee module contexts
     * must be set beforehand.
     */
    public void configureEaFeeModule(List<BlockDescriptor> availableBlockDescriptors,
            List<BlockConfiguration> availableBlockConfigurations, long nvmDataSelectionBits, Memento rootMemento,
            List<DCtxt> eepGeneralContexts, List<DCtxt> flsGeneralContexts, boolean nvmJobPrioritization,
            DCtxt dctxt, MementoOperationHandler moh) {

        // Per-run maps: Ea and Fee configurations keyed by block number, and each descriptor keyed
        // to its starting configuration; configurations found in neither number map are gathered
        // into nonMappedBlockConfigurations.
        Map<Long, BlockConfiguration> mappedEaBlockConfigurations = new HashMap<>();
        Map<Long, BlockConfiguration> mappedFeeBlockConfigurations = new HashMap<>();
        List<BlockConfiguration> nonMappedBlockConfigurations = new ArrayList<>();
        Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors = new HashMap<>();

        // Names left from a previous run would make getNewBlockConfigName skip naming, so the
        // shared map starts empty each run.
        if (m_blockConfigNameMap.size() > 0) {
            m_blockConfigNameMap.clear();
        }

        // Identifiers are reassigned 1, 2, 3 and so on in list order on every run.
        int blockIdentifier = 1;

        for (BlockDescriptor blockDescriptor : availableBlockDescriptors) {

            blockDescriptor.setNvRamBlockIdentifier(blockIdentifier++, moh);

            // NvBlockNum follows the management type: native 1, redundant 2, dataset at least 2
            // while a larger value is kept; companion loops elsewhere run from index 1 to this
            // count minus 1.
            if ((blockDescriptor.getBlockManagementType()).equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE)) {

                blockDescriptor.setNvmNvBlockNum(1, moh);
            } else if ((blockDescriptor.getBlockManagementType()).equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT)) {

                blockDescriptor.setNvmNvBlockNum(2, moh);
            } else if ((blockDescriptor.getBlockManagementType()).equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET)) {

                if (blockDescriptor.getNvmNvBlockNum() < 2) {
                    blockDescriptor.setNvmNvBlockNum(2, moh);
                }
            }

            String romDataAddress = blockDescriptor.getRomBlockDataAddress();
            String managementType = blockDescriptor.getBlockManagementType();
            // ROM block count: 0 with no ROM address, 1 for a non-dataset block with an address; a
            // dataset block with an address keeps its own count.
            if (null == romDataAddress || romDataAddress.equals(EMPTY_STRING)) {

                blockDescriptor.setRomBlockNum(0, moh);
            } else if (!(managementType.equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET))) {

                blockDescriptor.setRomBlockNum(1, moh);
            }
            // First pass: only descriptors whose starting configuration already has the target
            // type are mapped, so they claim their numbers before type-changed descriptors are
            // renumbered around them in the second pass.
            if (blockDescriptor.getNvmTargetReference(dctxt) != null) {
                BlockConfiguration mappedBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();

                if ((null != mappedBlockConfiguration) && blockDescriptor.getTargetBlockType()
                        .equals(mappedBlockConfiguration.getBlockConfigurationType())) {
                    setMappedBlockConfigurations(mappedFeeBlockConfigurations, mappedEaBlockConfigurations, mappedBlockDescriptors,
                            availableBlockConfigurations, blockDescriptor, mappedBlockConfiguration, nvmDataSelectionBits, moh);
                }
            }
        }

        // Second pass: type-changed descriptors are mapped, then each descriptor with a target
        // reference has its starting number revalidated and possibly moved, which needs both maps
        // as filled by the first pass.
        for (BlockDescriptor blockDescriptor : availableBlockDescriptors) {
            if (blockDescriptor.getNvmTargetReference(dctxt) != null) {
                BlockConfiguration mappedBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();

                if ((null != mappedBlockConfiguration) && (!(blockDescriptor.getTargetBlockType()
                        .equals(mappedBlockConfiguration.getBlockConfigurationType())))) {
                    setMappedBlockConfigurations(mappedFeeBlockConfigurations, mappedEaBlockConfigurations, mappedBlockDescriptors,
                            availableBlockConfigurations, blockDescriptor, mappedBlockConfiguration, nvmDataSelectionBits, moh);
                }

                // Revalidation uses the map of the descriptor's target type, so free numbers are
                // counted per type.
                if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    setNewBlockNumberInMappedBlockConfigurations(mappedEaBlockConfigurations, mappedBlockDescriptors,
                            availableBlockConfigurations, blockDescriptor, nvmDataSelectionBits, moh);
                } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    setNewBlockNumberInMappedBlockConfigurations(mappedFeeBlockConfigurations, mappedBlockDescriptors,
                            availableBlockConfigurations, blockDescriptor, nvmDataSelectionBits, moh);
                }
                // Records the name now at the starting number so configureMemoryModules knows this
                // number already has a name.
                if (null != blockDescriptor.getStartingMappedBlockConfiguration()) {
                    BlockType targetBlockType = blockDescriptor.getTargetBlockType();
                    String blockType = EMPTY_STRING;
                    if (targetBlockType.equals(BlockType.EA_BLOCK)) {
                        blockType = BlockDescriptor.BLOCK_DESCRIPTOR_EEPROM;
                    } else if (targetBlockType.equals(BlockType.FEE_BLOCK)) {
                        blockType = BlockDescriptor.BLOCK_DESCRIPTOR_FLASH;
                    }
                    if (targetBlockType.equals(BlockType.EA_BLOCK)) {
                        if (true == mappedEaBlockConfigurations.containsKey(new Long(blockDescriptor
                                .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber()))) {
                            m_blockConfigNameMap.put(blockType + UNDER_SCORE + (new Long(blockDescriptor
                                     .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber())),
                                    mappedEaBlockConfigurations.get(
                                            new Long(blockDescriptor.getStartingMappedBlockConfiguration()
                                                    .getBlockConfigurationBlockNumber())).getName());
                        }
                    } else if (targetBlockType.equals(BlockType.FEE_BLOCK)) {
                        if (true == mappedFeeBlockConfigurations.containsKey(new Long(blockDescriptor
                                .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber()))) {
                            m_blockConfigNameMap.put(blockType + UNDER_SCORE + (new Long(blockDescriptor
                                     .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber())),
                                    mappedFeeBlockConfigurations.get(
                                            new Long(blockDescriptor.getStartingMappedBlockConfiguration()
                                                    .getBlockConfigurationBlockNumber())).getName());
                        }
                    }
                }
            }
        }
        // Configurations in neither map are collected for reuse or removal; mapped ones whose
        // write-cycle count lies outside 0 to 0xFFFFFFFF, the unsigned 32-bit range, are reset to
        // 10000.
        for (BlockConfiguration blockConfiguration : availableBlockConfigurations) {

            if ((false == mappedEaBlockConfigurations.containsValue(blockConfiguration))
                    && (false == mappedFeeBlockConfigurations.containsValue(blockConfiguration))) {
                nonMappedBlockConfigurations.add(blockConfiguration);
            } else {

                if ((blockConfiguration.getBlockConfigurationNoOfWriteCycles() < 0
                        || blockConfiguration.getBlockConfigurationNoOfWriteCycles() > 0xFFFFFFFFL)) {
                    blockConfiguration.setBlockConfigurationNoOfWriteCycles(10000, moh);
                    blockConfiguration.setBlockConfigurationNoOfWriteCyclesImporterInfo(8);
                }
            }
        }
        // Creates or reuses configurations for unmapped descriptors and missing companions, names
        // them and removes the leftovers; the property writers below read companions from the maps
        // by number and expect them to be there afterwards.
        configureMemoryModules(availableBlockDescriptors, mappedEaBlockConfigurations, mappedFeeBlockConfigurations,
                nonMappedBlockConfigurations, mappedBlockDescriptors, nvmDataSelectionBits, rootMemento, moh);

        // Third pass: writes length, immediate data, device index context and type from each
        // descriptor to its configurations and searches the driver index for its device id.
        for (BlockDescriptor blockDescriptor : availableBlockDescriptors) {
            BlockConfiguration startingMappedBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();

            if (startingMappedBlockConfiguration != null) {
                if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    setBlockConfigurationBlockLength(mappedEaBlockConfigurations, blockDescriptor, moh);
                    setBlockConfigurationImmediateData(mappedEaBlockConfigurations, blockDescriptor, nvmJobPrioritization,
                            moh);
                    // The device index context is written only when the EEPROM general contexts
                    // were given.
                    if (null != eepGeneralContexts) {
                        setBlockConfigurationDeviceIndexContext(eepGeneralContexts, mappedEaBlockConfigurations, blockDescriptor,
                                moh);
                    }
                    // The driver index search runs only when the starting configuration has a
                    // device index context.
                    if (startingMappedBlockConfiguration.getDeviceIndexContext(dctxt) != null) {
                        long deviceIndex = -1L;
                        DCtxt targetReferenceParent = getTargetReferenceParent(blockDescriptor, dctxt);
                        String location = startingMappedBlockConfiguration.getLocation();
                        List<DCtxt> dcTxtContainers = new ArrayList<>();
                        // A location still containing Fee is first moved to an Ea path, so the
                        // module lookup below compares against an Ea location.
                        if (location != null && location.contains(FEE)) {
                            searchAndSetLocation(startingMappedBlockConfiguration, EA_WITH_DOUBLE_SLASH, EA_SLASH,
                                    moh, null);
                            location = startingMappedBlockConfiguration.getLocation();
                        }
                        // Without a reference grandparent, the Ea module context whose ASPath
                        // equals the location is used; if several match, the last one wins.
                        if (targetReferenceParent == null) {
                            for (DCtxt dCtxt : eaAndEaModules) {
                                String eaModuleName = dCtxt.getPathWithoutType("ASPath");
                                if (eaModuleName.equals(location)) {
                                    targetReferenceParent = dCtxt;
                                }
                            }
                        }
                        // The containers searched are the children of that context followed by
                        // each Ea module context.
                        dcTxtContainers = targetReferenceParent.getChildren();
                        Optional.ofNullable(eaAndEaModules).ifPresent(dcTxtContainers::addAll);
                        // Each child's path is tested for the EEPROM driver index parameter; the
                        // labelled break leaves both loops at the first hit, and when none is
                        // found the device id ends up 0.
                        eaContainers:
                        for (DCtxt eaContainer : dcTxtContainers) {
                            List<DCtxt> eaContainerList = eaContainer.getChildren();
                            for (DCtxt ea : eaContainerList) {
                               deviceIndex = getDeviceIndexForBlockDecriptor("EepDriverIndex" , ea, deviceIndex);
                               setDeviceIndexForBlockDecriptor(deviceIndex, blockDescriptor, moh);
                               if (deviceIndex != -1) break eaContainers;
                            }
                        }
                    }
                    // Type is written after the other properties; when it changes, the model
                    // object is cleared and the configuration is flagged for relocation by
                    // setLocationAfterModuleChangingType.
                    setBlockConfigurationBlockType(mappedEaBlockConfigurations, blockDescriptor, moh);
                } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                    setBlockConfigurationBlockLength(mappedFeeBlockConfigurations, blockDescriptor, moh);
                    setBlockConfigurationImmediateData(mappedFeeBlockConfigurations, blockDescriptor, nvmJobPrioritization,
                            moh);
                    // The device index context is written only when the flash general contexts
                    // were given.
                    if (null != flsGeneralContexts) {
                        setBlockConfigurationDeviceIndexContext(flsGeneralContexts, mappedFeeBlockConfigurations, blockDescriptor,
                                moh);
                    }
                    if (startingMappedBlockConfiguration.getDeviceIndexContext(dctxt) != null) {
                        long deviceIndex = -1L;
                        DCtxt targetReferenceParent = getTargetReferenceParent(blockDescriptor, dctxt);
                        String location = startingMappedBlockConfiguration.getLocation();
                        // Mirror of the Ea case: a location still containing Ea is moved to a Fee
                        // path, and the flash driver index parameter is searched.
                        if (location != null && location.contains(EA)) {
                            searchAndSetLocation(startingMappedBlockConfiguration, FEE_WITH_DOUBLE_SLASH, FEE_SLASH, moh,
                                    null);
                            location = startingMappedBlockConfiguration.getLocation();
                        }
                        List<DCtxt> dcTxtContainers = new ArrayList<>();
                        if (targetReferenceParent == null) {
                            for (DCtxt dCtxt : faFeeAndFeeModules) {
                                String name = dCtxt.getPathWithoutType("ASPath");
                                if (name.equals(location)) {
                                    targetReferenceParent = dCtxt;
                                }
                            }
                        }
                        dcTxtContainers = targetReferenceParent.getChildren();
                        Optional.ofNullable(faFeeAndFeeModules).ifPresent(dcTxtContainers::addAll);
                        feeContainers:
                        for (DCtxt feeContainer : dcTxtContainers) {
                            List<DCtxt> feeContainerList = feeContainer.getChildren();
                            for (DCtxt fee : feeContainerList) {
                               deviceIndex = getDeviceIndexForBlockDecriptor("FlsDriverIndex" , fee, deviceIndex);
                               setDeviceIndexForBlockDecriptor(deviceIndex, blockDescriptor, moh);
                               if (deviceIndex != -1) break feeContainers;
                            }
                        }
                    }
                    setBlockConfigurationBlockType(mappedFeeBlockConfigurations, blockDescriptor, moh);
                }
            }
            // The previous type is updated only after configureMemoryModules has compared against
            // it, so the next run sees this run's type as unchanged.
            if (!(blockDescriptor.getBlockManagementType().equals(blockDescriptor.getPrevManagementType()))) {
                blockDescriptor.setPrevManagementType(blockDescriptor.getBlockManagementType(), moh);
            }
        }
        // Configurations flagged as module-modified get a location matching their current type.
        setLocationAfterModuleChangingType(availableBlockConfigurations, moh, mappedEaBlockConfigurations);
    }

    /**
     * For each module-modified configuration a location of its current type is chosen; a current
     * location of that type that is in the location set is kept.
     */
    private void setLocationAfterModuleChangingType(List<BlockConfiguration> availableBlockConfigurations,
            MementoOperationHandler moh, Map<Long, BlockConfiguration> mappedEaBlockConfigurations) {
        for (BlockConfiguration blockConfiguration : availableBlockConfigurations) {
            // The type's toString is compared with EA_BLOCK and FEE_BLOCK, so a configuration of
            // any other type keeps its location.
            String blockConfigurationType = blockConfiguration.getBlockConfigurationType().toString();
            String location = blockConfiguration.getLocation();
            if (blockConfiguration.isModuleModified()) {
                if (EA_BLOCK.equals(blockConfigurationType)) {
                    searchAndSetLocation(blockConfiguration, EA_WITH_DOUBLE_SLASH, EA_SLASH, moh, location);
                }
                if (FEE_BLOCK.equals(blockConfigurationType)) {
                    searchAndSetLocation(blockConfiguration, FEE_WITH_DOUBLE_SLASH, FEE_SLASH, moh, location);
                }
            }
        }
    }

    /**
     * Chooses a location of one module type from the shared set: the given location when it fits,
     * else the first path containing firstModule, else the first containing secondModule.
     */
    private void searchAndSetLocation(BlockConfiguration blockConfiguration, String firstModule, String secondModule,
            MementoOperationHandler moh, String location) {
        for (String searchedLocation : locationList) {
            // Strips the trailing slash, so /Ea/ becomes /Ea and /Fee/ becomes /Fee.
            String parsedFirstModule = firstModule.substring(firstModule.indexOf("/"), firstModule.lastIndexOf("/"));
            // A location already in the set and inside the wanted module is kept; a null location
            // never matches.
            if (searchedLocation.equals(location) && searchedLocation.contains(parsedFirstModule)) {
                blockConfiguration.setLocation(location, moh);
                return;
            }
        }
        // When several paths match, which one comes first depends on the set's iteration order.
        List<String> collect = locationList.stream().filter(path -> path.contains(firstModule))
                .collect(Collectors.toList());
        if (collect.isEmpty()) {
            collect = locationList.stream().filter(path -> path.contains(secondModule)).collect(Collectors.toList());
        }
        // get(0) throws IndexOutOfBoundsException when no path matches, so the location set must
        // hold at least one path of each module type in use.
        blockConfiguration.setLocation(collect.get(0), moh);
    }

    /**
     * This method returns a new block number which will be unique in a given
     * map.
     *
     * @param mappedBlockConfigurations map of blocknumber of mappedconfigutions
     *        into a map,  existing block numbers will be checked and providing a new
     *        unique non existing one into the given block configuration list.
     * @param nvmDataSelectionBits data selection bits
     * @return - new block number
     */
    private long getNextBlockNumber(Map<Long, BlockConfiguration> mappedBlockConfigurations, long nvmDataSelectionBits) {
        // Tries i = 1, 2, 3 and so on shifted left by the selection bits and returns the first
        // value not used as a key, so starting numbers are multiples of 2^bits and companions take
        // the numbers in between. Example with 2 bits and keys 4 and 8: 4 and 8 are taken and 12
        // is returned.
        long newBlockNumber = 0;
        for (int i = 1; ; i++) {
            newBlockNumber = i << (int) nvmDataSelectionBits;
            if (mappedBlockConfigurations.containsKey(new Long(newBlockNumber))) {
                continue;
            }
            break;
        }
        return newBlockNumber;
    }

    /**
     * Sets the Device Index Context property
     * for all Block Configurations mapped to the block Descriptor
     *
     * @param generalContexts - device index context which needs to be set for configurations.
     * @param mappedBlockConfigurations - map of mapped block configurations
     * @param blockDescriptor - Block Descriptor whose mapped Block Configurations get the device index context
     * @param moh - MementoOperationHandler
     */
    private void setBlockConfigurationDeviceIndexContext(List<DCtxt> generalContexts,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, BlockDescriptor blockDescriptor,
            MementoOperationHandler moh) {

        // Native descriptors update only the starting configuration; redundant and dataset ones
        // update numbers start to start + NvBlockNum - 1. Both type calls run, but only the one
        // matching the descriptor's type does anything.
        BlockConfiguration startingMappedBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();
        long startIndex = startingMappedBlockConfiguration.getBlockConfigurationBlockNumber();
        if ((blockDescriptor.getBlockManagementType() != null) && (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE.equals(blockDescriptor.getBlockManagementType()))) {
            getBlockConfigurationAndSetDeviceIndex(generalContexts, mappedBlockConfigurations, moh, startIndex);
        }
        setDeviceIndexByType(generalContexts, mappedBlockConfigurations, blockDescriptor, moh, startIndex, BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT);
        setDeviceIndexByType(generalContexts, mappedBlockConfigurations, blockDescriptor, moh, startIndex, BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET);
    }

    private void setDeviceIndexByType(List<DCtxt> generalContexts, Map<Long, BlockConfiguration> mappedBlockConfigurations,
            BlockDescriptor blockDescriptor, MementoOperationHandler moh, long startIndex, String blockDescriptorType) {
        if ((blockDescriptor.getBlockManagementType() != null) && (blockDescriptorType.equals(blockDescriptor.getBlockManagementType()))) {
            for (int nIndex = 0; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {
                getBlockConfigurationAndSetDeviceIndex(generalContexts, mappedBlockConfigurations, moh, startIndex + nIndex);
            }
        }
    }

    private void getBlockConfigurationAndSetDeviceIndex(List<DCtxt> generalContexts,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, MementoOperationHandler moh,
            long startIndexAndNIndex) {
        // Numbers with no configuration in the map are skipped.
        BlockConfiguration blockConfiguration = mappedBlockConfigurations.get(new Long(startIndexAndNIndex));

        if (null != blockConfiguration) {
            setDeviceIndexContext(generalContexts, blockConfiguration, moh);
        }
    }

    /**
     * Sets the Device Index Context property
     * for a Block Configuration
     *
     * @param generalContexts - device index context which needs to be set for configurations.
     * @param blockConfiguration - Block Configuration to which the index needs to be set.
     * @param moh - MementoOperationHandler
     */
    private void setDeviceIndexContext(List<DCtxt> generalContexts, BlockConfiguration blockConfiguration,
            MementoOperationHandler moh) {
        // A configuration whose stored device index path equals a context's ASPath gets that
        // context, and if several match the last one wins. With no path or no match, the first
        // context in the list is used; an empty list leaves the context untouched.
        boolean setDefault = true;
        if (blockConfiguration.getDeviceIndexPath() != null) {
            for (DCtxt generalContext : generalContexts) {
                if (blockConfiguration.getDeviceIndexPath().equals(generalContext.getPathWithoutType("ASPath"))) {
                    blockConfiguration.setDeviceIndexContext(generalContext, moh);
                    blockConfiguration.setBlockConfigurationDeviceIndexImporterInfo(8);
                    setDefault = false;
                }
            }
        }
        if (setDefault && generalContexts.size() > 0) {
            blockConfiguration.setDeviceIndexContext(generalContexts.get(0), moh);
            blockConfiguration.setBlockConfigurationDeviceIndexImporterInfo(8);
        }
    }

    /**
     * Sets the Immediate Data property based on nvm Job Prioritization.
     * for all Block Configurations mapped to the block Descriptor
     *
     * @param mappedBlockConfigurations - map of mapped block configurations
     * @param blockDescriptor - Block Descriptor whose mapped Block Configurations get the immediate data value
     * @param nvmJobPrioritization - boolean value based on which immediateDatavalue is set
     * @param moh - MementoOperationHandler
     */
    private void setBlockConfigurationImmediateData(Map<Long, BlockConfiguration> mappedBlockConfigurations,
            BlockDescriptor blockDescriptor, boolean nvmJobPrioritization, MementoOperationHandler moh) {
        // Immediate data is on only when the descriptor's priority is 0 and job prioritization is
        // enabled; the same value goes to each configuration of the descriptor.
        boolean immediateData = false;
        if (blockDescriptor.getNvmBlockPriority() == 0 && nvmJobPrioritization == true) {
            immediateData = true;
        }

        BlockConfiguration startingMappedBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();
        startingMappedBlockConfiguration.setBlockConfigurationImmediateData(immediateData, moh);
        startingMappedBlockConfiguration.setBlockConfigurationImmediateDataImporterInfo(8);

        long startIndex = startingMappedBlockConfiguration.getBlockConfigurationBlockNumber();
        // Companions are read from the map by number and are expected to be there, as
        // configureMemoryModules leaves them before this pass.
        if (blockDescriptor.getBlockManagementType() != null && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType()) ) {
            BlockConfiguration blockConfiguration = mappedBlockConfigurations.get(new Long(startIndex + 1));
            blockConfiguration.setBlockConfigurationImmediateData(immediateData, moh);
            blockConfiguration.setBlockConfigurationImmediateDataImporterInfo(8);
        } else if ((blockDescriptor.getBlockManagementType() != null) && (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET
                .equals(blockDescriptor.getBlockManagementType()))) {

            for (int nIndex = 1; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {

                BlockConfiguration blockConfiguration = mappedBlockConfigurations.get(new Long(startIndex + nIndex));

                blockConfiguration.setBlockConfigurationImmediateData(immediateData, moh);
                blockConfiguration.setBlockConfigurationImmediateDataImporterInfo(8);
            }
        }
    }

    /**
     * Sets the block configuration length property
     * for all Block Configurations mapped to the block Descriptor
     *
     * @param mappedBlockConfigurations - map of mapped block configurations
     * @param blockDescriptor - Block Descriptor whose mapped Block Configurations get the block length
     * @param moh - MementoOperationHandler
     */
    private void setBlockConfigurationBlockLength(Map<Long, BlockConfiguration> mappedBlockConfigurations,
            BlockDescriptor blockDescriptor, MementoOperationHandler moh) {
        // Stored size is the data length plus CRC bytes (1 for CRC8, 2 for CRC16, 4 for CRC32)
        // plus 2 when the static block id is checked; for example 10 data bytes with CRC16 and the
        // id check give 14.
        long blockLength = blockDescriptor.getNvmBlockLength();

        if (blockDescriptor.isBlockUseCRC()) {
            if (BlockDescriptor.NVM_CRC8.equals(blockDescriptor.getNvmBlockCRCType())) {
                blockLength = blockLength + 1;
            } else if (BlockDescriptor.NVM_CRC16.equals(blockDescriptor.getNvmBlockCRCType())) {
                blockLength = blockLength + 2;
            } else if (BlockDescriptor.NVM_CRC32.equals(blockDescriptor.getNvmBlockCRCType())) {
                blockLength = blockLength + 4;
            }
        }
        if (blockDescriptor.isCheckStaticBlockId()) {
            blockLength = blockLength + 2;
        }

        BlockConfiguration startingMappedBlockConfiguration = blockDescriptor.getStartingMappedBlockConfiguration();
        startingMappedBlockConfiguration.setBlockConfigurationBlockSize(blockLength, moh);
        startingMappedBlockConfiguration.setBlockConfigurationSizeImporterInfo(8);

        // Redundant and dataset companions get the same size as the starting configuration.
        long startIndex = blockDescriptor.getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber();

        if (blockDescriptor.getBlockManagementType() != null && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType())) {

            BlockConfiguration blockConfiguration = mappedBlockConfigurations.get(new Long(startIndex + 1));
            blockConfiguration.setBlockConfigurationBlockSize(blockLength, moh);
            blockConfiguration.setBlockConfigurationSizeImporterInfo(8);

        } else if ((blockDescriptor.getBlockManagementType() != null) && (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET
                .equals(blockDescriptor.getBlockManagementType()))) {

            for (int nIndex = 1; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {
                BlockConfiguration blockConfiguration = mappedBlockConfigurations.get(new Long(startIndex + nIndex));
                blockConfiguration.setBlockConfigurationBlockSize(blockLength, moh);
                blockConfiguration.setBlockConfigurationSizeImporterInfo(8);
            }
        }
    }

    /**
     * Sets the block configuration type property of block configurations
     * for all Block Configurations mapped to the block Descriptor
     *
     * @param mappedBlockConfigurations -Map of mapped configurations
     * @param blockDescriptor - Block Descriptor whose mapped Block Configurations's block configuration type needs to be set
     * @param moh - MementoOperationHandler
     */
    private void setBlockConfigurationBlockType(Map<Long, BlockConfiguration> mappedBlockConfigurations, BlockDescriptor blockDescriptor,
            MementoOperationHandler moh) {


        // Looks the starting configuration up in the map by its number; if it is not there,
        // nothing is changed, companions included.
        long startIndex = blockDescriptor.getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber();
        BlockConfiguration mappedBlockConfiguration = mappedBlockConfigurations.get(new Long(startIndex));

        if (null != mappedBlockConfiguration) {
            // Enum identity comparison. On a type change the model object is cleared and the
            // module-modified flag set, which makes setLocationAfterModuleChangingType pick a
            // location of the new type.
            if (mappedBlockConfiguration.getBlockConfigurationType() != blockDescriptor.getTargetBlockType()) {
                mappedBlockConfiguration.setModelObject(null);
                mappedBlockConfiguration.setBlockConfigurationType(blockDescriptor.getTargetBlockType(), moh);
                mappedBlockConfiguration.setModuleModified(true);
            }
            if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType())) {

                mappedBlockConfiguration = mappedBlockConfigurations.get(new Long(startIndex + 1));
                if (mappedBlockConfiguration.getBlockConfigurationType() != blockDescriptor.getTargetBlockType()) {
                    mappedBlockConfiguration.setModelObject(null);
                    mappedBlockConfiguration.setBlockConfigurationType(blockDescriptor.getTargetBlockType(), moh);
                    mappedBlockConfiguration.setModuleModified(true);
                }

            } else if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getBlockManagementType())) {

                for (int nIndex = 1; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {
                    mappedBlockConfiguration = mappedBlockConfigurations.get(new Long(startIndex + nIndex));
                    if (mappedBlockConfiguration.getBlockConfigurationType() != blockDescriptor.getTargetBlockType()) {
                        mappedBlockConfiguration.setModelObject(null);
                        mappedBlockConfiguration.setBlockConfigurationType(blockDescriptor.getTargetBlockType(), moh);
                        mappedBlockConfiguration.setModuleModified(true);
                    }
                }
            }
        }
    }

    /**
     * Get block configuration name property
     *
     * @param  blockDescriptor - Block Descriptor whose mapped Block Configurations Names need to be set
     * @param  mappedBlockConfigurations Map of mapped configurations
     * @param  firstBlockNumber - Starting Mapped Block Configuration Number
     * @param  rootMemento - root Memento
     * @param  moh - MementoOperationHandler
     * @return - String new block  configuration name
     */
    private String getNewBlockConfigName(BlockDescriptor blockDescriptor,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, long firstBlockNumber, Memento rootMemento,
            MementoOperationHandler moh) {
        // Returns Ea_ or Fee_ plus the descriptor name unless the name map already holds a name
        // for this number while the type map is not empty, in which case the empty string comes
        // back. Example: descriptor Cal targeting Fee with no name-map entry for its number gives
        // Fee_Cal.
        String blockConfigurationName = EMPTY_STRING;
        BlockType targetBlockType = blockDescriptor.getTargetBlockType();
        String blockType = EMPTY_STRING;
        if (targetBlockType.equals(BlockType.EA_BLOCK)) {
            blockType = BlockDescriptor.BLOCK_DESCRIPTOR_EEPROM;
        } else if (targetBlockType.equals(BlockType.FEE_BLOCK)) {
            blockType = BlockDescriptor.BLOCK_DESCRIPTOR_FLASH;
        }
        String nameOfBlockDescriptor = blockDescriptor.getName();

        if ((!m_blockConfigNameMap.containsKey(blockType + UNDER_SCORE + (new Long(firstBlockNumber))))
                || mappedBlockConfigurations.isEmpty()) {
            if (targetBlockType == BlockType.EA_BLOCK) {
                blockConfigurationName = EA_BLOCK_CONFIGURATION + nameOfBlockDescriptor;
            } else if (targetBlockType == BlockType.FEE_BLOCK) {
                blockConfigurationName = FEE_BLOCK_CONFIGURATION + nameOfBlockDescriptor;
            }
        }

        return blockConfigurationName;
    }

    /**
     * This method sets the block configuration name property of block
     * configurations for all Block Configurations mapped to the block
     * Descriptor
     *
     * @param  blockDescriptor - Block Descriptor whose mapped Block Configurations Names need to be set
     * @param  blockConfigurationName new block configuration name
     * @param  mappedBlockConfigurations Map of mapped configurations
     * @param  rootMemento - root Memento
     * @param  firstBlockNumber - Starting Mapped Block Configuration Number
     * @param  moh - MementoOperationHandler
     */
    private void setBlockConfigurationName(BlockDescriptor blockDescriptor, String blockConfigurationName,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, Memento rootMemento, long firstBlockNumber,
            MementoOperationHandler moh) {
        // Here the key prefix is BlockType's toString, matching the keys getUniqueName builds from
        // all configurations.
        String blockType = EMPTY_STRING;
        if (blockDescriptor.getTargetBlockType().equals(BlockType.EA_BLOCK)) {
            blockType =  BlockType.EA_BLOCK.toString();
        } else if (blockDescriptor.getTargetBlockType().equals(BlockType.FEE_BLOCK)) {
            blockType = BlockType.FEE_BLOCK.toString();
        }

        // Leaving the dataset type: trailing _1 and _0 endings are stripped so the new name does
        // not keep dataset suffixes.
        if (!(blockDescriptor.getBlockManagementType().equals(blockDescriptor.getPrevManagementType()))
                && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getPrevManagementType())) {

            blockConfigurationName = removeSuffixesIfAny(blockConfigurationName, DATASET_SUFFIX);
        }

        // Nothing is renamed when no configuration sits at the first block number.
        if (null != mappedBlockConfigurations.get(new Long(firstBlockNumber))) {

            if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE.equals(blockDescriptor.getBlockManagementType())) {

                blockConfigurationName = getUniqueName(blockConfigurationName, firstBlockNumber, blockType, rootMemento);
                mappedBlockConfigurations.get(new Long(firstBlockNumber)).setName(blockConfigurationName, moh);
            }
            // Redundant names: the base name for the start and the base plus _Red for the
            // companion, each made unique against all configurations, for example Ea_Cal and
            // Ea_Cal_Red.
            if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType())) {

                mappedBlockConfigurations.get(new Long(firstBlockNumber)).setName(
                        getUniqueName(blockConfigurationName, firstBlockNumber, blockType, rootMemento),
                        moh);
                mappedBlockConfigurations.get(new Long(firstBlockNumber + 1)).setName(
                        getUniqueName(blockConfigurationName + REDUNDANT_SUFFIX, firstBlockNumber + 1, blockType, rootMemento),
                        moh);
                mappedBlockConfigurations.get(
                        new Long(firstBlockNumber + 1)).setReferencedBlockDescriptor(blockDescriptor.getName(), moh);
            }

            if (BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getBlockManagementType())) {

                // Dataset names add an underscore and the index from 0, for example Ea_Cal_0,
                // Ea_Cal_1 and Ea_Cal_2 for NvBlockNum 3; every number from firstBlockNumber to
                // firstBlockNumber + NvBlockNum - 1 must be in the map.
                blockConfigurationName = blockConfigurationName + UNDER_SCORE;
                for (int nIndex = 0; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {
                    mappedBlockConfigurations.get(new Long(firstBlockNumber + nIndex)).setName(
                            getUniqueName(blockConfigurationName + String.valueOf(nIndex), firstBlockNumber + nIndex, blockType, rootMemento),
                             moh);
                    mappedBlockConfigurations.get(
                            new Long(firstBlockNumber + nIndex)).setReferencedBlockDescriptor(blockDescriptor.getName(), moh);
                }
            }
            // Points the descriptor at the configuration now at the first number.
            blockDescriptor.setStartingMappedBlockConfiguration(mappedBlockConfigurations.get(new Long(firstBlockNumber)), moh);
        }
    }

    /**
     * Strips every trailing _1 first, then one trailing suffix. Example: Ea_Cal_0_1_1 becomes
     * Ea_Cal_0 and then Ea_Cal; a null name gives the empty string.
     */
    private String removeSuffixesIfAny(String blockConfigurationName, String suffix) {
        if (blockConfigurationName != null) {
            String updatedName = blockConfigurationName;
            while (updatedName.endsWith(EXTRA_SUFFIX)) {
                updatedName = updatedName.substring(0, updatedName.lastIndexOf(EXTRA_SUFFIX));
            }
            if (updatedName.endsWith(suffix)) {
                updatedName = updatedName.substring(0, updatedName.lastIndexOf(suffix));
            }
            return updatedName;
        }
        return EMPTY_STRING;
    }

    /**
     * This method parse through all the available block configurations
     * and checks if there is a configuration with supplied block
     * name. If the configuration with the given block type and block
     * number already has this name, the same block name is returned. If
     * another configuration uses the same block name then append it
     * with "_1" and passes it recursively to check again.
     *
     * @param  blockName - name of the block to be checked.
     * @param  blockNumber - block number of the block.
     * @return String - returns a unique name for block configuration
     */
    private String getUniqueName(String blockName, long blockNumber, String blockType, Memento rootMemento) {
        // With a null root memento the name comes back unchanged.
        String name = blockName;
        if (null != rootMemento) {
            // Maps type_number to name for every configuration under the root memento; the map is
            // rebuilt on each recursive call.
            Map<String, String> blockConfigNames = new HashMap<>();

            List<BlockConfiguration> blockConfigurations = DataModelHelpers.getAllBlockConfigurations(rootMemento);

            for ( BlockConfiguration blockConfig : blockConfigurations) {

                blockConfigNames.put(blockConfig.getBlockConfigurationType().toString() + UNDER_SCORE
                        + (new Long(blockConfig.getBlockConfigurationBlockNumber())), blockConfig.getName());
            }

            // A configuration of the same type and number that already has this name keeps it.
            if (blockConfigNames.containsKey(blockType + UNDER_SCORE + (new Long(blockNumber)))) {
                String existingName = blockConfigNames.get(blockType + UNDER_SCORE + (new Long(blockNumber)));
                if (name.equals(existingName)) {
                    return name;
                }
            }
            // Any other configuration with this name forces an _1 suffix and a new check, so
            // Ea_Cal taken elsewhere becomes Ea_Cal_1, and if that is taken too, Ea_Cal_1_1.
            if (blockConfigNames.containsValue(name)) {
                name = name.concat(EXTRA_SUFFIX);
                name = getUniqueName(name, blockNumber, blockType, rootMemento);
            }
        }
        return name;
    }

    /**
     * Configures all the memory Block Configurations for any BlockDescriptor
     *
     * @param availableBlockDescriptors - list of available block descriptors
     * @param mappedEaBlockConfigurations - list of EA mapped block configurations
     * @param mappedFeeBlockConfigurations - list of Fee mapped block configurations
     * @param nonMappedBlockConfigurations - list of remaining non mapped block configurations
     * @param rootMemento - root Memento
     * @param moh - MementoOperationHandler
     * @param mappedBlockDescriptors - list of blocks which are mapped to mappedBlockconfigurations
     * @param nvmDataSelectionBits - sets the data selection bits
     */
    private void configureMemoryModules(List<BlockDescriptor> availableBlockDescriptors,
            Map<Long, BlockConfiguration> mappedEaBlockConfigurations, Map<Long, BlockConfiguration> mappedFeeBlockConfigurations,
            List<BlockConfiguration> nonMappedBlockConfigurations, Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors,
            long nvmDataSelectionBits, Memento rootMemento, MementoOperationHandler moh) {

        // Descriptors whose target is neither Ea nor Fee are skipped.
        for (BlockDescriptor blockDescriptor : availableBlockDescriptors) {

            if (BlockType.EA_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                configureMemoryBlock(blockDescriptor, mappedEaBlockConfigurations, nonMappedBlockConfigurations,
                        mappedBlockDescriptors, nvmDataSelectionBits, rootMemento, moh);
            } else if (BlockType.FEE_BLOCK.equals(blockDescriptor.getTargetBlockType())) {
                configureMemoryBlock(blockDescriptor, mappedFeeBlockConfigurations, nonMappedBlockConfigurations,
                        mappedBlockDescriptors, nvmDataSelectionBits, rootMemento, moh);
            }
        }

        // Leftovers are removed only after every descriptor has had a chance to reuse them; with a
        // handler the removal goes through it, otherwise the memento is unset directly on its
        // parent. A copy is iterated because the list shrinks inside the loop.
        for (BlockConfiguration blockConfiguration : new ArrayList<>(nonMappedBlockConfigurations)) {
            if (moh != null) {
                moh.unsetMemento(blockConfiguration.getMemento());
            } else if (blockConfiguration.getMemento().getParent() != null) {
                blockConfiguration.getMemento().getParent().unsetMemento(blockConfiguration.getMemento());
            }
            nonMappedBlockConfigurations.remove(blockConfiguration);
        }
    }

    /**
     * Configures all the memory Block Configurations for a block given a list of block configurations
     *
     * @param blockDescriptor - Block Descriptor which needs be configured
     * @param mappedBlockConfigurations - list of mapped block configurations
     * @param nonMappedBlockConfigurations -list of non mapped block configurations
     * @param mappedBlockDescriptors - list of mapped block descriptors
     * @param nvmDataSelectionBits - nvm data selection bits
     * @param rootMemento - root Memento
     * @param moh - MementoOperationHandler
     */
    private void configureMemoryBlock(BlockDescriptor blockDescriptor,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, List<BlockConfiguration> nonMappedBlockConfigurations,
            Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors, long nvmDataSelectionBits, Memento rootMemento,
            MementoOperationHandler moh) {

        // The lowest free starting number is computed before dispatch but used only for a
        // descriptor with no mapping yet; null or unknown management types are left alone.
        long firstBlockNumber = getNextBlockNumber(mappedBlockConfigurations, nvmDataSelectionBits);

        if (blockDescriptor.getBlockManagementType() != null && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE.equals(blockDescriptor.getBlockManagementType())) {
            updateNativeBlockConfiguration(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations,
                    mappedBlockDescriptors, firstBlockNumber, rootMemento, moh, nvmDataSelectionBits);
        } else if (blockDescriptor.getBlockManagementType() != null && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(blockDescriptor.getBlockManagementType())) {
            updateRedundantBlockConfiguration(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations,
                    mappedBlockDescriptors, firstBlockNumber, rootMemento, moh, nvmDataSelectionBits);
        } else if (blockDescriptor.getBlockManagementType() != null && BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET.equals(blockDescriptor.getBlockManagementType())) {
            updateDatasetBlockConfiguration(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations,
                    mappedBlockDescriptors, firstBlockNumber, rootMemento, moh, nvmDataSelectionBits);
        }
    }

    /**
     * Configures all the memory Block Configurations for a block Descriptor which is of type DATASET
     *
     * @param  blockDescriptor - Block Descriptor whose mapped Block Configurations Names need to be set
     * @param  mappedBlockConfigurations Map of mapped configurations
     * @param  nonMappedBlockConfigurations list of non mapped configurations
     * @param mappedBlockDescriptors - list of mapped block descriptors
      * @param firstBlockNumber - block number
     * @param  rootMemento - root Memento
     * @param  moh - MementoOperationHandler
     * @param nvmDataSelectionBits - nvm data selection bits
     */
    private void updateDatasetBlockConfiguration(BlockDescriptor blockDescriptor,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, List<BlockConfiguration> nonMappedBlockConfigurations,
            Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors, long firstBlockNumber, Memento rootMemento,
            MementoOperationHandler moh, long nvmDataSelectionBits) {

        String blockConfigurationName = EMPTY_STRING;
        boolean isStartingBlockConfigAdded = false;
        boolean isRequiredDataSetBlocksExisting = true;
        // An unmapped descriptor gets a starting configuration at firstBlockNumber and a fresh Ea_
        // or Fee_ name; a mapped one uses its current name as the base.
        if (!mappedBlockDescriptors.containsKey(blockDescriptor)) {
            createNewMapping(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations, mappedBlockDescriptors,
                    firstBlockNumber, rootMemento, moh, true, nvmDataSelectionBits);
            isStartingBlockConfigAdded = true;
            //Get the name to be set for mapped blocks
            blockConfigurationName = getNewBlockConfigName(blockDescriptor, mappedBlockConfigurations, firstBlockNumber, rootMemento, moh);
        } else {
            blockConfigurationName = blockDescriptor.getStartingMappedBlockConfiguration().getName();
        }

        // Each free companion number from start + 1 to start + NvBlockNum - 1 is filled;
        // createNewMapping returns true only when it had to create a configuration rather than
        // reuse one, and that forces renaming.
        for (int nIndex = 1; nIndex < blockDescriptor.getNvmNvBlockNum(); nIndex++) {
            if (!mappedBlockConfigurations.containsKey(new Long(blockDescriptor
                    .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber() + nIndex))) {
                // create and add new Block Configuration in map
                firstBlockNumber = blockDescriptor
                        .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber();
                if (true == createNewMapping(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations,
                        mappedBlockDescriptors, firstBlockNumber + nIndex, rootMemento, moh, false, nvmDataSelectionBits)) {
                    isRequiredDataSetBlocksExisting = false;
                }
            }
        }

        //checking for the prev management Type of block and setting the name
        if ((!isStartingBlockConfigAdded) && isRequiredDataSetBlocksExisting && (blockDescriptor.getBlockManagementType().equals(blockDescriptor.getPrevManagementType())))  {

            // Nothing was created and the management type is unchanged, so existing names,
            // including user edits, are left as they are.
            return;
        } else {
            if (!isStartingBlockConfigAdded) {
                // An existing name has its _1 and _0 endings stripped before the dataset suffixes
                // are added again, so Ea_Cal_0 becomes Ea_Cal_0 again rather than Ea_Cal_0_0.
                blockConfigurationName = removeSuffixesIfAny(blockConfigurationName, DATASET_SUFFIX);
            }

            //set mapped block configuration names
            if (blockDescriptor.getStartingMappedBlockConfiguration() != null) {
                setBlockConfigurationName(blockDescriptor, blockConfigurationName, mappedBlockConfigurations,
                        rootMemento, blockDescriptor
                        .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber(), moh);
            }
        }
    }

    /**
     * Configures all the memory Block Configurations for a block Descriptor which is of type REDUNDANT
     *
     * @param blockDescriptor - Block Descriptor which needs be configured
     * @param mappedBlockConfigurations - contains block number and corresponding mapped block configuration
     * @param nonMappedBlockConfigurations -list of non mapped block configurations
     * @param mappedBlockDescriptors - contains block descriptor with its corresponding mapped block configuration
     * @param nvmDataSelectionBits - nvm data selection bits
     * @param firstBlockNumber - block number
     * @param rootMemento - root memento
     * @param moh - MementoOperationHandler
     */
    private void updateRedundantBlockConfiguration(BlockDescriptor blockDescriptor,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, List<BlockConfiguration> nonMappedBlockConfigurations,
            Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors, long firstBlockNumber, Memento rootMemento,
            MementoOperationHandler moh, long nvmDataSelectionBits) {

        String blockConfigurationName = EMPTY_STRING;
        boolean isStartingBlockConfigAdded = false;
        boolean isSecondBlockConfigAdded = false;
        // A mapped descriptor needs only its companion at start + 1, created when that number is
        // free in the map; an unmapped one gets both configurations, the start at firstBlockNumber
        // and the companion right after it.
        if (mappedBlockDescriptors.containsKey(blockDescriptor)) {
            if (!mappedBlockConfigurations.containsKey(new Long(blockDescriptor
                    .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber() + 1))) {
                // create and add new Block Configuration(second block configuration) specified by block descriptor in map
                firstBlockNumber = blockDescriptor
                        .getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber();
                isSecondBlockConfigAdded = createNewMapping(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations,
                        mappedBlockDescriptors, firstBlockNumber + 1, rootMemento, moh, false, nvmDataSelectionBits);
            }
            // The existing starting name is the base for renaming.
            blockConfigurationName = blockDescriptor.getStartingMappedBlockConfiguration().getName();
        } else {
            isStartingBlockConfigAdded = true;
            // create and add blockconfiguration in map specified by block descriptor (first block)
            createNewMapping(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations, mappedBlockDescriptors,
                    firstBlockNumber, rootMemento, moh, true, nvmDataSelectionBits);
            // create and add blockconfiguration(second block) in map specified by block descriptor
            createNewMapping(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations,
                    mappedBlockDescriptors, firstBlockNumber + 1, rootMemento, moh, false, nvmDataSelectionBits);
            blockConfigurationName = getNewBlockConfigName(blockDescriptor, mappedBlockConfigurations, firstBlockNumber, rootMemento, moh);
        }
        // Renaming is skipped when nothing was created and the type is unchanged; a reused
        // companion does not count as created.
        if ((!isStartingBlockConfigAdded) && (!isSecondBlockConfigAdded) && (blockDescriptor.getBlockManagementType()
                .equals(blockDescriptor.getPrevManagementType()))) {
            // do not do anything
            return;
        }
        //set name of mapped block configuration
        if (blockDescriptor.getStartingMappedBlockConfiguration() != null) {
            setBlockConfigurationName(blockDescriptor, blockConfigurationName, mappedBlockConfigurations, rootMemento,
                    blockDescriptor.getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber(), moh);
        }
    }

    /**
     * Configures all the memory Block Configurations for a block Descriptor which is of type NATIVE
     *
     * @param blockDescriptor - Block Descriptor which needs be configured
     * @param mappedBlockConfigurations - contains block number and corresponding mapped block configuration
     * @param nonMappedBlockConfigurations -list of non mapped block configurations
     * @param mappedBlockDescriptors - contains block descriptor with its corresponding mapped block configuration
     * @param nvmDataSelectionBits - nvm data selection bits
     * @param firstBlockNumber - block number
     * @param rootMemento - root memento
     * @param moh - MementoOperationHandler
     */
    private void updateNativeBlockConfiguration(BlockDescriptor blockDescriptor,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, List<BlockConfiguration> nonMappedBlockConfigurations,
            Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors, long firstBlockNumber, Memento rootMemento,
            MementoOperationHandler moh, long nvmDataSelectionBits) {

        String blockConfigurationName = EMPTY_STRING;
        boolean isStartingBlockConfigAdded = false;
        // Native descriptors need a single configuration; an existing mapping keeps its name
        // unless the management type changed.
        if (mappedBlockDescriptors.containsKey(blockDescriptor)) {
            blockConfigurationName = blockDescriptor.getStartingMappedBlockConfiguration().getName();
        } else {
            isStartingBlockConfigAdded = true;
            createNewMapping(blockDescriptor, mappedBlockConfigurations, nonMappedBlockConfigurations, mappedBlockDescriptors,
                    firstBlockNumber, rootMemento, moh, true, nvmDataSelectionBits);
            blockConfigurationName = getNewBlockConfigName(blockDescriptor, mappedBlockConfigurations, firstBlockNumber, rootMemento, moh);
        }

        if ((!isStartingBlockConfigAdded) && (blockDescriptor.getBlockManagementType()
                .equals(blockDescriptor.getPrevManagementType()))) {
            // do not do anything
            return;
        }
        //set name of mapped block configuration
        if (blockDescriptor.getStartingMappedBlockConfiguration() != null) {
            setBlockConfigurationName(blockDescriptor, blockConfigurationName, mappedBlockConfigurations, rootMemento,
                    blockDescriptor.getStartingMappedBlockConfiguration().getBlockConfigurationBlockNumber(), moh);
        }
    }

    /**
     * Creates new block configurations and maps it to a block
     *
     * @param blockDescriptor - Block Descriptor for which configurations will be created.
     * @param mappedBlockConfigurations - configurations which are mapped
     * @param nonMappedBlockConfigurations - configurations which are not mapped
     * @param mappedBlockDescriptors - list of mapped block descriptors
     * @param dataSelectionBits - nvm data selection bits
     * @param rootMemento - root memento
     * @param moh - MementoOperationHandler
     * @param blockNumber - block number
     * @param updateMappedConfiguration - boolean value to update the mapped configurations
     * @return - true if created new block configuration, false if configuration already exists
     */
    private boolean createNewMapping(BlockDescriptor blockDescriptor,
            Map<Long, BlockConfiguration> mappedBlockConfigurations, List<BlockConfiguration> nonMappedBlockConfigurations,
            Map<BlockDescriptor, BlockConfiguration> mappedBlockDescriptors, long blockNumber, Memento rootMemento,
            MementoOperationHandler moh, boolean updateMappedConfiguration, long dataSelectionBits) {

        // Returns true only when a brand-new configuration was created; reusing a leftover returns
        // false.
        boolean isNew = false;
        BlockConfiguration  newBlockConfiguration = null;
        if (nonMappedBlockConfigurations.size() > 0) {
            // A leftover configuration is reused first; its write-cycle count is reset to 10000
            // when outside the unsigned 32-bit range, and it leaves the leftover list so it is not
            // removed later.
            newBlockConfiguration = getBlockConfigurationIfAvailable(nonMappedBlockConfigurations,
                    blockDescriptor.getTargetBlockType(), blockDescriptor);
            if (newBlockConfiguration != null) {
                if (newBlockConfiguration.getBlockConfigurationNoOfWriteCycles() < 0 || newBlockConfiguration.getBlockConfigurationNoOfWriteCycles() > 0xFFFFFFFFL) {
                    newBlockConfiguration.setBlockConfigurationNoOfWriteCycles(10000, moh);
                    newBlockConfiguration.setBlockConfigurationNoOfWriteCyclesImporterInfo(8);
                }
                nonMappedBlockConfigurations.remove(newBlockConfiguration);
            }
        }
        if (newBlockConfiguration == null) {
            // With no leftover to reuse, a new configuration is added to the table.
            newBlockConfiguration = getNewBlockConfiguration(mappedBlockConfigurations.values(),
                    blockDescriptor.getTargetBlockType(), blockDescriptor.getName(), blockDescriptor.getBlockManagementType(),
                    rootMemento, moh);
            isNew = true;

        }

        if (null != newBlockConfiguration) {

            // Reused or new, the configuration gets the requested number, this descriptor's name
            // as reference and the target type.
            newBlockConfiguration.setBlockConfigurationBlockNumber(blockNumber, moh);
            newBlockConfiguration.setBlockConfigurationNumberImporterInfo(8);
            newBlockConfiguration.setReferencedBlockDescriptor(blockDescriptor.getName(), moh);

            newBlockConfiguration.setBlockConfigurationType(blockDescriptor.getTargetBlockType(), moh);

            // Only the starting configuration updates the descriptor's base number and starting
            // mapping; for example block 12 with 2 selection bits gives base 3.
            if (updateMappedConfiguration) {
                blockDescriptor.setBlockBaseNumber(blockNumber >> (int) dataSelectionBits, moh);

                blockDescriptor.setStartingMappedBlockConfiguration(newBlockConfiguration, moh);
                mappedBlockDescriptors.put(blockDescriptor, newBlockConfiguration);
            }

            mappedBlockConfigurations.put(new Long(blockNumber), newBlockConfiguration);
            // Flagged so setLocationAfterModuleChangingType gives it a location of its type.
            newBlockConfiguration.setModuleModified(true);
        }
        return isNew;
    }

    /**
     * Provides a non mapped Block configuration providing the target type.
     *
     * @param  blockConfigurations non map block configuration
     * @param  blockType config blocktype (EA or FEE)
     * @return BlockConfiguration - 1st match of available block configuation matching
     *        the given block type parameter.
     */
    private BlockConfiguration getBlockConfigurationIfAvailable(List<BlockConfiguration> blockConfigurations, BlockType blockType, BlockDescriptor block) {
        // For each element, a configuration referencing this descriptor by name is taken, else one
        // of the target type; the first element meeting either test wins, so a type match earlier
        // in the list is taken before a referencing one further on.
        for (BlockConfiguration blockConifuration : blockConfigurations) {
            if (null != blockConifuration.getReferencedBlockDescriptor() && blockConifuration.getReferencedBlockDescriptor().equals(block.getName())) {
                return blockConifuration;
            }
            if (blockType.equals(blockConifuration.getBlockConfigurationType())) {
                return blockConifuration;

            }
        }
        return null;
    }

    /**
     * Creates a new block configuration in the block configuration table.
     *
     * @param blockConfigurations Collection of all available configurations.
     * @param blockType config blocktype (EA or FEE)
     * @param nameOfBlockDescriptor block description name
     * @param blockManagementType  Block management type
     * @param rootMemento - root memento
     * @param moh - MementoOperationHandler
     * @return new block configuration object
     */
    private BlockConfiguration getNewBlockConfiguration(Collection<BlockConfiguration> blockConfigurations, BlockType blockType,
            String nameOfBlockDescriptor, String blockManagementType, Memento rootMemento, MementoOperationHandler moh) {

        // The new configuration is a memento added to the block configuration table: through the
        // handler using the factory when one is given, directly on the table otherwise.
        Memento tableMemento = rootMemento.getMemento(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE);

        // Use Memento framework to create new object

        Memento blockConfigMemento = null;
        if (moh != null) {
            blockConfigMemento = rootMemento.getFactory().getMemento(tableMemento, null);
            moh.setMemento(tableMemento.getPath(), blockConfigMemento);
        } else {
            blockConfigMemento = tableMemento.setMemento();
        }

        if (null != blockConfigMemento) {

            // The memento is cast to DataObjectMemento; its data object is used only when it is a
            // BlockConfiguration, otherwise null is returned.
            DataObject dataObject = ((DataObjectMemento) blockConfigMemento).getDataObject();

            if (dataObject instanceof BlockConfiguration) {

                BlockConfiguration blockConfiguration = (BlockConfiguration) dataObject;

                // A new configuration gets a random UUID as id, the target type, 10000 write
                // cycles and a location of its type from the location set.
                blockConfiguration.setBlockConfigurationId(UUID.randomUUID().toString(), moh);
                blockConfiguration.setBlockConfigurationType(blockType, moh);
                blockConfiguration.setBlockConfigurationNoOfWriteCycles(10000, moh);
                blockConfiguration.setBlockConfigurationNoOfWriteCyclesImporterInfo(8);
                String blockConfigurationType = blockConfiguration.getBlockConfigurationType().toString();
                String location = blockConfiguration.getLocation();
                if (EA_BLOCK.equals(blockConfigurationType)) {
                    searchAndSetLocation(blockConfiguration, EA_WITH_DOUBLE_SLASH, EA_SLASH, moh, location);
                }
                if (FEE_BLOCK.equals(blockConfigurationType)) {
                    searchAndSetLocation(blockConfiguration, FEE_WITH_DOUBLE_SLASH, FEE_SLASH, moh, location);
                }

                return blockConfiguration;
            }
        }
        return null;
    }

    /**
     * Replaces the candidate location set that searchAndSetLocation reads; must be called before
     * configureEaFeeModule.
     */
    public void setLocation(Set<String> location) {
        this.locationList = location;
    }

    /**
     * Stores the Fee module contexts used for the module lookup and the flash driver index search.
     */
    public void setFeeContexts(List<DCtxt> faFeeAndFeeModules) {
        this.faFeeAndFeeModules = faFeeAndFeeModules;
    }

    /**
     * Stores the Ea module contexts used for the module lookup and the EEPROM driver index search.
     */
    public void setEaContexts(List<DCtxt> eaAndEaModules) {
        this.eaAndEaModules = eaAndEaModules;
    }

}
