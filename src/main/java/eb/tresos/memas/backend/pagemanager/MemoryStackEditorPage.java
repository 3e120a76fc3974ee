/*
 * Builds the editor page's widgets. doCreateControls asks the page's widget factory for two
 * titled, vertical groups. The first group holds the NvM block descriptor table. The second holds
 * the Ea/Fee block configuration table and two text fields for the size sums. The composite is
 * laid out last. Each table is bound to a memento table id and gets parallel arrays of column
 * memento ids and header titles, so entry i of one array must match entry i of the other. Two
 * descriptor columns are then limited to fixed value lists by their position. The doGet methods
 * return constant strings for the page's id, title and description.
 */
package eb.tresos.memas.backend.pagemanager;

import dreisoft.tresos.guidedconfig.api.gui.WidgetFactory;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTGroup;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTTable;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;

import eb.tresos.memas.backend.IMemAsWidgetConstants;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.memento.IMemAsMementoConstants;

import org.eclipse.swt.widgets.Composite;

/**
 * Page of the Memory Stack Editor: the tables of the NvM block descriptors
 * and of the Ea/Fee block configurations, and the sums of their block sizes.
 * 
 */
public class MemoryStackEditorPage extends AbstractPage {
	private static final String MEM_AS_EDITOR = "Memory Stack Editor"; //$NON-NLS-1$
	private static final String ID_DESCRIPTION = "Configure the NvM blocks and their Ea and Fee blocks"; //$NON-NLS-1$
	private static final String ID_TITLE_GROUP_BLOCK_DESCRIPTORS = "NvM Block Descriptors"; //$NON-NLS-1$
	private static final String ID_TITLE_GROUP_BLOCK_CONFIGURATIONS = "Ea/Fee Block Configurations"; //$NON-NLS-1$

	private static final String ID = "MemoryStackEditorPage"; //$NON-NLS-1$

	/**
	 * Widget ids that doCreateControls passes to createGroup for the descriptor group and the
	 * configuration group.
	 */
	public static final String WIDGETID_GROUP_BLOCK_DESCRIPTORS = "GroupBlockDescriptors"; //$NON-NLS-1$
	public static final String WIDGETID_GROUP_BLOCK_CONFIGURATIONS = "GroupBlockConfigurations"; //$NON-NLS-1$

	/**
	 * memento ids of the block descriptor columns, in the order of their tool tips
	 */
	private static final String[] BLOCK_DESCRIPTOR_COLUMNS = {
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_NAME,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_MANAGEMENT_TYPE,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_CRC,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_LENGTH,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_RAM_BLOCK,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_ROM_BLOCK,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_READALL,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_WRITEALL,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET,
			IMemAsMementoConstants.MEMENTO_BLOCK_DESCRIPTOR_COL_CHECK_STATIC_BLOCKID };
	/**
	 * Header titles in the same order as BLOCK_DESCRIPTOR_COLUMNS, twelve of each, so title i
	 * labels column i. For example, index 1 "Type" is the management type column and index 9
	 * "Priority" is the job priority column; the range settings in doCreateControls depend on
	 * these two positions.
	 */
	private static final String[] BLOCK_DESCRIPTOR_TITLES = { "Name", "Type", "No. Datasets", "CRC", "Size", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
			"RAM Block", "ROM Block", "Read All", "Write All", "Priority", "Target", "Check Static Block ID" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$ //$NON-NLS-6$ //$NON-NLS-7$

	/**
	 * memento ids of the block configuration columns, in the order of their tool tips
	 */
	private static final String[] BLOCK_CONFIGURATION_COLUMNS = {
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NAME,
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_COL_TYPE,
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER,
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_BLOCK_SIZE,
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_IMMEDIATE_DATA,
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_DEVICE_INDEX,
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE,
			IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK,
			IMemAsMementoConstants.MEMENTO_BLOCK_LOCATION_MODULE };
	/**
	 * Nine titles, matching the nine ids of BLOCK_CONFIGURATION_COLUMNS position by position, so
	 * index 8 "Location" heads MEMENTO_BLOCK_LOCATION_MODULE.
	 */
	private static final String[] BLOCK_CONFIGURATION_TITLES = { "Name", "Type", "Block Number", "Size", //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			"Immediate Data", "Device", "Write Cycles", "NvM Block", "Location" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	/**
	 * Values offered in the management type column (index 1) of the descriptor table, in the order
	 * native, redundant, dataset.
	 */
	private static final String[] MANAGEMENT_TYPES = { BlockDescriptor.BLOCK_MANAGEMENT_TYPE_NATIVE, BlockDescriptor.BLOCK_MANAGEMENT_TYPE_REDUNDANT, BlockDescriptor.BLOCK_MANAGEMENT_TYPE_DATASET };
	/**
	 * Values offered in the job priority column (index 9), from high to low.
	 */
	private static final String[] PRIORITIES = { BlockDescriptor.BLOCK_DESCRIPTOR_JOB_PRIORITY_HIGH, BlockDescriptor.BLOCK_DESCRIPTOR_JOB_PRIORITY_MEDIUM, BlockDescriptor.BLOCK_DESCRIPTOR_JOB_PRIORITY_LOW };

	@Override
	public String doGetId() {
		return MemoryStackEditorPage.ID;
	}

	@Override
	public String doGetTitle() {
		return MemoryStackEditorPage.MEM_AS_EDITOR;
	}

	@Override
	public String doGetDescription() {
		return MemoryStackEditorPage.ID_DESCRIPTION;
	}

	@Override
	protected void doCreateControls(Composite composite) {
		WidgetFactory factory = getWidgetFactory();
		// Created before the configuration group, so it is the first child of the composite and
		// its table is the first table in the window.
		SWTGroup blockDescriptorsGroup = factory.createGroup(composite, MemoryStackEditorPage.WIDGETID_GROUP_BLOCK_DESCRIPTORS,
									WidgetFactory.GroupDecoration.TITLE,
									WidgetFactory.GroupLayout.VERTICAL,
									MemoryStackEditorPage.ID_TITLE_GROUP_BLOCK_DESCRIPTORS);
		SWTTable blockDescriptorTable = factory.createTable(blockDescriptorsGroup,
									IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS,
									IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS,
									MemoryStackEditorPage.BLOCK_DESCRIPTOR_COLUMNS,
									MemoryStackEditorPage.BLOCK_DESCRIPTOR_TITLES);
		// setRange selects the column by index into BLOCK_DESCRIPTOR_COLUMNS: 1 is the management
		// type and 9 is the job priority. Inserting or reordering entries in that array moves
		// these columns, so both indexes here must move with them.
		blockDescriptorTable.getColumnDescriptions()[1].setRange(MemoryStackEditorPage.MANAGEMENT_TYPES);
		blockDescriptorTable.getColumnDescriptions()[9].setRange(MemoryStackEditorPage.PRIORITIES);
		SWTGroup blockConfigurationsGroup = factory.createGroup(composite, MemoryStackEditorPage.WIDGETID_GROUP_BLOCK_CONFIGURATIONS,
									WidgetFactory.GroupDecoration.TITLE,
									WidgetFactory.GroupLayout.VERTICAL,
									MemoryStackEditorPage.ID_TITLE_GROUP_BLOCK_CONFIGURATIONS);
		// The return value is dropped because none of the configuration columns gets a value
		// range.
		factory.createTable(blockConfigurationsGroup,
							IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_CONFIGURATIONS,
							IMemAsMementoConstants.MEMENTO_BLOCK_CONFIGURATION_TABLE,
							MemoryStackEditorPage.BLOCK_CONFIGURATION_COLUMNS,
							MemoryStackEditorPage.BLOCK_CONFIGURATION_TITLES);
		// The label strings are the keys that EditorWindow.text looks for in the tests; it reads
		// the Text control that directly follows each label.
		factory.createText(blockConfigurationsGroup, IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_EA_BLOCK_SIZE,
							"Sum of Ea block sizes"); //$NON-NLS-1$
		factory.createText(blockConfigurationsGroup, IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_FEE_BLOCK_SIZE,
							"Sum of Fee block sizes"); //$NON-NLS-1$

		// Called once, after every group, table and text field exists, so the layout covers all of
		// them.
		factory.layout(composite);
	}
}
