/*
 * A base for data providers built around one configuration event. It holds EEP and FLS general
 * containers, a job-prioritization flag and a location set, which subclasses are expected to
 * assign. The getters return these fields as they stand, so callers may see null before a subclass
 * assigns them.
 */
package eb.tresos.memas.pushservice.dataprovider;

import dreisoft.tresos.datamodel2.api.model.DCtxt;

import eb.tresos.memas.pushservice.events.AbstractMemAsConfigurationEvent;

import java.util.List;
import java.util.Set;

/**
 * 
 * Abstract base class for data providers for
 * MemoryService specific information
 *
 */
public abstract class AbstractMemAsDataProvider implements IMemAsDataProvider {
	
	/**
	 * Set once in the constructor and never reassigned.
	 */
	protected final AbstractMemAsConfigurationEvent m_memoryModuleConfigurationEvent;
	
	/**
	 * The getters hand out this same list object, not a copy.
	 */
	protected List<DCtxt> m_eepGeneralContainers = null;
	protected List<DCtxt> m_flsGeneralContainers = null;
	protected boolean m_nvmJobPrioritization = false;
	protected Set<String> allLocations = null;


	public AbstractMemAsDataProvider(AbstractMemAsConfigurationEvent memoryModuleConfigurationEvent) {
		m_memoryModuleConfigurationEvent = memoryModuleConfigurationEvent;
	}
	
	/**
	 * Each concrete provider supplies this value; the base class stores nothing for it.
	 */
	public abstract long getNvmDataSelectionBits();

	public List<DCtxt> getEepGeneralContainers() {
		return m_eepGeneralContainers;
	}

	public List<DCtxt> getFlsGeneralContainers() {
		return m_flsGeneralContainers;
	}
	
	public boolean getNvmJobPrioritization() {
		return m_nvmJobPrioritization;
	}
	
	public Set<String> getAllLocations() {
		return allLocations;
	}


}
