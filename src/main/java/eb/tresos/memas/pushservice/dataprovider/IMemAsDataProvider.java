package eb.tresos.memas.pushservice.dataprovider;

import dreisoft.tresos.lib2.api.log.APIOperationStatus;

/**
 * 
 * Interface for data providers for
 * MemoryService specific information
 *
 */

public interface IMemAsDataProvider {

	/**
	 * Pulls MemoryModule specific configuration.
	 * 
	 * @param status
	 *            the operation status for error reporting
	 */
	public void pullMemoryModuleConfiguration(APIOperationStatus status);


}
