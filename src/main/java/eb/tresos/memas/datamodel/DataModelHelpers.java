package eb.tresos.memas.datamodel;

import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DataModelHelpers {

    /**
     * This method fetch all available Block Descriptor (NVM Block Descriptor Configuration) data object from MEMENTO
     * @param rootMemento root memento
     * @return list of BlockDescriptor
     */
	public static List<BlockDescriptor> getAllBlockDescriptors(Memento rootMemento) {
		List<BlockDescriptor> blockDescriptors = new LinkedList<BlockDescriptor>();
		// A missing descriptor table gives an empty list, never null. Every child must be a
		// DataObjectMemento or the cast throws. Children with no bound data object are skipped.
		Memento blockDescriptorMemento = rootMemento.getMemento(IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS);
		if (null != blockDescriptorMemento) {
			for (Memento blockMemento: blockDescriptorMemento.getChildren()) {
				BlockDescriptor blockDescriptor = (BlockDescriptor)((DataObjectMemento)blockMemento).getDataObject();
				if (blockDescriptor != null) {
					blockDescriptors.add(blockDescriptor);
				}
			}				
		}
		return blockDescriptors;
	}

	/**
     * This method fetch all available Block Configuration data objects from MEMENTO
     * @param rootMemento root memento
     * @return list of BlockConfiguration
     */
	public static List<BlockConfiguration> getAllBlockConfigurations(Memento rootMemento) {
		List<BlockConfiguration> blockConfigurations = new LinkedList<BlockConfiguration>();
		// The same rules as for descriptors apply: no table means an empty list, and unbound
		// children are skipped.
		Memento blockConfigurationMemento = rootMemento.getMemento(IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE);
		if (null != blockConfigurationMemento) {
			for (Memento blockMemento: blockConfigurationMemento.getChildren()) {
				BlockConfiguration blockConfiguration = (BlockConfiguration)((DataObjectMemento)blockMemento).getDataObject();
				if (blockConfiguration != null) {
					blockConfigurations.add(blockConfiguration);
				}
			}				
		}
		return blockConfigurations;
	}

	/**
	 * Finds the Block Descriptor with the given name.
	 * @param availbleBlockDescriptors Block Descriptors to search
	 * @param referencedBlockDescriptor name of the referenced Block Descriptor
	 * @return the matching Block Descriptor, or null if none matches
	 */
	public static BlockDescriptor getReferencedBlockDescriptor(
			List<BlockDescriptor> availbleBlockDescriptors, String referencedBlockDescriptor) {

		// The first descriptor whose name equals the argument wins. A null argument or a null name
		// never matches.
		for (BlockDescriptor blockDescriptor : availbleBlockDescriptors) {
			if (blockDescriptor.getName() != null &&
					blockDescriptor.getName().equals(referencedBlockDescriptor)){
				return blockDescriptor;
			}
		}
		return null;
	}

	/**
	 * This method used to find next available Unique Block Descriptor name from configuration.
	 * @param rootMemento
	 * @return
	 */
	public static String getUniqueBlockDescriptorName(Memento rootMemento) {
		 // variable hold available unique Block Descriptor name
		String uniqueName = null;
		if(null != rootMemento) {
			// variable hold configured Block Descriptor names
			Map<String, BlockDescriptor> blockDescNames = new HashMap<String, BlockDescriptor>();			
			// get list of Block Descriptor objects
			List<BlockDescriptor> blockDescriptors = DataModelHelpers.getAllBlockDescriptors(rootMemento);
			// populate configured Block Descriptor names in block Desc names variable
			for(BlockDescriptor blockDesc : blockDescriptors) {
				// Descriptors with duplicate names collapse into one key; only the key set is
				// used.
				blockDescNames.put(blockDesc.getName(), blockDesc);
			}
			// get next unique Block Descriptor name
			for (int index = 1; index < 65536; index++) {
				uniqueName = "NvM_Block_" + index;
				if (!blockDescNames.containsKey(uniqueName)) {
					break;
				}
			}
		}
		// return unique Block Descriptor name
		return uniqueName;
	}

	public static Memento getOrCreateSubMemento(Memento parent, String id, String tableMementoId) {
		Memento memento = null;
		Memento parentMemento = null;
		if (null != parent) {
			parentMemento = parent;
			// Table mementos are only looked up or created under a root parent. Otherwise id is
			// looked up directly under parent. With a null id the result is the table memento, or
			// null.
			if (null!=tableMementoId && parent.isRootMemento()) {
				parentMemento = parent.getMemento(tableMementoId);
				if(parentMemento == null) {
					parentMemento = parent.setMemento(tableMementoId);
				}
				memento = parentMemento;
			}
            if (null != id) {
            	memento = parentMemento.getMemento(id);
    			if(memento == null) {
                   	// The test is on the original parent. Under root the new child gets id as its
                   	// name; under any other parent an unnamed child is created.
                   	if(null != id && parent.isRootMemento()){
                		memento = parentMemento.setMemento(id);
                	} else {
                		memento = parentMemento.setMemento();
                    }
    			}
            }
		}
		return memento;
	}
}
