package eb.tresos.memas.backend.pagemanager;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.guidedconfig.api.gui.form.AbstractTableAction;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTTable;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTText;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.lib2.util.swt.UI;

import eb.tresos.memas.backend.IMemAsWidgetConstants;
import eb.tresos.memas.backend.MemAsBackend;
import eb.tresos.memas.configurator.MemoryModuleConfigurator;
import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.errorhandling.MemAsValidator;
import eb.tresos.memas.generated.nls.MemAsWizardNLS;
import eb.tresos.memas.pushservice.dataprovider.AbstractMemAsDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.ImageDescriptor;

/**
 * This class provides the functionality to update the memory module
 * configuration based on the block descriptors.
 * 
 */
public class UpdateMemoryModuleConfigAction extends AbstractTableAction {
	private static final String ICON_UPDATE_CONFIG = "icons/updateconfig.gif"; //$NON-NLS-1$
	private static final String MESSAGE_INFORMATION = "Information"; //$NON-NLS-1$
	private static final String MESSAGE_ERROR = "Error"; //$NON-NLS-1$

	/**
	 * Filled only when no block descriptor table is available. It is never cleared, so a shared
	 * instance accumulates statuses over repeated doRun calls.
	 */
	private Set<APIOperationStatus> statusSet = new LinkedHashSet<APIOperationStatus>();
	private MemAsBackend backend;
	private AbstractPage wizardPage;

	public UpdateMemoryModuleConfigAction(AbstractPage wizardPage) {
		super(ImageDescriptor.createFromImage(wizardPage
						.getImage(ICON_UPDATE_CONFIG)),
						null, MemAsWizardNLS.TOOLTIP_CONFIGURE_MEMORY_MODULES());
		this.wizardPage = wizardPage;
		this.backend = (MemAsBackend) wizardPage.getBackend();

	}

	/**
	 * Unattended constructor. wizardPage stays null, so results go to statusSet, no dialogs open
	 * and the EA and FEE sum fields are not updated.
	 */
	public UpdateMemoryModuleConfigAction(MemAsBackend backend) {
		super(ImageDescriptor.createFromImage(backend.getPage().getImage(ICON_UPDATE_CONFIG)),
							null, MemAsWizardNLS.TOOLTIP_CONFIGURE_MEMORY_MODULES());
		this.backend = backend;
	}

	/**
	 * Constructor to create a UpdateMemoryModuleConfigAction with a specific image and
	 * tooltip.
	 * 
	 * @param icon
	 *            picture for an action
	 * @param disabledIcon
	 *            picture for an action that is not available at the moment
	 * @param tooltip
	 *            hint for an action
	 */
	public UpdateMemoryModuleConfigAction(
			ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip) {
		// mandatory super constructor call
		super(icon, disabledIcon, tooltip);
	}

	@Override
	public void doRun() {
		// Both lists are shared by the validations below. Each check is reached only when the
		// earlier ones left result empty, so only the first entry of the failing check is
		// reported.
		List<ValidationResult> result = new ArrayList<ValidationResult>();
		List<String> changedMementos = new ArrayList<String>();
		SWTTable blockDescriptorTable = null;
		if (wizardPage != null) {
			blockDescriptorTable = (SWTTable) wizardPage
					.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS);
		}
		// check whether all modules which are used in blockdescriptors are available
		MemAsValidator.validateModuleAvalabilityForBlockDescriptors(DataModelHelpers.getAllBlockDescriptors(backend
					.getMemento()), backend.isFeeAvailable(), backend.isFlsAvailable(),
					backend.isEaAvailable(), backend.isEepAvailable(), result,
					changedMementos);
		// A missing module aborts before any transaction is begun, so the memento is left
		// unchanged.
		if (result.size() > 0) {
			APIOperationStatus status = result.get(0).getStatus();
			if (blockDescriptorTable != null) {
				MessageDialog.openError(blockDescriptorTable.getShell(), UpdateMemoryModuleConfigAction.MESSAGE_ERROR, status
									.formatMessage(32));
			} else {
				statusSet.add(status);
			}
			return;
		} 
		
		//Check if blocks with unique name exists
		MemAsValidator.validateNvRamBlockNameIsUnique(result, changedMementos, backend.getMemento());
		
		// Duplicate block names stop the run: the else branch with the transaction is skipped.
		if(result.size()>0) {
			APIOperationStatus status = result.get(0).getStatus();
			if (blockDescriptorTable != null) {
				String message=status.formatMessage(32)+ " " + MemAsWizardNLS.MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS();
				MessageDialog.openError(blockDescriptorTable.getShell(), UpdateMemoryModuleConfigAction.MESSAGE_ERROR, message);
			} 
			else {
				statusSet.add(status);
			}
		}
		else {
			//check whether blocknumber of blockdescriptor and all EA_Blocks and Fee_Blocks synchronized
			MemAsValidator.validateAllBlockConfigurationsBlockNumber(backend.getMemoryModuleDataProvider().getNvmDataSelectionBits(),backend.getMemento(),result,changedMementos);
			// Unlike the checks above, inconsistent block numbers are only reported; the
			// configuration below still runs.
			if(result.size()>0) {
				APIOperationStatus status = result.get(0).getStatus();
				if (blockDescriptorTable != null) {
					MessageDialog.openInformation(blockDescriptorTable.getShell(), UpdateMemoryModuleConfigAction.MESSAGE_INFORMATION, MemAsWizardNLS.MESSAGE_CONFIGURATOR_REPAIR_THE_INCONSISTENT_BLOCKNUMBERS());
				} 
				else {
					statusSet.add(status);
				}
			}
			// The transaction covers generation and the sum update. Validation runs only after the
			// commit.
			backend.getMementoOperationHandler().beginTransaction(
					MemAsWizardNLS.TRANSACTION_CREATING_CONFIGURATION());
			// all data is available so perform the memory module configuration
			doGenerateMemoryModuleConfig();
			// The sum text widgets exist only on the wizard page.
			if (wizardPage !=null){
				updateSumOfAllEaFeeBlockSize();
			}
			backend.getMementoOperationHandler().commitTransaction();
			backend.validate();
		}
	}

	/**
	 * This method is called after the module availability and block name checks
	 * passed to perform the configuration based on the block descriptors.
	 */
	private void doGenerateMemoryModuleConfig() {
		// Descriptors and configurations are read before configuring, so configureEaFeeModule
		// works on the memento state from before this run.
		List<BlockDescriptor> availableBlockDescriptors = DataModelHelpers
					.getAllBlockDescriptors(backend.getMemento());
		List<BlockConfiguration> availableBlockConfigurations = DataModelHelpers
					.getAllBlockConfigurations(backend.getMemento());
		AbstractMemAsDataProvider memoryModuleDataProvider = backend.getMemoryModuleDataProvider();
		
		Set<String> moduleLocation=memoryModuleDataProvider.getAllLocations();
		
		// The configurator is a shared INSTANCE. Location and EA and FEE contexts are overwritten
		// on every run and must be set before configureEaFeeModule.
		MemoryModuleConfigurator.INSTANCE.setLocation(moduleLocation);

		List<DCtxt> eaModules = backend.getEaModules();
		List<DCtxt> faFeeAndFeeModules = backend.getFaFeeAndFeeModules();
		
		MemoryModuleConfigurator.INSTANCE.setEaContexts(eaModules);
		MemoryModuleConfigurator.INSTANCE.setFeeContexts(faFeeAndFeeModules);
		
		MemoryModuleConfigurator.INSTANCE.configureEaFeeModule(availableBlockDescriptors,
																availableBlockConfigurations,
																backend.getMemoryModuleDataProvider().getNvmDataSelectionBits(),
															backend.getMemento(),
															backend.getMemoryModuleDataProvider().getEepGeneralContainers(),
															backend.getMemoryModuleDataProvider().getFlsGeneralContainers(),
															backend.getMemoryModuleDataProvider()
																		.getNvmJobPrioritization(),
															backend.getDCtxt(),
															backend.getMementoOperationHandler());
		// This refresh happens before the caller commits the transaction.
		if (UI.isWorkbenchRunning()) {
			// refresh the view
			backend.updateView();
		}
	}
	
	/**
	 * This method updates the panel to display the information about the
	 * summation of all EA and FEE block sizes.
	 */
	private void updateSumOfAllEaFeeBlockSize() {
		// Requires both text widgets to be present on wizardPage as SWTText.
		SWTText eaBlockSizeText = (SWTText) wizardPage
					.getWidget(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_EA_BLOCK_SIZE);
		SWTText feeBlockSizeText = (SWTText) wizardPage
					.getWidget(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_FEE_BLOCK_SIZE);
		eaBlockSizeText.getController().doSetValue(String.valueOf(getSumOfEaBlockSize()));
		feeBlockSizeText.getController().doSetValue(String.valueOf(getSumOfFeeBlockSize()));
		 
		// The sums are computed values, so both fields are made read-only.
		eaBlockSizeText.getController().doChangeEnablement(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_EA_BLOCK_SIZE, false);
		feeBlockSizeText.getController().doChangeEnablement(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_FEE_BLOCK_SIZE, false);
	}

	/**
	 * If a EA Block is available in the table, then add the available Block
	 * Size and return.
	 * 
	 * @return sum of all available EA_Block Size.
	 */
	private long getSumOfEaBlockSize() {
		// Re-reads the memento on every call. For example, EA blocks of size 16 and 32 plus a FEE
		// block of size 64 give 48 here. No EA block gives 0.
		long sumOfEaBlockSize = 0;
		for (BlockConfiguration blockConfiguration : DataModelHelpers.getAllBlockConfigurations(backend
					.getMemento())) {
			if (blockConfiguration.getBlockConfigurationType().equals(
						BlockType.EA_BLOCK)) {
				sumOfEaBlockSize += blockConfiguration.getBlockConfigurationBlockSize();
			}
		}
		return sumOfEaBlockSize;
	}

	/**
	 * If a Fee Block is available in the table, then add the available Block
	 * Size and return.
	 * 
	 * @return sum of all available FEE_Block Size.
	 */
	private long getSumOfFeeBlockSize() {
		// Same pattern as the EA sum, counting only FEE_BLOCK entries. The long total avoids
		// overflow when many sizes are added.
		long sumOfFeeBlockSize = 0;
		for (BlockConfiguration blockConfiguration : DataModelHelpers.getAllBlockConfigurations(backend
					.getMemento())) {
			if (blockConfiguration.getBlockConfigurationType().equals(
						BlockType.FEE_BLOCK)) {
				sumOfFeeBlockSize += blockConfiguration.getBlockConfigurationBlockSize();
			}
		}
		return sumOfFeeBlockSize;
	}


	public Set<APIOperationStatus> getStatusSet() {
		return statusSet;
	}

}
