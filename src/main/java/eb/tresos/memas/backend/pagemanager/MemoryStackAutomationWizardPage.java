package eb.tresos.memas.backend.pagemanager;

import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTGroup;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;

import org.eclipse.swt.widgets.Composite;

/**
 * Single Wizard page for unattended wizard.
 * 
 */
public class MemoryStackAutomationWizardPage extends AbstractPage {
	private static final String MEM_AS_UNATENDED_WIZARD = "Memory Stack Automation"; //$NON-NLS-1$
	/**
	 * Despite its name, this text is returned as the page description.
	 */
	private static final String ID_TOOLTIP_AUTOCONFIGURE = "Please select the actions to perform"; //$NON-NLS-1$
	private static final String ID_TITLE_GROUP_RESET_VALUES = "Memory Stack Editor Actions"; //$NON-NLS-1$

	private static final String ID = "MemoryStackAutomationPage"; //$NON-NLS-1$

	/**
	 * Widget id of the group that holds both label and checkbox pairs.
	 */
	public static final String WIDGETID_GROUP = "GroupWidget1"; //$NON-NLS-1$

	/**
	 * memento id of the checkbox for evaluating the NV block needs
	 */
	public static final String MEMENTOID_CHECKBOX_EV_NV_BLOCK_NEEDS =
			"CheckboxEvaluateNVBlockNeedsMemento"; //$NON-NLS-1$
	/**
	 * String for label creation
	 */
	public static final String ID_LABEL_CHECKBOX_EV_NV_BLOCK_NEEDS =
			"Evaluate NV Block Needs And Run MemoryStackConfigurator"; //$NON-NLS-1$

	/**
	 * id for widget : label for check box of ev block needs
	 */
	public static final String WIDGETID_LABEL_EV_NV_BLOCK_NEEDS = "Ev_Block_Needs"; //$NON-NLS-1$

	/**
	 * id for widget: checkbox for evaluating the NV block needs
	 */
	public static final String WIDGETID_CHECKBOX_EV_NV_BLOCK_NEEDS = "CheckboxEvBlockNeeds"; //$NON-NLS-1$

	/**
	 * memento id of the checkbox for running the memory stack configurator
	 */
	public static final String MEMENTOID_CHECKBOX_MEM_STACK_CONFIGURATOR =
			"CheckboxMemoryStackConfiguratorMemento"; //$NON-NLS-1$
	/**
	 * id for widget : label for check box of memory stack configurator
	 */
	public static final String WIDGETID_LABEL_MEM_STACK_CONFIGURATOR = "Mem_Stack_Configurator"; //$NON-NLS-1$

	/**
	 * id for widget: checkbox for checkin button for run memory stack configurator
	 */
	public static final String WIDGETID_CHECKBOX_MEM_STACK_CONFIGURATOR =
			"CheckboxMemStackConfigurator"; //$NON-NLS-1$

	/**
	 * String for label creation
	 */
	public static final String ID_LABEL_CHECKBOX_MEM_STACK_CONFIGURATOR =
			"Run MemoryStackConfigurator"; //$NON-NLS-1$

	@Override
	public String doGetId() {
		return MemoryStackAutomationWizardPage.ID;
	}

	@Override
	public String doGetTitle() {
		return MemoryStackAutomationWizardPage.MEM_AS_UNATENDED_WIZARD;
	}

	@Override
	public String doGetDescription() {
		return MemoryStackAutomationWizardPage.ID_TOOLTIP_AUTOCONFIGURE;
	}

	/**
	 * Each checkbox is bound to a memento id. MemoryStackAutomationBackend reads the same ids in
	 * doValidate, so the values must stay identical in both classes.
	 */
	@Override
	protected void doCreateControls(Composite composite) {
		WidgetFactory factory = getWidgetFactory();
		SWTGroup group = factory.createGroup(composite, MemoryStackAutomationWizardPage.WIDGETID_GROUP,
									WidgetFactory.GroupDecoration.TITLE,
									WidgetFactory.GroupLayout.VERTICAL,
									MemoryStackAutomationWizardPage.ID_TITLE_GROUP_RESET_VALUES);
		// Creation order sets the order inside the vertical group: each label comes directly
		// before its checkbox.
		factory
				.createLabel(group,
							MemoryStackAutomationWizardPage.WIDGETID_LABEL_EV_NV_BLOCK_NEEDS,
							MemoryStackAutomationWizardPage.WIDGETID_LABEL_EV_NV_BLOCK_NEEDS,
							MemoryStackAutomationWizardPage.ID_LABEL_CHECKBOX_EV_NV_BLOCK_NEEDS);
		factory.createCheckBox(group,
							MemoryStackAutomationWizardPage.WIDGETID_CHECKBOX_EV_NV_BLOCK_NEEDS,
							MemoryStackAutomationWizardPage.MEMENTOID_CHECKBOX_EV_NV_BLOCK_NEEDS);
		// Separates the first label and checkbox pair from the second.
		factory.createSpacer(group, 2, 1);
		factory
				.createLabel(group,
							MemoryStackAutomationWizardPage.WIDGETID_LABEL_MEM_STACK_CONFIGURATOR,
							MemoryStackAutomationWizardPage.WIDGETID_LABEL_MEM_STACK_CONFIGURATOR,
							MemoryStackAutomationWizardPage.ID_LABEL_CHECKBOX_MEM_STACK_CONFIGURATOR);
		factory.createCheckBox(group,
							MemoryStackAutomationWizardPage.WIDGETID_CHECKBOX_MEM_STACK_CONFIGURATOR,
							MemoryStackAutomationWizardPage.MEMENTOID_CHECKBOX_MEM_STACK_CONFIGURATOR);

		// Called once, after all widgets exist, so the group is laid out with its full content.
		factory.layout(composite);
	}
}
