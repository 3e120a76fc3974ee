/*
 * Binds the memory configuration page's block-descriptor and block-configuration tables to the
 * wizard backend. doShowPage must run first: it stores the page, and doInitBackend then replaces
 * the descriptor table's controller and attaches converters, cell editor factories, actions and
 * tool tips. After that the backend refreshes the view and validates. The inner actions, cell
 * editor factories and controller read m_page and m_memWizardBackend from the enclosing instance,
 * and the combo factories rebuild their value ranges from the current selection each time an
 * editor opens. The descriptor with NvRAM block identifier 1 cannot be deleted and has most of its
 * cell editors withheld.
 */
package eb.tresos.memas.backend.pagemanager;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.gui.databinding.MementoOperationHandler;
import dreisoft.tresos.guidedconfig.api.gui.form.AbstractTableAction;
import dreisoft.tresos.guidedconfig.api.gui.form.AbstractTableRowCellEditorFactory;
import dreisoft.tresos.guidedconfig.api.gui.form.ComboBoxCellEditorFactory;
import dreisoft.tresos.guidedconfig.api.gui.form.ISWTWidget;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTTable;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTTableController;
import dreisoft.tresos.guidedconfig.api.gui.form.SWTText;
import dreisoft.tresos.guidedconfig.api.gui.form.ValueConverter;
import dreisoft.tresos.guidedconfig.api.gui.page.AbstractPage;
import dreisoft.tresos.guidedconfig.api.memento.Memento;

import eb.tresos.memas.backend.IMemAsWidgetConstants;
import eb.tresos.memas.backend.MemAsBackend;
import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.datamodel.DataObject;
import eb.tresos.memas.errorhandling.MemAsValidator;
import eb.tresos.memas.generated.nls.MemAsWizardNLS;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.memento.IMemAsMementoConstants;
import eb.tresos.memas.pushservice.dataprovider.AbstractMemAsDataProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.widgets.Composite;

/**
 * Page manager class for handling page related events and validation.
 */
public class MemoryConfigurationPage {

	/**
	 * Icon loaded from the page by the DeleteBlockDescriptorAction constructor.
	 */
	private static final String ICON_DELETE_BLOCK_DESCRIPTOR = "icons/delete_obj.gif"; //$NON-NLS-1$
	/**
	 * Compared with BlockType.toString() in setColumnLocation to decide which module locations an
	 * Ea block may choose from.
	 */
	private static final String EA_BLOCK = "EA_BLOCK"; //$NON-NLS-1$
	private static final String FEE_BLOCK = "FEE_BLOCK"; //$NON-NLS-1$
	/**
	 * Substrings a module location must contain to be offered for an Ea or a Fee block
	 * configuration, respectively.
	 */
	private static final String EA = "/Ea"; //$NON-NLS-1$
	private static final String FEE = "/Fee"; //$NON-NLS-1$
	/**
	 * Column name that selects the location branch of MemasComboCellEditer.doCreateCellEditor.
	 */
	private static final String LOCATION = "Location"; //$NON-NLS-1$
	/** The current instance of the backend */
	private MemAsBackend m_memWizardBackend = null;

	/** A reference on the current page. */
	protected AbstractPage m_page;
	/**
	 * Both converters are created in doInitBackend; the name converter serves column 0, and one
	 * address converter instance is shared by columns 5 and 6.
	 */
	private NameValueConverter m_nameConvereter;
	private BlockAddressValueConverter m_blockAdderssConverter;

	/**
	 * Constructor.
	 * 
	 * @param wizardBackend The wizard backend.
	 */
	public MemoryConfigurationPage(MemAsBackend wizardBackend) {
		// The backend supplies the memento tree, widget factory, data provider and module
		// availability flags that every member of this class reads.
		m_memWizardBackend = wizardBackend;
	}

	/**
	 * The page has to be stored before doInitBackend, because every widget lookup goes through
	 * m_page; updateView and validate then run against the fully prepared tables.
	 */
	public void doShowPage(AbstractPage page) {
		m_page = page;
		this.doInitBackend();
		m_memWizardBackend.updateView(m_page);
		m_memWizardBackend.validate();
	}

	/**
	 * Registers the SWT table with the corresponding memento path to the
	 * controller.
	 */
	@SuppressWarnings("nls")
	protected void doInitBackend() {
		// Root memento; its NvM block descriptor child supplies the memento path bound to the
		// replacement table controller.
		Memento mementoRoot = m_memWizardBackend.getMemento();

		// prepare table block configurations
		SWTTable blockConfigurationsTable = (SWTTable) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_CONFIGURATIONS);
		// The update action is appended to the configuration table after a separator.
		blockConfigurationsTable.addTableActionSeparator();
		blockConfigurationsTable.addTableAction(new UpdateMemoryModuleConfigAction(m_page));
		// prepare table block descriptors
		SWTTable blockDescriptorTable = (SWTTable) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS);
		// add table actions
		blockDescriptorTable.addTableAction(new DeleteBlockDescriptorAction());
		// set window icon
		blockDescriptorTable.getShell().setImage(m_page.getImage("icons/memas.gif")); //$NON-NLS-1$

		// remove the default controller for widget table...
		SWTTableController origController = blockDescriptorTable.getController();
		// ...and set a new one
		// this controller is derived from the default one in order to
		// extend its functionality
		SWTTableController controller = new BlockDescriptorTableController(blockDescriptorTable, mementoRoot
				.getMemento(IMemAsMementoConstants.MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS).getPath());
		// The original controller is unregistered and the derived BlockDescriptorTableController
		// is registered in its place, so the add, remove, duplicate and type-change overrides
		// below handle the descriptor table.
		m_memWizardBackend.getWidgetFactory().unregisterWidgetController(origController);
		m_memWizardBackend.getWidgetFactory().registerWidgetController(controller);

		// glue valueConverters with columns
		m_nameConvereter = new NameValueConverter();
		// Each converter is initialised on the descriptor table before it is attached to its
		// columns further down.
		m_blockAdderssConverter = new BlockAddressValueConverter();
		m_nameConvereter.doInit(blockDescriptorTable);
		m_blockAdderssConverter.doInit(blockDescriptorTable);
		// The Ea and Fee size sums are computed once, here during page set-up; nothing else in
		// this class recomputes them.
		updateSumOfAllEaFeeBlockSize();
		
		blockDescriptorTable.addTableActionSeparator();
		// The action for adding blocks from service needs comes after a separator, behind the
		// delete action.
		blockDescriptorTable.addTableAction(new AddBlocksFromServiceNeedsAction(m_page));
		
		// controller update
		blockDescriptorTable.getColumnDescriptions()[0].setValueConverter(m_nameConvereter);
		// RAM and ROM block address columns share one converter instance, so both are checked with
		// validateBlockAddress.
		blockDescriptorTable.getColumnDescriptions()[5].setValueConverter(m_blockAdderssConverter);
		blockDescriptorTable.getColumnDescriptions()[6].setValueConverter(m_blockAdderssConverter);
		// Clears the operation history once the set-up steps above are done, so later undo starts
		// from the initialised state.
		blockDescriptorTable.getController().getMementoOperationHandler().resetOperationHistory();

		// set custom cell editors
		blockDescriptorTable.getColumnDescriptions()[0].setCellEditorFactory(new MemasRowCellEditor()); //Name
		// The column name "No. Datasets" makes MemasRowCellEditor allow editing only for
		// dataset-managed blocks.
		blockDescriptorTable.getColumnDescriptions()[2].setCellEditorFactory(new MemasRowCellEditor("No. Datasets")); //No. Datasets //$NON-NLS-1$
		// The "CRC" name makes the combo range depend on whether the selected block is block 1.
		blockDescriptorTable.getColumnDescriptions()[3].setCellEditorFactory(new MemasComboCellEditer("CRC")); //CRC //$NON-NLS-1$
		blockDescriptorTable.getColumnDescriptions()[4].setCellEditorFactory(new MemasRowCellEditor()); //Size
		blockDescriptorTable.getColumnDescriptions()[5].setCellEditorFactory(new MemasRowCellEditor()); //RAM block address
		blockDescriptorTable.getColumnDescriptions()[6].setCellEditorFactory(new MemasRowCellEditor()); //ROM block address
		// Created without a column name, so the Priority combo takes the generic path and is
		// withheld for block 1.
		blockDescriptorTable.getColumnDescriptions()[9].setCellEditorFactory(new MemasComboCellEditer()); //Priority 
		// Target Block Column
		String[] targetBlocktypes = getRequiredTargetBlockType();
		// Initial target range; the "Target" combo recomputes it from backend availability each
		// time its editor opens.
		blockDescriptorTable.getColumnDescriptions()[10].setRange(targetBlocktypes);
		blockDescriptorTable.getColumnDescriptions()[10].setCellEditorFactory(new MemasComboCellEditer("Target")); //$NON-NLS-1$
		//Device Column
		blockConfigurationsTable.getColumnDescriptions()[5].setCellEditorFactory(new MemasComboCellEditer("Device")); //$NON-NLS-1$
		//Block Management Type Column
		blockDescriptorTable.getColumnDescriptions()[1].setCellEditorFactory(new MemasComboCellEditer("Type")); //$NON-NLS-1$
		//Location Column
		blockConfigurationsTable.getColumnDescriptions()[8].setCellEditorFactory(new MemasComboCellEditer(LOCATION)); //Location
		
		
		// tool tips block descriptor tab
		blockDescriptorTable.getColumnDescriptions()[0].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_NAME());
		blockDescriptorTable.getColumnDescriptions()[1].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_TYPE());
		blockDescriptorTable.getColumnDescriptions()[2].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_NO_DATASET());
		blockDescriptorTable.getColumnDescriptions()[3].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_CRC());
		blockDescriptorTable.getColumnDescriptions()[4].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_SIZE());
		blockDescriptorTable.getColumnDescriptions()[5].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_RAM_BLOCK_ADDR());
		blockDescriptorTable.getColumnDescriptions()[6].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_ROM_BLOCK_ADDR());
		blockDescriptorTable.getColumnDescriptions()[7].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_READ_ALL());
		blockDescriptorTable.getColumnDescriptions()[8].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_WRITE_ALL());
		blockDescriptorTable.getColumnDescriptions()[9].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_PRIO());
		blockDescriptorTable.getColumnDescriptions()[10].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_TARGET());
		blockDescriptorTable.getColumnDescriptions()[11].setToolTip(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID());
		
		// Refreshes the table so the new editors, ranges and tool tips take effect.
		blockDescriptorTable.update();

		// tool tips block configuration tab
		blockConfigurationsTable.getColumnDescriptions()[0].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_NAME());
		blockConfigurationsTable.getColumnDescriptions()[1].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_TYPE());
		blockConfigurationsTable.getColumnDescriptions()[2].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_NUMBER());
		blockConfigurationsTable.getColumnDescriptions()[3].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_SIZE());
		blockConfigurationsTable.getColumnDescriptions()[4].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_IMMEDIATE());
		blockConfigurationsTable.getColumnDescriptions()[5].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_DEVICE());
		blockConfigurationsTable.getColumnDescriptions()[6].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_WRITE_CYCLES());
		blockConfigurationsTable.getColumnDescriptions()[7].setToolTip(MemAsWizardNLS.TOOLTIP_EAFEEBLOCK_NVMBLOCK());
		blockConfigurationsTable.getColumnDescriptions()[8].setToolTip(MemAsWizardNLS.TOOLTIP_MEMORY_MODULE_LOCATION());

		blockConfigurationsTable.update();
	}

	/**
	 * Deletes the selected NvM block descriptors
	 * 
	 */
	public class DeleteBlockDescriptorAction extends AbstractTableAction {
		/**
		 * Constructor.
		 */
		public DeleteBlockDescriptorAction() {
			// No separate disabled icon is passed.
			this(ImageDescriptor.createFromImage(m_page.getImage(ICON_DELETE_BLOCK_DESCRIPTOR)), null,
					MemAsWizardNLS.TOOLTIP_DELETE_NVM_BLOCK());
		}

		/**
		 * {@inheritDoc}
		 */
		public void doRun() {
			SWTTable blockDescriptorTable = (SWTTable) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS);
			int[] rows = blockDescriptorTable.getSelections();
			// The row indices are handed to the table's controller, and the last remaining row is
			// selected afterwards.
			blockDescriptorTable.getController().doRemoveRows(rows);
			// go to last row and select it afterwards
			blockDescriptorTable.setSelection(blockDescriptorTable.getNumberOfRows() - 1);

		}

		/**
		 * Set the enablement of the action
		 */
		
		public void doUpdateEnablement() {
			SWTTable blockDescriptorTable = (SWTTable) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS);
			Memento[] selectedmementolist = blockDescriptorTable.getSelectedMementos();
			
			// Only the first selected row decides enablement. For example, a selection of block 3
			// followed by block 1 enables the action, and the removal then skips block 1. An empty
			// selection disables it.
			if (null != selectedmementolist && selectedmementolist.length > 0) {
				Memento firstmemento = selectedmementolist[0];
				// If the first memento or its data object is null, setEnabled is not called and
				// the previous enablement stays.
				if (null != firstmemento) {
					// The cast relies on every selected row memento being a DataObjectMemento that
					// holds a BlockDescriptor.
					DataObjectMemento dataobjectmemento = (DataObjectMemento) firstmemento;
					BlockDescriptor blockdesc = (BlockDescriptor) dataobjectmemento.getDataObject();
					if (null != blockdesc) {
						// Block 1 is the static block, so deleting it is never offered when it is
						// the first selection.
						if (blockdesc.getNvRamBlockIdentifier() == 1L) {
							setEnabled(false);
						}
						else {
							setEnabled(true);
						}
					}
				}
			}
			else {
				setEnabled(false);
			}
		}

		/**
		 * Constructor.
		 * 
		 * @param icon The icon for this action.
		 * @param disabledIcon The disabled icon for this action.
		 * @param tooltip The description of this action.
		 */
		public DeleteBlockDescriptorAction(ImageDescriptor icon, ImageDescriptor disabledIcon, String tooltip) {
			super(icon, disabledIcon, tooltip);
		}
	}

	/**
	 * Combo editor factory that, for the column named at construction, rewrites the column's value
	 * range from the selected row just before the editor is built; unnamed instances take the
	 * generic path, which withholds the editor for block 1.
	 */
	public class MemasComboCellEditer extends ComboBoxCellEditorFactory {
		/**
		 * Null when built with the no-argument constructor, which selects the generic path in
		 * doCreateCellEditor.
		 */
		String m_columnName;

		public MemasComboCellEditer(){
		}
		
		MemasComboCellEditer(String coloumnName){
			m_columnName = coloumnName;
		}
		/**
		 * {@inheritDoc}
		 * Overwritten in order to adapt the value range or to disable the cell editor
		 */
		@SuppressWarnings("unchecked")
		@Override
		public CellEditor doCreateCellEditor(Composite parent) {
			SWTTable blockDescriptorTable = (SWTTable) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS);
			SWTTable blockConfigurationsTable = (SWTTable) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_CONFIGURATIONS);

			// The target range is re-derived from current availability; block 1 still gets this
			// editor.
			if ("Target".equals(m_columnName)) { //$NON-NLS-1$
				String[] targetBlockTypes = getRequiredTargetBlockType();
				blockDescriptorTable.getColumnDescriptions()[10].setRange(targetBlockTypes);
				return super.doCreateCellEditor(parent);
			}
			if ("CRC".equals(m_columnName)) { //$NON-NLS-1$
				// With no selection the CRC range is left as it was last set.
				if (blockDescriptorTable.getSelectedMementos().length > 0) {
					Memento rowMemento = blockDescriptorTable.getSelectedMementos()[0];
					if (null != rowMemento) {
						DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
						if (dataObject instanceof BlockDescriptor) {
							BlockDescriptor blockDescriptor = (BlockDescriptor) dataObject;
							// Block 1 gets CRC8, CRC16 and CRC32; any other block, for example
							// block 5, additionally gets the NONE option.
							if (1L == blockDescriptor.getNvRamBlockIdentifier()) {
								// static block (ID 1) always needs a CRC
								String[] crcTypesForBlock1 = { BlockDescriptor.BLOCK_DESCRIPTOR_CRC_TYPE_CRC8, BlockDescriptor.BLOCK_DESCRIPTOR_CRC_TYPE_CRC16, BlockDescriptor.BLOCK_DESCRIPTOR_CRC_TYPE_CRC32 };
								blockDescriptorTable.getColumnDescriptions()[3].setRange(crcTypesForBlock1);
							}
							else {
								// other blocks may also have no CRC
								String[] crcTypes = { BlockDescriptor.BLOCK_DESCRIPTOR_CRC_TYPE_NONE, BlockDescriptor.BLOCK_DESCRIPTOR_CRC_TYPE_CRC8, BlockDescriptor.BLOCK_DESCRIPTOR_CRC_TYPE_CRC16, BlockDescriptor.BLOCK_DESCRIPTOR_CRC_TYPE_CRC32 };
								blockDescriptorTable.getColumnDescriptions()[3].setRange(crcTypes);
							}
						}
					}
				}
				return super.doCreateCellEditor(parent);
			}
			if (LOCATION.equals(m_columnName)) {
				// Reads the first selected row of the configuration table.
				Memento rowMemento = blockConfigurationsTable.getSelectedMementos()[0];
				if (null != rowMemento) {
					DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
					if (dataObject instanceof BlockConfiguration) {
						BlockConfiguration blockConfiguration = (BlockConfiguration) dataObject;
						BlockType blockConfigurationType = blockConfiguration.getBlockConfigurationType();
						// A modified module may pick among provider locations of its type; an
						// unmodified one is offered only its current location, so the combo holds
						// a single value.
						boolean moduleModified = blockConfiguration.isModuleModified();
						if (moduleModified) {
							setColumnLocation(blockConfigurationsTable, blockConfigurationType);
						} else {
							String location = blockConfiguration.getLocation();
							String[] pathLocation = { location };
							blockConfigurationsTable.getColumnDescriptions()[8].setRange(pathLocation);
						}
					}
				}
				return super.doCreateCellEditor(parent);
			}
			// Ea blocks get the AS paths of the EEP general containers and Fee blocks those of the
			// FLS containers. If the list is null, or the type is neither, the range is left
			// unchanged.
			if ("Device".equals(m_columnName)) { //$NON-NLS-1$
				Memento rowMemento = blockConfigurationsTable.getSelectedMementos()[0];
				String[] deviceValue = null;
				if (null != rowMemento) {
					DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
					if (dataObject instanceof BlockConfiguration) {
						BlockConfiguration blockConfiguration = (BlockConfiguration) dataObject;
						if (blockConfiguration.getBlockConfigurationType() == BlockType.EA_BLOCK) {
							List<DCtxt> eepGenerals = m_memWizardBackend.getMemoryModuleDataProvider().getEepGeneralContainers();
							if (null != eepGenerals) {
						
								// The array is sized to the container list and filled in list
								// order; for example, two EEP containers give two path entries.
								deviceValue = new String[eepGenerals.size()];
								int eepIndex = 0;
								for (DCtxt eepGeneral : eepGenerals) {
									deviceValue[eepIndex++]=eepGeneral.getPathWithoutType("ASPath"); //$NON-NLS-1$
								}
								blockConfigurationsTable.getColumnDescriptions()[5].setRange(deviceValue);
							}
						}
						else if (blockConfiguration.getBlockConfigurationType() == BlockType.FEE_BLOCK) {
							List<DCtxt> flsGenerals = m_memWizardBackend.getMemoryModuleDataProvider().getFlsGeneralContainers();
							if (null != flsGenerals) {
								deviceValue = new String[flsGenerals.size()];
								int flsIndex = 0;
								for (DCtxt flsGeneral : flsGenerals) {
									deviceValue[flsIndex++]=flsGeneral.getPathWithoutType("ASPath"); //$NON-NLS-1$
								}
								blockConfigurationsTable.getColumnDescriptions()[5].setRange(deviceValue);
							}
						}
					}
				}
				return super.doCreateCellEditor(parent);
			}	
			// Generic path, used by the Priority and Type columns: the editor is withheld when the
			// selected descriptor is block 1.
			if (blockDescriptorTable.getSelectedMementos().length > 0) {
				Memento rowMemento = blockDescriptorTable.getSelectedMementos()[0];
				if (null != rowMemento) {
					DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
					if (dataObject instanceof BlockDescriptor) {
						BlockDescriptor blockDescriptor = (BlockDescriptor) dataObject;
						if (1L == blockDescriptor.getNvRamBlockIdentifier()) {
							// static block (ID 1) is not editable
							return null;
						}
					}
				}
			}
		return super.doCreateCellEditor(parent);
		}
		/**
		 * Keeps provider locations containing "/Ea" for EA_BLOCK or "/Fee" for FEE_BLOCK, for
		 * example keeping a path with an "/Ea" segment only for Ea blocks. Any other type leaves
		 * column 8's range unchanged.
		 */
		private void setColumnLocation(SWTTable blockConfigurationsTable, BlockType blockConfigurationType) {
			AbstractMemAsDataProvider memoryModuleDataProvider = m_memWizardBackend.getMemoryModuleDataProvider();
			Set<String> moduleLocation = memoryModuleDataProvider.getAllLocations();
			if (EA_BLOCK.equals(blockConfigurationType.toString())) {
				String[] array = moduleLocation.stream().filter(moduleLoc -> moduleLoc.contains(EA)).toArray(String[]::new);
				blockConfigurationsTable.getColumnDescriptions()[8].setRange(array);
			}
			if (FEE_BLOCK.equals(blockConfigurationType.toString())) {
				String[] array = moduleLocation.stream().filter(moduleLoc -> moduleLoc.contains(FEE)).toArray(String[]::new);
				blockConfigurationsTable.getColumnDescriptions()[8].setRange(array);
			}	
		}
	}

	/**
	 * Row editor factory whose null result leaves the cell non-editable; it looks at the selected
	 * row, not at the row argument.
	 */
	public class MemasRowCellEditor extends AbstractTableRowCellEditorFactory {
		String m_columnName;
		
	    public MemasRowCellEditor() {
	    }
	    
	    public MemasRowCellEditor(String coloumnName) {
			m_columnName = coloumnName;
		}
		/**
		 * {@inheritDoc}
		 * Overwritten in order to disable cell editor
		 */
		@Override
		public CellEditor doCreateCellEditor(int row, Composite parent) {
			SWTTable blockDescriptorTable = (SWTTable) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TABLE_BLOCK_DESCRIPTORS);
			// Takes the first selected descriptor row to decide editability.
			Memento rowMemento = blockDescriptorTable.getSelectedMementos()[0];
			if (null != rowMemento) {
				DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
				if (dataObject instanceof BlockDescriptor) {
					BlockDescriptor blockDescriptor = (BlockDescriptor) dataObject;
					if (1L == blockDescriptor.getNvRamBlockIdentifier()) {
						// static block (ID 1) is not editable
						return null;
					}
					// For the dataset-count column, an editor is created only when the block
					// management type equals NVM_BLOCK_MANAGEMENT_TYPE_DATASET; otherwise null
					// disables the cell.
					if((null != m_columnName) && "No. Datasets".equals(m_columnName)){  //$NON-NLS-1$
						String blockManagementType = blockDescriptor.getBlockManagementType();
						if(blockManagementType.equals(BlockDescriptor.NVM_BLOCK_MANAGEMENT_TYPE_DATASET)){
							return super.doCreateCellEditor(row, parent);
						}
						else{
							return null;
						}
					}
				}
			}
			return super.doCreateCellEditor(row, parent);
		}
	}
	/**
	 * Controller bound to the NvM block descriptor memento path; it wraps row edits in
	 * transactions on its operation handler and adjusts dependent fields.
	 */
	private class BlockDescriptorTableController extends SWTTableController {
	    public BlockDescriptorTableController(SWTTable table, String mementoPath) {
	    	super(table, mementoPath);
	    }
	    
	    /**
	     * Sets a proper name and initial values when adding a new block descriptor.
	     * 
	     * @see dreisoft.tresos.guidedconfig.api.gui.form.SWTTableController#doAddRow()
	     */
	    public void doAddRow() {
	    	MementoOperationHandler moh = getMementoOperationHandler();
			// Creating the row and setting all its defaults share one transaction, so they are
			// recorded together.
			moh.beginTransaction(MemAsWizardNLS.TRANSACTION_ADD());
	    	// The memento factory creates a new child of the table memento, and setMemento
	    	// attaches it.
	    	Memento rowMemento = getWidgetMemento().getFactory().getMemento(getWidgetMemento(), null);
	    	moh.setMemento(getWidgetMemento(), rowMemento);
	    	if (rowMemento instanceof DataObjectMemento) {
				if (((DataObjectMemento) rowMemento).getDataObject() instanceof BlockDescriptor) {
					BlockDescriptor newBlockDescriptor = (BlockDescriptor) ((DataObjectMemento) rowMemento).getDataObject();
					// set initial value for a new block descriptor
					newBlockDescriptor.setName(DataModelHelpers.getUniqueBlockDescriptorName(m_memWizardBackend.getMemento()), moh);
					newBlockDescriptor.setBlockManagementType(BlockDescriptor.BLOCK_MANAGEMENT_TYPE_NATIVE, moh);
					// Defaults: no CRC, length 1, one NV block, no ROM block, priority 64.
					newBlockDescriptor.setNvmBlockCRCType(null, moh);
					newBlockDescriptor.setNvmBlockLength(1L, moh);
					newBlockDescriptor.setNvmNvBlockNum(1L, moh);
					newBlockDescriptor.setRomBlockNum(0L, moh);
					newBlockDescriptor.setNvmBlockPriority(64L, moh);
					// The target defaults to FEE when both Fee and Fls are available, else to EA
					// when both Ea and Eep are; if neither pair is available it stays unset. This
					// follows the same order as getRequiredTargetBlockType.
					if (m_memWizardBackend.isFeeAvailable() && m_memWizardBackend.isFlsAvailable()) {
						newBlockDescriptor.setTargetBlockType(BlockType.FEE_BLOCK, moh);
					} else if (m_memWizardBackend.isEaAvailable() && m_memWizardBackend.isEepAvailable()) {
						newBlockDescriptor.setTargetBlockType(BlockType.EA_BLOCK, moh);
					} 
				}
			}
	    	moh.commitTransaction();
		}
	    
	    /**
	     * Before row is removed, verify that it is not a static one.
	     * 
	     * @see dreisoft.tresos.guidedconfig.api.gui.form.SWTTableController#doRemoveRows(int[])
	     */
		@Override
		public void doRemoveRows(int[] rows) {
			    MementoOperationHandler moh = getMementoOperationHandler();
	            moh.beginTransaction(MemAsWizardNLS.TRANSACTION_REMOVE());
	            // Mementos are collected first and unset afterwards, so getRowMemento resolves
	            // every index before any row disappears. For example, rows [0, 2] with block 1 at
	            // row 0 remove only row 2.
	            List<Memento> mementosToRemove = new ArrayList<Memento>();
	            for (int i = 0; i < rows.length; i++) {
	            	Memento rowMemento = getRowMemento(rows[i]);
	            	// do not remove the static NvM block (id = 1), it is not deletable
	            	BlockDescriptor blockDescriptor = ((BlockDescriptor)((DataObjectMemento) rowMemento).getDataObject());
	            	
	            	if (1L != blockDescriptor.getNvRamBlockIdentifier()) {
	            		mementosToRemove.add(rowMemento);
	            	}
	            }

	            for (Memento mementoToRemove : mementosToRemove) {
	            	moh.unsetMemento(mementoToRemove);
	            }
	            moh.commitTransaction();
		}

		/**
		 * When duplicating a NvM block descriptor, set a new unique block name.
		 * 
		 * @see dreisoft.tresos.guidedconfig.api.gui.form.SWTTableController#doDuplicateRows(int[], int)
		 */
		@Override
		public void doDuplicateRows(int[] rows, int toRow) {
			MementoOperationHandler moh = getMementoOperationHandler();
			moh.beginTransaction(MemAsWizardNLS.TRANSACTION_DUPLICATING());
			// The inherited duplication runs inside this transaction, so copying and renaming are
			// recorded together.
			super.doDuplicateRows(rows, toRow);
			BlockDescriptor newBlockDescriptor;
			for (int i = 0; i < rows.length; i++) {
				// The last rows.length children of the table memento are treated as the new
				// copies. For example, duplicating 3 rows in a table that then has 10 children
				// renames children 9, 8 and 7.
				if (getWidgetMemento().getNumberOfChildren() - 1 - i >= 0) {
					Memento rowMemento = getWidgetMemento().getMemento(getWidgetMemento().getNumberOfChildren() - 1 - i);
					if (rowMemento instanceof DataObjectMemento) {
						if (((DataObjectMemento) rowMemento).getDataObject() instanceof BlockDescriptor) {
							newBlockDescriptor = (BlockDescriptor) ((DataObjectMemento) rowMemento).getDataObject();
							// Each copy gets a fresh unique name, and its model object, target
							// reference and starting mapped configuration are cleared so it does
							// not share the original's mapping.
							newBlockDescriptor.setName(DataModelHelpers.getUniqueBlockDescriptorName(m_memWizardBackend.getMemento()), moh);
							newBlockDescriptor.setModelObject(null, moh);
							newBlockDescriptor.setNvmTargetReference(null, moh);
							newBlockDescriptor.setStartingMappedBlockConfiguration(null, moh);
						}
					}
				}
			}
			moh.commitTransaction();
		}

		/**
		 * When changing the block management type, adapt the number of NV blocks.
		 * 
		 * @see dreisoft.tresos.guidedconfig.api.gui.form.SWTTableController#doSetCellValue(int, int, String)
		 */
	    @Override
	    public void doSetCellValue(int row, int column, String value) {
			// Only column 1, the block management type, is intercepted; every other column goes
			// straight to the inherited setter.
			if (column == 1) {
				Memento rowMemento = getRowMemento(row);
				if (rowMemento instanceof DataObjectMemento) {
					DataObject dataObject = ((DataObjectMemento) rowMemento).getDataObject();
					if (dataObject instanceof BlockDescriptor) {
						
						BlockDescriptor blockDescriptor = (BlockDescriptor) dataObject;
						// Uses the backend's operation handler, so the type change and the NV
						// block count form one transaction there.
						MementoOperationHandler moh = m_memWizardBackend.getMementoOperationHandler();
						moh.beginTransaction("set block management type"); //$NON-NLS-1$
						super.doSetCellValue(row, column, value);
						// NATIVE sets one NV block and REDUNDANT sets two; any other value leaves
						// the count unchanged.
						if (BlockDescriptor.BLOCK_MANAGEMENT_TYPE_NATIVE.equals(value)) {
							blockDescriptor.setNvmNvBlockNum(1L, moh);
							
						} else if (BlockDescriptor.BLOCK_MANAGEMENT_TYPE_REDUNDANT.equals(value)) {
							blockDescriptor.setNvmNvBlockNum(2L, moh);
						}
						moh.commitTransaction();
					}
				}
			} else {
				super.doSetCellValue(row, column, value);
			}
	    }
	}
	
	/**
	 * Value converter.
	 */
	public class NameValueConverter extends ValueConverter {

		/**
		 * {@inheritDoc}
		 * 
		 * @see dreisoft.tresos.guidedconfig.api.gui.form.ValueConverter#doInit(dreisoft.tresos.guidedconfig.api.gui.form.ISWTWidget)
		 */
		@Override
		public void doInit(ISWTWidget widget) {
			super.doInit(widget);
		}

		/**
		 * Verify if the NvM block name is correct.
		 * 
		 * @return <tt>true</tt> if the name is correct, <tt>false</tt> if not.
		 */
		public boolean doVerifyValue(String original, String value) {
			// Only the new value is checked; the original value is ignored.
			return MemAsValidator.validateNvRamBlockName(value);
		}
	}

	/**
	 * Value converter.
	 */
	public class BlockAddressValueConverter extends ValueConverter {

		/**
		 * {@inheritDoc}
		 * 
		 * @see dreisoft.tresos.guidedconfig.api.gui.form.ValueConverter#doInit(dreisoft.tresos.guidedconfig.api.gui.form.ISWTWidget)
		 */
		@Override
		public void doInit(ISWTWidget widget) {
			super.doInit(widget);
		}

		/**
		 * Verify if the block address is correct.
		 * 
		 * @return <tt>true</tt> if the address is correct, <tt>false</tt> if not.
		 */
		public boolean doVerifyValue(String original, String value) {
			// Applied to both RAM and ROM address cells; the original value is ignored.
			return MemAsValidator.validateBlockAddress(value);
		}
	}

	/**
	 * Writes both sums into their text widgets and then disables them, so the sums are shown
	 * read-only.
	 */
	private void updateSumOfAllEaFeeBlockSize() {
		SWTText eaBlockSizeText = (SWTText) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_EA_BLOCK_SIZE);
		SWTText feeBlockSizeText = (SWTText) m_page.getWidget(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_FEE_BLOCK_SIZE);
		eaBlockSizeText.getController().doSetValue(String.valueOf(getSumOfEaBlockSize()));
		feeBlockSizeText.getController().doSetValue(String.valueOf(getSumOfFeeBlockSize()));
		// disables the input fields
		eaBlockSizeText.getController().doChangeEnablement(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_EA_BLOCK_SIZE, false);
		feeBlockSizeText.getController().doChangeEnablement(IMemAsWidgetConstants.WIDGET_ID_TEXT_UPDATE_SUM_FEE_BLOCK_SIZE, false);
	}

	/**
	 * Adds the block sizes of every block configuration typed EA_BLOCK. For example, Ea blocks of
	 * 32 and 64 with a Fee block of 128 give 96.
	 */
	private long getSumOfEaBlockSize() {
		long sumOfEaBlockSize = 0L;
		for (BlockConfiguration blockConfiguration : DataModelHelpers.getAllBlockConfigurations(m_memWizardBackend.getMemento())) {
			if (blockConfiguration.getBlockConfigurationType().equals(BlockType.EA_BLOCK)) {
				sumOfEaBlockSize += blockConfiguration.getBlockConfigurationBlockSize();
			}
		}
		return sumOfEaBlockSize;
	}

	/**
	 * Same walk as for Ea, counting FEE_BLOCK sizes only; with the example above it gives 128.
	 */
	private long getSumOfFeeBlockSize() {
		long sumOfFeeBlockSize = 0L;
		for (BlockConfiguration blockConfiguration : DataModelHelpers.getAllBlockConfigurations(m_memWizardBackend.getMemento())) {
			if (blockConfiguration.getBlockConfigurationType().equals(BlockType.FEE_BLOCK)) {
				sumOfFeeBlockSize += blockConfiguration.getBlockConfigurationBlockSize();
			}
		}
		return sumOfFeeBlockSize;
	}
	/**
	 * Lists flash when Fee and Fls are both available, then EEPROM when Ea and Eep are. For
	 * example, all four available gives [FLASH, EEPROM]; none gives an empty array.
	 */
	public String[] getRequiredTargetBlockType() {
		List<String> targetBlockTypes = new ArrayList<String>();
		if (m_memWizardBackend.isFeeAvailable() && m_memWizardBackend.isFlsAvailable()) {
			targetBlockTypes.add(BlockDescriptor.BLOCK_DESCRIPTOR_FLASH);
		}
		if (m_memWizardBackend.isEaAvailable() && m_memWizardBackend.isEepAvailable()) {
			targetBlockTypes.add(BlockDescriptor.BLOCK_DESCRIPTOR_EEPROM);
		}
		// An array of exactly the list's size is passed, so toArray fills and returns that array.
		String[] blockTypes = new String[targetBlockTypes.size()];
		return targetBlockTypes.toArray(blockTypes);
	}
}
