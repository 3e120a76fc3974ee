/*
 * Before each test, a fresh copy of Editor.xml is opened in the MemoryStackEditor wizard window;
 * after each test the window is disposed. Tables are addressed by index: 0 for descriptors and 1
 * for configurations. This relies on the descriptor table being the first Table found in the
 * window. value reads a column from the row's memento, not the text shown in the cell.
 */
package eb.tresos.memas.backend.pagemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import eb.tresos.memas.generated.nls.MemAsWizardNLS;

import java.nio.file.Files;
import java.util.Arrays;

import org.eclipse.swt.widgets.Table;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Memory Stack Editor (MemAsBackend with MemoryStackEditorPage and
 * MemoryConfigurationPage) in the stand-in host's window: the tables, the
 * tool bar actions, cell editing, validation and Finish.
 */
public class MemoryStackEditorPageTest {
	private static final int DESCRIPTORS = 0;
	private static final int CONFIGURATIONS = 1;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private EditorWindow window;

	@Before
	public void open() throws Exception {
		window = new EditorWindow(EditorWindow.copy(folder.getRoot().toPath(), "/editor/Editor.xml"), "MemoryStackEditor"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@After
	public void close() {
		window.close();
	}

	private String value(int table, int row, String attribute) {
		return window.row(table, row).getString(attribute);
	}

	@Test
	public void opensWithBothTablesTheSumsAndTheIcon() {
		// Editor.xml holds three NvM blocks and two Ea/Fee blocks, and each sum shows 4.
		assertEquals(3, window.rows(DESCRIPTORS));
		assertEquals(2, window.rows(CONFIGURATIONS));
		Table descriptors = window.find(window.shell, Table.class).get(DESCRIPTORS);
		assertEquals(12, descriptors.getColumnCount());
		// Column 11 is the last of the twelve descriptor columns and column 8 the last of the nine
		// configuration columns, so the tool tips are attached in column order.
		assertEquals(MemAsWizardNLS.TOOLTIP_NVMBLOCK_COLUMN_CHECK_STATIC_BLOCK_ID(), descriptors.getColumn(11).getToolTipText());
		assertEquals(MemAsWizardNLS.TOOLTIP_MEMORY_MODULE_LOCATION(),
				window.find(window.shell, Table.class).get(CONFIGURATIONS).getColumn(8).getToolTipText());
		assertEquals("NvMBlock_Native", descriptors.getItem(0).getText(0)); //$NON-NLS-1$
		assertEquals("4", window.text("Sum of Ea block sizes")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("4", window.text("Sum of Fee block sizes")); //$NON-NLS-1$ //$NON-NLS-2$
		assertNotNull(window.shell.getImage());
	}

	@Test
	public void addsDuplicatesAndDeletesRowsButNeverTheStaticBlock() {
		// Add appends at index 3, after the three loaded rows.
		window.press("Add"); //$NON-NLS-1$
		assertEquals(4, window.rows(DESCRIPTORS));
		assertEquals("NvM_Block_1", value(DESCRIPTORS, 3, "MEMENTO_BLOCK_DESCRIPTOR_COL_NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("native", value(DESCRIPTORS, 3, "MEMENTO_BLOCK_DESCRIPTOR_COL_MANAGEMENT_TYPE")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("medium", value(DESCRIPTORS, 3, "MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("FLASH", value(DESCRIPTORS, 3, "MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET")); //$NON-NLS-1$ //$NON-NLS-2$

		// Duplicating the dataset row at index 2 copies its type but clears its mapped block id
		// and target reference. The copy's name takes the next counter, NvM_Block_2.
		window.select(DESCRIPTORS, 2);
		window.press("Duplicate"); //$NON-NLS-1$
		assertEquals("NvM_Block_2", value(DESCRIPTORS, 4, "MEMENTO_BLOCK_DESCRIPTOR_COL_NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("dataset", value(DESCRIPTORS, 4, "MEMENTO_BLOCK_DESCRIPTOR_COL_MANAGEMENT_TYPE")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("", value(DESCRIPTORS, 4, "MEMENTO_STARTING_MAPPED_BLOCK_CONFIG_ID")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("", value(DESCRIPTORS, 4, "MEMENTO_NVM_TARGET_REFERENCE")); //$NON-NLS-1$ //$NON-NLS-2$

		String delete = MemAsWizardNLS.TOOLTIP_DELETE_NVM_BLOCK();
		// The delete tool is disabled when only row 1 is selected. Selecting rows 0 and 1 enables
		// it, but the count falls only from 5 to 4, and row 0 then holds NvMBlock_ConfigID, so row
		// 1's block is kept.
		window.select(DESCRIPTORS, 1);
		assertFalse(window.tool(delete).getEnabled());
		window.select(DESCRIPTORS, 0, 1);
		assertTrue(window.tool(delete).getEnabled());
		window.press(delete);
		assertEquals(4, window.rows(DESCRIPTORS));
		assertEquals("NvMBlock_ConfigID", value(DESCRIPTORS, 0, "MEMENTO_BLOCK_DESCRIPTOR_COL_NAME")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	@Test
	public void editsCellsAsTheRulesAllow() {
		// A name starting with a digit and a RAM block name starting with & are both rejected, and
		// the memento keeps its earlier values.
		window.enter(DESCRIPTORS, 0, 0, "1_not_a_name"); //$NON-NLS-1$
		window.enter(DESCRIPTORS, 0, 5, "&Ram Block"); //$NON-NLS-1$
		assertEquals("NvMBlock_Native", value(DESCRIPTORS, 0, "MEMENTO_BLOCK_DESCRIPTOR_COL_NAME")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("", value(DESCRIPTORS, 0, "MEMENTO_BLOCK_DESCRIPTOR_COL_RAM_BLOCK")); //$NON-NLS-1$ //$NON-NLS-2$
		window.enter(DESCRIPTORS, 0, 0, "NvMBlock_Renamed"); //$NON-NLS-1$
		assertEquals("NvMBlock_Renamed", value(DESCRIPTORS, 0, "MEMENTO_BLOCK_DESCRIPTOR_COL_NAME")); //$NON-NLS-1$ //$NON-NLS-2$

		// edit returns null for cells that may not be edited: row 1's name and priority, and row
		// 0's dataset count. The dataset row's count is editable.
		assertNull(window.edit(DESCRIPTORS, 1, 0));
		assertNull(window.edit(DESCRIPTORS, 1, 9));
		assertNull(window.edit(DESCRIPTORS, 0, 2));
		assertNotNull(window.edit(DESCRIPTORS, 2, 2));
		// edit leaves the cell editor active, so editing is cancelled before the next step.
		window.viewer(DESCRIPTORS).cancelEditing();

		// Row 1 offers no "none" CRC, while row 0 does.
		assertArrayEquals(new String[] { "CRC8", "CRC16", "CRC32" }, window.items(DESCRIPTORS, 1, 3)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		assertArrayEquals(new String[] { "none", "CRC8", "CRC16", "CRC32" }, window.items(DESCRIPTORS, 0, 3)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
		assertArrayEquals(new String[] { "FLASH", "EEPROM" }, window.items(DESCRIPTORS, 0, 10)); //$NON-NLS-1$ //$NON-NLS-2$

		// Changing the management type rewrites the dataset count: 2 for redundant, then 1 again
		// for native.
		window.enter(DESCRIPTORS, 0, 1, "redundant"); //$NON-NLS-1$
		assertEquals("2", value(DESCRIPTORS, 0, "MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM")); //$NON-NLS-1$ //$NON-NLS-2$
		window.enter(DESCRIPTORS, 0, 1, "native"); //$NON-NLS-1$
		assertEquals("1", value(DESCRIPTORS, 0, "MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM")); //$NON-NLS-1$ //$NON-NLS-2$

		assertEquals("EA_BLOCK", value(CONFIGURATIONS, 0, "MEMENTO_BLOCK_CONFIGURATION_COL_TYPE")); //$NON-NLS-1$ //$NON-NLS-2$
		// The device and location combos offer only the path that fits each row's type: Eep and
		// /Ea/Ea for the Ea row 0, Fls for row 1.
		assertArrayEquals(new String[] { "/Eep/Eep/EepGeneral" }, window.items(CONFIGURATIONS, 0, 5)); //$NON-NLS-1$
		assertArrayEquals(new String[] { "/Fls/Fls/FlsGeneral" }, window.items(CONFIGURATIONS, 1, 5)); //$NON-NLS-1$
		assertArrayEquals(new String[] { "/Ea/Ea" }, window.items(CONFIGURATIONS, 0, 8)); //$NON-NLS-1$
	}

	@Test
	public void runsThePlugInsActionsWithTheirDialogs() {
		// The first add of service needs adds one row (3 to 4). The second finds the needs already
		// added. press records both Information dialogs.
		window.press(MemAsWizardNLS.TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS());
		assertEquals(4, window.rows(DESCRIPTORS));
		window.press(MemAsWizardNLS.TOOLTIP_ADD_BLOCKS_SERVICE_NEEDS());
		window.press(MemAsWizardNLS.TOOLTIP_CONFIGURE_MEMORY_MODULES());
		assertEquals(Arrays.asList("Information|1 " + MemAsWizardNLS.MESSAGE_NVM_SERVICE_NEEDS_ADDED(), //$NON-NLS-1$
				"Information|" + MemAsWizardNLS.MESSAGE_NVM_SERVICE_NEEDS_ALREADY_ADDED()), window.dialogs.subList(0, 2)); //$NON-NLS-1$
		// Configuring builds five configuration rows and raises the Fee sum to 20 and the Ea sum
		// to 8.
		assertEquals(5, window.rows(CONFIGURATIONS));
		assertEquals("20", window.text("Sum of Fee block sizes")); //$NON-NLS-1$ //$NON-NLS-2$
		assertEquals("8", window.text("Sum of Ea block sizes")); //$NON-NLS-1$ //$NON-NLS-2$

		// Giving the added row an existing name makes the next configure end in an Error dialog
		// asking for unique names.
		window.enter(DESCRIPTORS, 3, 0, "NvMBlock_Native"); //$NON-NLS-1$
		window.press(MemAsWizardNLS.TOOLTIP_CONFIGURE_MEMORY_MODULES());
		assertTrue(window.dialogs.get(window.dialogs.size() - 1).startsWith("Error|")); //$NON-NLS-1$
		assertTrue(window.dialogs.get(window.dialogs.size() - 1).endsWith(MemAsWizardNLS.MESSAGE_SET_UNIQUE_NAME_FOR_BLOCKDESCRIPTORS()));
	}

	@Test
	public void validatesAfterEachChangeAndFinishSaves() throws Exception {
		// Length 0 puts a message for this block into the validation list right after the edit,
		// and length 6 removes it, so validation runs after each change.
		window.enter(DESCRIPTORS, 0, 4, "0"); //$NON-NLS-1$
		assertTrue(Arrays.toString(window.host.getValidationList().getItems()).contains("length of the NvM block NvMBlock_Native")); //$NON-NLS-1$
		window.enter(DESCRIPTORS, 0, 4, "6"); //$NON-NLS-1$
		assertFalse(Arrays.toString(window.host.getValidationList().getItems()).contains("length of the NvM block")); //$NON-NLS-1$
		// Configure runs before Finish. Finish disposes the shell, and the saved file then refers
		// to the Fee block made for NvMBlock_Native.
		window.press(MemAsWizardNLS.TOOLTIP_CONFIGURE_MEMORY_MODULES());
		EditorWindow.click(window.buttons("Finish").get(0), false); //$NON-NLS-1$
		assertTrue(window.shell.isDisposed());
		String saved = new String(Files.readAllBytes(window.file), "UTF-8"); //$NON-NLS-1$
		assertTrue(saved.contains("<ref name=\"NvMNameOfFeeBlock\">/Fee/Fee/Fee_NvMBlock_Native</ref>")); //$NON-NLS-1$
	}
}
