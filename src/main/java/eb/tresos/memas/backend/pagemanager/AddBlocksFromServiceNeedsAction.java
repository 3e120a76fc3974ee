package eb.tresos.memas.backend.pagemanager;

import dreisoft.tresos.guidedconfig.api.context.ECUConfigContext;
import dreisoft.tresos.guidedconfig.api.gui.form.AbstractTableAction;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTTable;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.swt.UI;

import eb.tresos.memas.backend.IMemAsWidgetConstants;
import eb.tresos.memas.backend.MemAsBackend;
import eb.tresos.memas.configurator.NvBlockNeedsConfigurator;
import eb.tresos.memas.generated.nls.MemAsWizardNLS;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;

import java.util.LinkedHashSet;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This class is used for adding all the data blocks that shall be updated
 * from BSW modules.
 * 
 */
public class AddBlocksFromServiceNeedsAction extends AbstractTableAction {
	private static final String ICON_ADD_BLOCKS_SERVICE_NEEDS = "icons/addblocksfromserviceneeds.gif"; //$NON-NLS-1$
	private static final String MESSAGE_INFORMATION = "Information"; //$NON-NLS-1$
	private static final String MESSAGE_ERROR = "Error"; //$NON-NLS-1$

	/**
	 * Holds statuses only when there is no block descriptor table to show dialogs on. The
	 * LinkedHashSet keeps report order and drops duplicates. It is never cleared, so repeated
	 * doRun calls add to the same set.
	 */
	private Set<APIOperationStatus> statusSet = new LinkedHashSet<APIOperationStatus>();
	private MemAsBackend backend = null;
	private AbstractPage widgetPage = null;

	public AddBlocksFromServiceNeedsAction(AbstractPage widgetPage) {
		// mandatory super constructor call
		super(ImageDescriptor.createFromImage(widgetPage.getImage(ICON_ADD_BLOCKS_SERVICE_NEEDS)), null,
				MemAsWizardNLS.TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS());
		this.widgetPage = widgetPage;
		backend = (MemAsBackend) widgetPage.getBackend();
	}

	/**
	 * Used for unattended runs. widgetPage stays null, so doRun reports through statusSet instead
	 * of message dialogs.
	 */
	public AddBlocksFromServiceNeedsAction(MemAsBackend backend) {
		// mandatory super constructor call
		super(ImageDescriptor.createFromImage(backend.getPage().getImage(ICON_ADD_BLOCKS_SERVICE_NEEDS)), null,
				MemAsWizardNLS.TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS());
		this.backend = backend;
	}

	/**
	 * Constructor to create a AddBlocksFromServiceNeedsAction with a specific
	 * image and tooltip.
	 * 
	 * @param icon
	 *            picture for an action
	 * @param disabledIcon
	 *            picture for an action that is not available at the moment
	 * @param tooltip
	 *            hint for an action
	 */
	public AddBlocksFromServiceNeedsAction(
			ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip) {
		// mandatory super constructor call
		super(icon, disabledIcon, tooltip);
	}

	/**
	 * The method calls configureNvBlockNeeds() of the NvBlockNeedsConfigurator.
	 * Depending on the number of added blocks it displays a message dialog or,
	 * without a block descriptor table, collects a status message. Afterwards
	 * it validates the backend and updates its view if the workbench is running.
	 * 
	 */
	@Override
	public void doRun() {
		int addedBlocks = 0;
		SWTTable blockDescriptorTable = null;
		if (widgetPage != null) {
			blockDescriptorTable = (SWTTable) widgetPage.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS);
		}

		// Starts as OK and is handed to the configurator. It is inspected only when no block was
		// added.
		APIOperationStatus status = APIOperationStatus.getOkStatus();
		ECUConfigContext ecuConfigContext = (ECUConfigContext) backend.getContexts().get("ECUConfigContext");
		String ecuId = ((String) ecuConfigContext.getAttribute("ecuid"));

		// Begun before configuring and committed right after, so every block added by
		// configureNvBlockNeeds belongs to this one transaction.
		backend.getMementoOperationHandler().beginTransaction(MemAsWizardNLS.TRANSACTION_ADD());

		addedBlocks = NvBlockNeedsConfigurator.INSTANCE.configureNvBlockNeeds(ecuConfigContext.getDCtxt(), ecuId,
				status, backend.isFeeAvailable(), backend.getMemento(), backend.getMementoOperationHandler());
		backend.getMementoOperationHandler().commitTransaction();
		// A positive count is reported even if status is not OK. An error is shown or collected
		// only when nothing was added.
		if (addedBlocks > 0) {
			if (blockDescriptorTable != null) {
				MessageDialog.openInformation(blockDescriptorTable.getShell(), AddBlocksFromServiceNeedsAction.MESSAGE_INFORMATION, addedBlocks
										+ " " + MemAsWizardNLS.MESSAGE_NVM_SERVICE_NEEDS_ADDED());
			} else {
				// For the automation task
				MemAsOperationStatus infoNvmBlocksAdded = MemAsOperationStatus.CODE_INFO_MEMAS_NVM_BLOCKS_ADDED(
						String.valueOf(addedBlocks));
				statusSet.add(infoNvmBlocksAdded);
			}
		} else {
			if (status.isOk()) {
				if (blockDescriptorTable != null) {
					MessageDialog.openInformation(blockDescriptorTable.getShell(), AddBlocksFromServiceNeedsAction.MESSAGE_INFORMATION,
												MemAsWizardNLS.MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED());
				} else {
					MemAsOperationStatus infoNvmBlocksAlreadyAdded = MemAsOperationStatus
							.CODE_INFO_MEMAS_NVM_BLOCKS_ALREADY_ADDED();
					statusSet.add(infoNvmBlocksAlreadyAdded);
				}
			} else {
				if (blockDescriptorTable != null) {
					MessageDialog.openError(blockDescriptorTable.getShell(), AddBlocksFromServiceNeedsAction.MESSAGE_ERROR, status.getErrorMessage(
							true, false));
				} else {
					// The configurator's own status is collected, so the caller sees its severity
					// and message unchanged.
					statusSet.add(status);
				}
			}
		}
		// Runs on every path, including error. updateView is skipped when no workbench is running,
		// as in headless runs.
		backend.validate();
		if (UI.isWorkbenchRunning()) {
			backend.updateView();
		}
	}

	/**
	 * 
	 * @return set of status messages
	 */
	public Set<APIOperationStatus> getStatusSet() {
		// Returns the live set, not a copy; later doRun calls keep adding to what the caller
		// holds.
		return statusSet;
	}
}
