package eb.tresos.memas.backend.pagemanager;

import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.backend.MemAsBackend;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;

import java.util.List;

import org.eclipse.core.runtime.IStatus;

/**
 * The unattended wizard is used to configure the NVM BSW modules.
 * MemoryModule, NvRam manager and/or fiwi(fee) depending on the data blocks
 * have to be configured.
 * 
 */
public class MemoryStackAutomationBackend extends MemAsBackend {

	/**
	 * Both flags are refreshed only in doValidate. doIsRunPossible therefore reflects the checkbox
	 * state as of the last validation.
	 */
	private boolean shouldRunMemStackConfigurator;

	private boolean shouldRunEvNvBlockNeeds;

	/**
	 * id for getMemento: get the checkbox memento on top of wizardmemento
	 */
	public static final String MEMENTOID_CHECKBOX_MEM_STACK_CONFIGURATOR = "CheckboxMemoryStackConfiguratorMemento"; //$NON-NLS-1$
	/**
	 * Must equal the memento id the wizard page binds to its checkbox; otherwise the flag always
	 * reads the memento's default.
	 */
	public static final String MEMENTOID_CHECKBOX_EV_NV_BLOCK_NEEDS = "CheckboxEvaluateNVBlockNeedsMemento"; //$NON-NLS-1$

	@Override
	public void doShowPage(final AbstractPage page) {
		// do nothing here
	}

	@Override
	public boolean doIsRunPossible() {
		return (this.shouldRunMemStackConfigurator || this.shouldRunEvNvBlockNeeds);
	}

	@Override
	public List<ValidationResult> doValidate() {

		Memento rootMemento = getMemento();

		shouldRunEvNvBlockNeeds = rootMemento.getBoolean(MEMENTOID_CHECKBOX_EV_NV_BLOCK_NEEDS);
		shouldRunMemStackConfigurator = rootMemento.getBoolean(MEMENTOID_CHECKBOX_MEM_STACK_CONFIGURATOR);
		return super.doValidate();
	}

	/**
	 * This method is called by unattended processing.<br>
	 * Calls "doRun()" of the action classes selected by the checkboxes and
	 * collects their status messages.
	 */
	@Override
	public List<APIOperationStatus> doRun() {
		// refresh the memento table before running the actions
		super.createTableMementos();

		UpdateMemoryModuleConfigAction updateMemoryModuleConfigAct =
				new UpdateMemoryModuleConfigAction(this);

		if (shouldRunEvNvBlockNeeds) {
			AddBlocksFromServiceNeedsAction addBlocksAction =
					new AddBlocksFromServiceNeedsAction(this);
			addBlocksAction.doRun();
			statusSet.addAll(addBlocksAction.getStatusSet());
			updateMemoryModuleConfigAct.doRun();

			// run the configuration again if validation still reports results
			List<ValidationResult> resultList = doValidate();
			// doValidate also re-reads both checkbox flags from the memento.
			if (resultList.size() > 0) {
				updateMemoryModuleConfigAct.doRun();
			}
		}

		if (shouldRunMemStackConfigurator) {
			updateMemoryModuleConfigAct.doRun();
		}

		statusSet.addAll(updateMemoryModuleConfigAct.getStatusSet());
		return super.doRun();
	}

	@Override
	protected void doUpdateErrors() {
		List<ValidationResult> validationResults = doValidate();
		boolean errorExists = false;
		for (ValidationResult validationResult : validationResults) {
			APIOperationStatus status = validationResult.getStatus();
			// Every validation status is recorded, including warnings and infos, not only errors.
			statusSet.add(status);
			int severity = status.getSeverity();
			if (!errorExists && severity == IStatus.ERROR) {
				errorExists = true;
			}
		}
		if (errorExists) {
			statusSet.add(MemAsOperationStatus.ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE());
		}
		// errors receives the whole statusSet, so statuses collected from the actions in doRun are
		// reported here too.
		errors.addAll(statusSet);
	}
}
