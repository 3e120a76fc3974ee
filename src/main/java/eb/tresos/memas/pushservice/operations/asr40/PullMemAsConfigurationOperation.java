package eb.tresos.memas.pushservice.operations.asr40;

import dreisoft.tresos.guidedconfig.api.pushservice.AbstractPushEvent;

import eb.tresos.memas.pushservice.dataprovider.asr40.MemAsDataProvider;
import eb.tresos.memas.pushservice.events.PullMemAsConfigurationEvent;
import eb.tresos.memas.pushservice.operations.AbstractMemAsPullOperation;

/**
 * Pull operation for an AUTOSAR 4.0 based Memory Services configuration.
 */
public class PullMemAsConfigurationOperation extends AbstractMemAsPullOperation {

	@Override
	public void doInvoke(AbstractPushEvent event) {
		// make sure that the concrete event type is expected
		if(!(event instanceof PullMemAsConfigurationEvent)) {
			return;
		}

		// create a concrete data provider that knows how to
		// talk AUTOSAR 4.0 to the datamodel
		PullMemAsConfigurationEvent pullMemoryModuleConfigurationEvent = 
			(PullMemAsConfigurationEvent)event;
		pullMemoryModuleConfigurationEvent.setMemoryModuleDataProvider(
				new MemAsDataProvider(pullMemoryModuleConfigurationEvent));
		
	}

}
