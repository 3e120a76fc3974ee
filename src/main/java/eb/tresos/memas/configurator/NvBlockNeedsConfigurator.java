/*
 * Turns the NvBlockNeeds found in an AUTOSAR ECU extract into NvM block descriptor rows in a
 * memento table. configureNvBlockNeeds walks the component prototypes of the system's root
 * software composition and skips any needs whose name already appears in the table. For each new
 * name, createNewBlockDescriptor adds a row and updateBlockDescriptorValues fills it through one
 * helper per property group. The class is a stateless singleton. The optional
 * MementoOperationHandler is passed down to row creation and to most setters.
 */
package eb.tresos.memas.configurator;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.tresosdb.api.model.DataModelAccess;
import dreisoft.tresos.tresosdb.api.model.util.v2.ecuextract.EcuExtract;
import dreisoft.tresos.tresosdb.api.model.v2.autosartoplevelstructure.IAUTOSAR;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.INvBlockNeeds;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.IServiceNeeds;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.NvBlockNeedsReliabilityEnum;
import dreisoft.tresos.tresosdb.api.model.v2.commonstructure.serviceneeds.NvBlockNeedsWritingPriorityEnum;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.IAtomicSwComponentType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.components.INvBlockSwComponentType;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.composition.ISwComponentPrototype;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.nvblockcomponent.INvBlockDescriptor;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.IPerInstanceMemorySize;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcimplementation.ISwcImplementation;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.ISwcInternalBehavior;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.perinstancememory.IPerInstanceMemory;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.IRoleBasedDataAssignment;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.IRoleBasedPortAssignment;
import dreisoft.tresos.tresosdb.api.model.v2.swcomponenttemplate.swcinternalbehavior.servicemapping.ISwcServiceDependency;
import dreisoft.tresos.tresosdb.api.model.v2.systemtemplate.ISystem;

import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.datamodel.DataObject;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Configurator which uses the NVBlockNeeds definitions from AUTOSAR
 * definitions as base for the block descriptor list
 */
public class NvBlockNeedsConfigurator {
   /**
    * Instance of the NvBlockNeedsConfigurator.
    */
   public static final NvBlockNeedsConfigurator INSTANCE = new NvBlockNeedsConfigurator();

   /**
    * privat constructor
    */
   private NvBlockNeedsConfigurator(){
      // private constructor for singleton pattern
   }

   /**
    * Configures the NvBlockNeeds.
    * 
    * @param dCtxt
    *           The {@link DCtxt} which contains the AUTOSAR system
    *           description.
    * @param ecuId
    *           The AUTOSAR ECU extract id to be used.
    * @param status
    *           The {@link APIOperationStatus} for status feedback.
    * @param isFeeAvailable
    * @param rootMemento
    * @param moh
    *           The {@link MementoOperationHandler} to be used.
    * @return The number of block descriptors which have been added
    */
   public int configureNvBlockNeeds(final DCtxt dCtxt, final String ecuId, final APIOperationStatus status,
         final boolean isFeeAvailable, final Memento rootMemento, final MementoOperationHandler moh){
      // Counts only rows that were actually created; both early error exits return it as 0.
      int blocksAdded = 0;
      // Without an AUTOSAR root model nothing can be read, so an error status is recorded and 0 is
      // returned.
      IAUTOSAR autosarRoot = DataModelAccess.getRootFromAutosarModel(IAUTOSAR.class, dCtxt);
      if (autosarRoot == null) {
         status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NO_SYSTEM_MODEL_FOUND());
         return blocksAdded;
      }

      // get system and ECU extract
      EcuExtract ecuExtract = new EcuExtract(autosarRoot, ecuId);
      Object system = ecuExtract.getSystem();
      // A missing system or one that is not an ISystem is reported as a missing ECU extract, and
      // no blocks are added.
      if (system == null || !(system instanceof ISystem)) {
         status.addStatus(MemAsOperationStatus.ERROR_MEMAS_NO_ECU_EXTRACT_FOUND());
         return blocksAdded;
      }

      final ISystem systemRoot = (ISystem) system;

      // Only the components listed directly in the root software composition are visited.
      for (ISwComponentPrototype swcp : systemRoot.getRootSoftwareComposition().getSoftwareComposition()
            .getComponents().values()) {
         // Stays null for NvBlock component types, so setNvMPorts enables no RTE ports for their
         // descriptors.
         List<String> roles = null;
         // For NvBlock component types, each NvBlockDescriptor supplies the needs, and the row is
         // named after the descriptor's short name, not the needs' own name.
         if (swcp.getType() instanceof INvBlockSwComponentType) {
            for (INvBlockDescriptor descriptor : ((INvBlockSwComponentType) swcp.getType()).getNvBlockDescriptors()
                  .values()) {
               final INvBlockNeeds nvBlockNeeds = descriptor.getNvBlockNeeds();
               // The && short-circuits, so a name already present in the table never reaches
               // createNewBlockDescriptor and is not counted.
               if (!isServiceNeedsEvaluated(descriptor.getShortName(), rootMemento)
                     && createNewBlockDescriptor(nvBlockNeeds, rootMemento, descriptor.getShortName(), roles,
                           isFeeAvailable, moh)) {
                  blocksAdded++;
               }
            }
         } else if (swcp.getType() instanceof IAtomicSwComponentType) {
            // Atomic components contribute through the service dependencies of their internal
            // behavior.
            ISwcInternalBehavior intBeh = ((IAtomicSwComponentType) swcp.getType()).getInternalBehavior();
            for (ISwcServiceDependency serviceDependency : intBeh.getServiceDependencys().values()) {
               // Dependencies whose service needs are of any other kind are ignored.
               if (serviceDependency.getServiceNeeds() instanceof INvBlockNeeds) {
                  // Collect the roles of the assigned ports to decide which RTE ports are provided
                  roles = new ArrayList<>();
                  if (serviceDependency.getAssignedPorts() != null && !serviceDependency.getAssignedPorts().isEmpty()) {
                     for (IRoleBasedPortAssignment roleBasedPortAssignment : serviceDependency.getAssignedPorts()) {
                        roles.add(roleBasedPortAssignment.getRole());
                     }
                  }
                  // Here the row is named after the NvBlockNeeds' own short name.
                  final INvBlockNeeds nvBlockNeeds = (INvBlockNeeds) serviceDependency.getServiceNeeds();
                  if (!isServiceNeedsEvaluated(nvBlockNeeds.getShortName(), rootMemento)
                        && createNewBlockDescriptor(nvBlockNeeds, rootMemento, nvBlockNeeds.getShortName(), roles,
                              isFeeAvailable, moh)) {
                     blocksAdded++;
                  }
               }
            }
         }

      }

      return blocksAdded;

   }

   /**
    * Checks if a Servicen Needs is already evaluated or not
    * 
    * @param blockName
    * @param rootMemento
    * @return It is evaluated or not
    */
   private boolean isServiceNeedsEvaluated(final String blockName, final Memento rootMemento){
      // Scans every descriptor currently in the table and stops at the first exact, case-sensitive
      // name match.
      boolean isServiceNeedsEvaluated = false;
      final List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
      for (BlockDescriptor block : blockDescriptors) {
         // blockName is the receiver of equals, so it must not be null; a descriptor with a null
         // name simply does not match.
         if (blockName.equals(block.getName())) {
            isServiceNeedsEvaluated = true;
            break;
         }
      }
      return isServiceNeedsEvaluated;
   }

   /**
    * Creates a new descriptor - if passed values are valid
    * 
    * @param nvBlockNeeds
    * @param memento
    * @param blockName
    * @param roles
    * @param moh
    * @return block has been added or not
    */
   private boolean createNewBlockDescriptor(final INvBlockNeeds nvBlockNeeds, final Memento memento,
         final String blockName, final List<String> roles, final boolean isFeeAvailable, final MementoOperationHandler moh){

      boolean isBlockAdded = false;
      // All rows go into the NvM block descriptor table child of the given memento.
      Memento tableMemento = memento.getMemento(IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS);
      Memento blockDescMemento = null;
      // With a handler, the new row memento is built by the memento factory and attached through
      // the handler. Without one, the table creates the child itself.
      if (moh != null) {
         blockDescMemento = memento.getFactory().getMemento(tableMemento, null);
         moh.setMemento(tableMemento, blockDescMemento);
      } else {
         blockDescMemento = tableMemento.setMemento();
      }
      // The row counts as added only when its data object is a BlockDescriptor; otherwise false is
      // returned and nothing is filled in.
      if (blockDescMemento != null) {
         final DataObject dataObject = ((DataObjectMemento) blockDescMemento).getDataObject();
         if (dataObject instanceof BlockDescriptor) {
            isBlockAdded = true;
            final BlockDescriptor blockDescriptor = (BlockDescriptor) dataObject;
            // The name is what isServiceNeedsEvaluated matches later, so later runs skip this row.
            blockDescriptor.setName(blockName, moh);
            updateBlockDescriptorValues(nvBlockNeeds, moh, blockDescriptor, blockName, isFeeAvailable, roles);
         }
      }

      return isBlockAdded;
   }

   /**
    * Copies the plain flags first, then derives the lengths, counts, priority, management type,
    * target block type and ports. The helpers set separate properties, so their relative order
    * does not change the result.
    */
   private void updateBlockDescriptorValues(final INvBlockNeeds nvBlockNeeds, final MementoOperationHandler moh,
         final BlockDescriptor blockDescriptor, final String blockName, final boolean isFeeAvailable, final List<String> roles){
      // Values directly mapped
      blockDescriptor.setCalcRamBlockCrc(nvBlockNeeds.getCalcRamBlockCrc(), moh);
      blockDescriptor.setCheckStaticBlockId(nvBlockNeeds.getCheckStaticBlockId(), moh);
      blockDescriptor.setReadonly(nvBlockNeeds.getReadonly(), moh);
      blockDescriptor.setResistantToChangedSw(nvBlockNeeds.getResistantToChangedSw(), moh);
      blockDescriptor.setWriteOnlyOnce(nvBlockNeeds.getWriteOnlyOnce(), moh);
      blockDescriptor.setWriteVerification(nvBlockNeeds.getWriteVerification(), moh);
      // restoreAtStart selects the block for ReadAll, and storeAtShutdown selects it for WriteAll.
      blockDescriptor.setSelectBlockForReadAll(nvBlockNeeds.getRestoreAtStart(), moh);
      blockDescriptor.setSelectBlockForWriteAll(nvBlockNeeds.getStoreAtShutdown(), moh);

      // NvmBlockLength
      setNvmBlockLength(moh, blockDescriptor, nvBlockNeeds);

      // NvM NvBlockNum
      setNvmNvBlockNum(nvBlockNeeds, moh, blockDescriptor);

      // RomBlockNum and ROM block data address
      setRomBlockNumAndRomBlocDataAdress(nvBlockNeeds, blockName, moh, blockDescriptor);

      // NvMBlockPriority
      setNvmBlockPriority(nvBlockNeeds.getWritingPriority(), blockDescriptor, moh);

      // NvM Management Type and CRC-Type
      setNvMManagementTypeAndCRC(nvBlockNeeds, blockDescriptor, moh);

      // Depends only on the isFeeAvailable flag, not on the needs.
      setTargetBlockType(isFeeAvailable, moh, blockDescriptor);

      // Set Ports
      setNvMPorts(roles, blockDescriptor, moh);
   }

   /**
    * A FEE block is chosen when a FEE is available; otherwise an EA block is used.
    */
   private void setTargetBlockType(final boolean isFeeAvailable, final MementoOperationHandler moh,
         final BlockDescriptor blockDescriptor){
      if (isFeeAvailable) {
         blockDescriptor.setTargetBlockType(BlockType.FEE_BLOCK, moh);
      } else {
         blockDescriptor.setTargetBlockType(BlockType.EA_BLOCK, moh);
      }
   }

   /**
    * @param nvBlockNeeds
    * @param blockName
    * @param moh
    * @param blockDescriptor
    */
   private void setRomBlockNumAndRomBlocDataAdress(final INvBlockNeeds nvBlockNeeds, final String blockName,
         final MementoOperationHandler moh, final BlockDescriptor blockDescriptor){
      // A missing nRomBlocks leaves both ROM properties as they were.
      if (nvBlockNeeds.getNRomBlocks() != null) {
         blockDescriptor.setRomBlockNum(nvBlockNeeds.getNRomBlocks().longValue(), moh);
         // A count of 0 sets the ROM block number but no address. For a positive count and block
         // "Cfg", the address becomes "&CfgROM".
         if (nvBlockNeeds.getNRomBlocks() > 0) {
            blockDescriptor.setRomBlockDataAddress("&" + blockName + "ROM", moh);
         }
      }
   }

   /**
    * @param nvBlockNeeds
    * @param moh
    * @param blockDescriptor
    */
   private void setNvmNvBlockNum(final INvBlockNeeds nvBlockNeeds, final MementoOperationHandler moh,
         final BlockDescriptor blockDescriptor){
      // A missing nDataSets leaves the NvM NV block number unchanged.
      if (nvBlockNeeds.getNDataSets() != null) {
         blockDescriptor.setNvmNvBlockNum(nvBlockNeeds.getNDataSets().longValue(), moh);
      }
   }

   /**
    * @param moh
    * @param blockDescriptor
    * @param nvBlockNeeds
    */
   private void setNvmBlockLength(final MementoOperationHandler moh, final BlockDescriptor blockDescriptor,
         final IServiceNeeds nvBlockNeeds){
      // The length is reset to 0 first, so needs with no service dependency or no internal
      // behavior end up with length 0.
      blockDescriptor.setNvmBlockLength(0l, moh);
      ISwcServiceDependency swcServiceDependency = nvBlockNeeds.getSwcServiceDependency();
      if (swcServiceDependency != null && swcServiceDependency.getSwcInternalBehavior() != null) {
         ISwcInternalBehavior swcInternalBehavior = swcServiceDependency.getSwcInternalBehavior();

         // Only per-instance memories that the dependency's data assignments reference contribute
         // to the length.
         Set<IPerInstanceMemory> usedPimsSet = getPerInstanceMemoryForNvBlockNeeds(swcServiceDependency);
         long sum = 0;
         // Sizes are summed over every implementation of the behavior. For example, two
         // implementations that each list a 16-byte size for the same used PIM give 32.
         for (ISwcImplementation implementation : swcInternalBehavior.getImplementations()) {
            Set<? extends IPerInstanceMemorySize> perInstanceMemorySizes = implementation.getPerInstanceMemorySizes();
            for (IPerInstanceMemorySize iPerInstanceMemorySize : perInstanceMemorySizes) {
               IPerInstanceMemory perInstanceMemory = iPerInstanceMemorySize.getPerInstanceMemory();
               if (usedPimsSet.contains(perInstanceMemory)) {
                  long size = iPerInstanceMemorySize.getSize();
                  sum = sum + size;
               }
            }
         }

         blockDescriptor.setNvmBlockLength(sum, moh);
      }

   }

   /**
    * @param swcServiceDependency
    * @return Set of PerInstanceMemory objects
    */
   private Set<IPerInstanceMemory> getPerInstanceMemoryForNvBlockNeeds(final ISwcServiceDependency swcServiceDependency){
      // The set collapses duplicates, so a PIM assigned under several roles is looked up once per
      // size entry.
      Set<IPerInstanceMemory> perInstanceMemorySet = new HashSet<IPerInstanceMemory>();
      Set<? extends IRoleBasedDataAssignment> assignedDatas = swcServiceDependency.getAssignedDatas();
      IPerInstanceMemory usedPim = null;
      if (assignedDatas != null) {
         // A null set of assignments yields an empty set, and null assignment entries are skipped.
         // A null used PIM is still added, since HashSet accepts null.
         for (IRoleBasedDataAssignment iRoleBasedDataAssignment : assignedDatas) {
            if (iRoleBasedDataAssignment != null) {
               usedPim = iRoleBasedDataAssignment.getUsedPim();
               perInstanceMemorySet.add(usedPim);
            }
         }
      }
      return perInstanceMemorySet;
   }

   /**
    * @param roles
    * @param blockDescriptor
    * @param moh
    */
   private void setNvMPorts(final List<String> roles, final BlockDescriptor blockDescriptor,
         final MementoOperationHandler moh){
      // Each role is tested against all five port roles independently. Unknown roles are ignored,
      // and flags are only ever set to true, never cleared.
      if (roles != null && !roles.isEmpty()) {
         for (String role : roles) {
            if (BlockDescriptor.NVM_MIRROR.equals(role)) {
               blockDescriptor.setProvideRteMirrorPort(true, moh);
            }
            if (BlockDescriptor.NVM_ADMIN.equals(role)) {
               blockDescriptor.setProvideRteAdminPort(true, moh);
            }

            if(BlockDescriptor.NVM_NOTIFY_INIT_BLOCK.equals(role)){
               blockDescriptor.setProvideRteInitBlockPort(true, moh);
            }
            if(BlockDescriptor.NVM_NOTIFY_JOB_FINISHED.equals(role)){
               blockDescriptor.setProvideRteJobFinishedPort(true, moh);
            }
            if(BlockDescriptor.NVM_SERVICE.equals(role)){
               blockDescriptor.setProvideRteServicePort(true, moh);
            }
         }

      }
   }

   /**
    * @param nvBlockNeeds
    * @param blockDescriptor
    * @param moh
    */
   private void setNvMManagementTypeAndCRC(final INvBlockNeeds nvBlockNeeds, final BlockDescriptor blockDescriptor,
         final MementoOperationHandler moh){
      // Unlike most setters in this class, the management type and CRC setters here take no
      // handler.
      final NvBlockNeedsReliabilityEnum reliability = nvBlockNeeds.getReliability();
      // Error correction maps to redundant management with no CRC type, whatever the data set
      // count.
      if (NvBlockNeedsReliabilityEnum.ERRORCORRECTION == reliability) {
         blockDescriptor.setBlockManagementType(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_REDUNDANT);
         blockDescriptor.setNvmBlockCRCType(null);
      } else {
         // A missing nDataSets counts as 1, so the block is treated as a single native block. A
         // count of 0 also falls into the below-2 branches.
         long nDataSets = 1;
         if (nvBlockNeeds.getNDataSets() != null) {
            nDataSets = nvBlockNeeds.getNDataSets();
         }

         // No protection uses no CRC: native for fewer than 2 data sets, dataset management for 2
         // or more.
         if ((NvBlockNeedsReliabilityEnum.NOPROTECTION == reliability) && (nDataSets < 2)) {
            blockDescriptor.setBlockManagementType(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE);
            blockDescriptor.setNvmBlockCRCType(null);
         } else if ((NvBlockNeedsReliabilityEnum.NOPROTECTION == reliability) && (nDataSets > 1)) {
            blockDescriptor.setBlockManagementType(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET);
            blockDescriptor.setNvmBlockCRCType(null);
         } else if ((NvBlockNeedsReliabilityEnum.ERRORDETECTION == reliability) && (nDataSets < 2)) {
            blockDescriptor.setBlockManagementType(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE);
            blockDescriptor.setNvmBlockCRCType(BlockDescriptor.NVM_CRC32);
         } else if ((NvBlockNeedsReliabilityEnum.ERRORDETECTION == reliability) && (nDataSets > 1)) {
            blockDescriptor.setBlockManagementType(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET);
            blockDescriptor.setNvmBlockCRCType(BlockDescriptor.NVM_CRC32);
         } else {
            blockDescriptor.setBlockManagementType(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_NATIVE);
            blockDescriptor.setNvmBlockCRCType(BlockDescriptor.NVM_CRC16);
         }
      }
   }

   /**
    * @param priority
    * @param blockDescriptor
    * @param moh
    */
   private void setNvmBlockPriority(final NvBlockNeedsWritingPriorityEnum priority, final BlockDescriptor blockDescriptor,
         final MementoOperationHandler moh){
      // HIGH maps to 0, MEDIUM to 64 and LOW to 192. A null or any other priority leaves the
      // descriptor's priority unchanged.
      if (NvBlockNeedsWritingPriorityEnum.HIGH == priority) {
         blockDescriptor.setNvmBlockPriority(0, moh);
      } else if (NvBlockNeedsWritingPriorityEnum.MEDIUM == priority) {
         blockDescriptor.setNvmBlockPriority(64, moh);
      } else if (NvBlockNeedsWritingPriorityEnum.LOW == priority) {
         blockDescriptor.setNvmBlockPriority(192, moh);
      }
   }
}
