/*
 * Each test copies a configuration resource into a temporary file through OpenedConfiguration,
 * sometimes patching its XML text first, and opens it in the host as the MemoryStackAutomation
 * wizard. It then checks the backend's tables, the availability status, the statuses from finish,
 * or the file saved to disk. The availability tests depend on doIsAvailable running while the file
 * is opened; a failure yields a severity-4 status whose message tree contains the expected error.
 * The finish tests call host.finish(), which returns the job's statuses, or null when no job runs.
 * saved() reloads the file's data model so that pushed changes can be read by ASPath.
 */
package eb.tresos.memas.backend.pagemanager;

import static eb.tresos.memas.OpenedConfiguration.assertNoError;
import static eb.tresos.memas.OpenedConfiguration.names;
import static eb.tresos.memas.OpenedConfiguration.reports;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.standin.TresosStudioStandIn;

import eb.tresos.memas.OpenedConfiguration;
import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;
import eb.tresos.memas.memento.DataObjectMemento;
import eb.tresos.memas.pushservice.dataprovider.AbstractMemAsDataProvider;

import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the unattended jobs of the Memory Stack Automation wizard (issue 2) as the stand-in host's start runs
 * them: open (the tables and the availability checks), configure the Ea/Fee blocks, validate, save (the push
 * into the data model) and the wizard's two check boxes.
 */
public class MemoryStackAutomationBackendTest {

	/**
	 * The exact XML of block A's length variable in valid.xml, used as search text for a
	 * replacement; OpenedConfiguration.open fails its assertion if the text is not there.
	 */
	private static final String LENGTH_OF_A = "<var name=\"NvMNvBlockLength\">4</var>";

	/**
	 * A new folder for each test, so each test writes its own copy of the configuration and never
	 * sees another test's saves.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void openReadsTheModulesIntoTheTables() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml");

		assertTrue(TresosStudioStandIn.describe(opened.available), opened.available.isOk());
		// Descriptors are compared as a list, so their order in the table is checked. The
		// configurations are compared as a set, so their order is not.
		assertEquals(List.of("A", "B", "C"), names(opened.descriptors()));
		BlockDescriptor a = opened.descriptor("A");
		assertEquals(List.of(1L, 4L, 0L, 1L), List.of(a.getNvRamBlockIdentifier(), a.getNvmBlockLength(),
				a.getNvmBlockPriority(), a.getBlockBaseNumber()));
		assertEquals("NVM_CRC16", a.getNvmBlockCRCType());
		assertEquals(BlockType.FEE_BLOCK, a.getTargetBlockType());
		assertEquals("Fee_A", a.getStartingMappedBlockConfiguration().getName());
		BlockDescriptor b = opened.descriptor("B");
		assertEquals("NVM_BLOCK_REDUNDANT", b.getBlockManagementType());
		assertEquals(List.of(2L, 8L, 2L), List.of(b.getNvmNvBlockNum(), b.getNvmBlockLength(), b.getBlockBaseNumber()));
		BlockDescriptor c = opened.descriptor("C");
		assertEquals("NVM_BLOCK_DATASET", c.getBlockManagementType());
		assertEquals(BlockType.EA_BLOCK, c.getTargetBlockType());
		assertEquals("Ea_C_0", c.getStartingMappedBlockConfiguration().getName());

		// Redundant B has two blocks (Fee_B and Fee_B_Red) and dataset C has one per dataset
		// (Ea_C_0 and Ea_C_1), which makes five configurations in all.
		assertEquals(Set.of("Fee_A", "Fee_B", "Fee_B_Red", "Ea_C_0", "Ea_C_1"), Set.copyOf(names(opened.configurations())));
		BlockConfiguration feeA = opened.configuration("Fee_A");
		assertEquals(BlockType.FEE_BLOCK, feeA.getBlockConfigurationType());
		assertEquals(List.of(4L, 6L), List.of(feeA.getBlockConfigurationBlockNumber(), feeA.getBlockConfigurationBlockSize()));
		assertTrue(feeA.isBlockConfigurationImmediateData());
		assertEquals("/Fls/Fls/FlsGeneral", feeA.getDeviceIndexPath());
		assertEquals("/Fee/Fee", feeA.getLocation());
		// The referenced descriptor is held as the NvM block's name, a plain string.
		assertEquals("B", opened.configuration("Fee_B_Red").getReferencedBlockDescriptor());
		BlockConfiguration eaC1 = opened.configuration("Ea_C_1");
		assertEquals(BlockType.EA_BLOCK, eaC1.getBlockConfigurationType());
		assertEquals(List.of(5L, 2L), List.of(eaC1.getBlockConfigurationBlockNumber(), eaC1.getBlockConfigurationBlockSize()));
		assertEquals("C", eaC1.getReferencedBlockDescriptor());
		assertEquals("/Eep/Eep/EepGeneral", eaC1.getDeviceIndexPath());
		assertEquals("/Ea/Ea", eaC1.getLocation());

		// Module-level values read when the file is opened: NvMDatasetSelectionBits is 2, job
		// prioritization is on, and the first Fls and Eep general containers have the same paths
		// as the device paths checked above.
		AbstractMemAsDataProvider provider = opened.backend().getMemoryModuleDataProvider();
		assertEquals(2, provider.getNvmDataSelectionBits());
		assertTrue(provider.getNvmJobPrioritization());
		assertEquals("/Fls/Fls/FlsGeneral", provider.getFlsGeneralContainers().get(0).getPathWithoutType("ASPath"));
		assertEquals("/Eep/Eep/EepGeneral", provider.getEepGeneralContainers().get(0).getPathWithoutType("ASPath"));
	}

	@Test
	public void availabilityChecksReportTheirErrors() throws Exception {
		// Each case patches one fault into a configuration. open asserts that the first text of
		// each pair occurs in the file, so a changed resource fails here rather than passing
		// silently.
		assertUnavailable(MemAsOperationStatus.ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_TO_OPEN_NVM_EDITER(), "modules-missing.xml");
		// Renaming container B to A leaves two blocks named A.
		assertUnavailable(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE("A"), "valid.xml",
				"<ctr name=\"B\">", "<ctr name=\"A\">");
		// Setting the first identifier 2 to 1, the same as A's, duplicates the identifier; the
		// error names A.
		assertUnavailable(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_UNIQUE("A"), "valid.xml",
				"<var name=\"NvMNvramBlockIdentifier\">2</var>", "<var name=\"NvMNvramBlockIdentifier\">1</var>");
		// Inserts NvMDatasetSelectionBits 9 into NvMCommon, which is reported as an invalid number
		// of selection bits.
		assertUnavailable(MemAsOperationStatus.ERROR_MEMAS_NVM_DATA_SELECTION_BIT_IS_INVALID(), "valid.xml",
				"<ctr name=\"NvMCommon\">", "<ctr name=\"NvMCommon\"><var name=\"NvMDatasetSelectionBits\">9</var>");
		// Pointing B's Fee reference at Fee_A makes A and B share one target; the error lists both
		// names as "A, B".
		assertUnavailable(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_DESCRIPTRS_HAVING_SAME_TARGET_REFERENCE("A, B"), "valid.xml",
				"/Fee/Fee/Fee_B</ref>", "/Fee/Fee/Fee_A</ref>");
		// B also has NvMNvBlockNum 2, but its length is 8. Including C's length line of 2 in the
		// search text makes the first match C's, because open replaces only the first occurrence.
		assertUnavailable(MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM("4", "C"), "valid.xml",
				"<var name=\"NvMNvBlockNum\">2</var>\n        <var name=\"NvMNvBlockLength\">2</var>",
				"<var name=\"NvMNvBlockNum\">5</var>\n        <var name=\"NvMNvBlockLength\">2</var>");
	}

	/**
	 * Requires severity 4, the level at which assertNoError also fails. It also requires that the
	 * expected message equals one line of the formatted status, which includes its children.
	 */
	private void assertUnavailable(APIOperationStatus expected, String config, String... replacements) throws Exception {
		APIOperationStatus available = OpenedConfiguration.open(temporaryFolder, config, replacements).available;
		assertEquals(4, available.getSeverity());
		assertTrue(TresosStudioStandIn.describe(available), reports(List.of(available), expected));
	}

	@Test
	public void configureCreatesAndUpdatesTheEaFeeBlocks() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "configure.xml");

		// assertNoError fails on any returned status of severity 4 or more.
		assertNoError(opened.host.finish());

		assertEquals(List.of(1L, 2L, 3L), opened.descriptors().stream().map(BlockDescriptor::getNvRamBlockIdentifier).toList());
		// Configurations follow their descriptors. Each redundant copy comes right after its first
		// block, and dataset blocks are numbered from 0.
		assertEquals(List.of("Fee_Native", "Fee_Redundant", "Fee_Redundant_Red", "Ea_Dataset_0", "Ea_Dataset_1", "Ea_Dataset_2"),
				names(opened.configurations()));
		// NvMDatasetSelectionBits 3: the base numbers 1, 2 and 1 shifted by 3; sizes with CRC16, the static id, CRC32
		assertBlock(opened, "Fee_Native", BlockType.FEE_BLOCK, 8, 12, "Native");
		// Base number 2 shifted by 3 gives 16. The redundant copy takes the next number, 17, and
		// both copies have size 22.
		assertBlock(opened, "Fee_Redundant", BlockType.FEE_BLOCK, 16, 22, "Redundant");
		assertBlock(opened, "Fee_Redundant_Red", BlockType.FEE_BLOCK, 17, 22, "Redundant");
		// Dataset base number 1 shifted by 3 gives 8, and the sets take consecutive numbers 8, 9
		// and 10, each of size 12.
		for (int set = 0; set < 3; set++) {
			assertBlock(opened, "Ea_Dataset_" + set, BlockType.EA_BLOCK, 8 + set, 12, "Dataset");
		}
		// A descriptor maps to its first block: Fee_Redundant, not its _Red copy.
		assertEquals("Fee_Redundant", opened.descriptor("Redundant").getStartingMappedBlockConfiguration().getName());
		assertEquals(2, opened.descriptor("Redundant").getNvmNvBlockNum());
		assertEquals(2, opened.descriptor("Redundant").getBlockBaseNumber());
		assertEquals("Ea_Dataset_0", opened.descriptor("Dataset").getStartingMappedBlockConfiguration().getName());
	}

	/**
	 * Compares four fields as one list so that a failure shows all of them under the block's name.
	 * The device path is then derived from the type: Fee blocks use the Fls general container, Ea
	 * blocks the Eep one.
	 */
	private static void assertBlock(OpenedConfiguration opened, String name, BlockType type, long number, long size,
			String blockDescriptor) {
		BlockConfiguration block = opened.configuration(name);
		assertEquals(name, List.of(type, number, size, blockDescriptor), List.of(block.getBlockConfigurationType(),
				block.getBlockConfigurationBlockNumber(), block.getBlockConfigurationBlockSize(), block.getReferencedBlockDescriptor()));
		assertEquals(name, type == BlockType.FEE_BLOCK ? "/Fls/Fls/FlsGeneral" : "/Eep/Eep/EepGeneral", block.getDeviceIndexPath());
	}

	@Test
	public void validationErrorStopsTheSave() throws Exception {
		// A length of 0 for block A makes validation report an error.
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml",
				LENGTH_OF_A, "<var name=\"NvMNvBlockLength\">0</var>");
		// The raw bytes before finish, kept to prove afterwards that the file was not written.
		byte[] before = opened.bytes();

		List<APIOperationStatus> statuses = opened.host.finish();

		assertTrue(reports(statuses, MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE("A")));
		assertTrue(reports(statuses, MemAsOperationStatus.ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE()));
		assertArrayEquals(before, opened.bytes());
	}

	@Test
	public void runPushesCreatedUpdatedAndRemovedBlocksIntoTheSavedFile() throws Exception {
		// Inserts at a marker comment in valid.xml a Fee container that no NvM block refers to;
		// the save is expected to remove it.
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml",
				"<!-- more Fee blocks -->", "<ctr name=\"Fee_Obsolete\"><var name=\"FeeBlockNumber\">40</var></ctr>");
		// Edits go straight to the memento table: unsetting B's memento removes that descriptor.
		Memento table = opened.backend().getMemento().getMemento("MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS");
		table.unsetMemento(opened.descriptor("B").getMemento());
		BlockDescriptor a = opened.descriptor("A");
		// A's length becomes 6 and its target becomes Ea, so Fee_A should disappear and an Ea
		// block should be created for A.
		a.setNvmBlockLength(6);
		a.setTargetBlockType(BlockType.EA_BLOCK);
		// setMemento() with no arguments creates a row whose data object is a new BlockDescriptor;
		// its fields are then set directly.
		BlockDescriptor created = (BlockDescriptor) ((DataObjectMemento) table.setMemento()).getDataObject();
		created.setName("New");
		created.setBlockManagementType("NVM_BLOCK_NATIVE");
		created.setNvmBlockCRCType(null);
		created.setNvmBlockLength(3);
		created.setTargetBlockType(BlockType.FEE_BLOCK);

		assertNoError(opened.host.finish());

		DCtxt saved = opened.saved();
		// B, its two Fee blocks, the orphan Fee_Obsolete and A's former Fee_A are all gone from
		// the saved file.
		for (String removed : List.of("/NvM/NvM/B", "/Fee/Fee/Fee_B_Red", "/Fee/Fee/Fee_Obsolete", "/Fee/Fee/Fee_A")) {
			assertNull(removed, saved.get("ASPath:" + removed));
		}
		DCtxt savedA = saved.get("ASPath:/NvM/NvM/A");
		// A now selects the Ea reference, which points to a block under /Ea/Ea with EaBlockSize 8.
		assertEquals(6, savedA.var.getInt("NvMNvBlockLength"));
		assertEquals("NvMEaRef", savedA.get("NvMTargetBlockReference").chc.getSelection());
		DCtxt eaBlock = savedA.ctr.get("NvMTargetBlockReference").ref.getRef("NvMNameOfEaBlock");
		assertEquals("/Ea/Ea", eaBlock.getParent().getParent().getPathWithoutType("ASPath"));
		assertEquals(8, eaBlock.var.getInt("EaBlockSize"));
		// With B removed, C has identifier 2 and the new block takes 3.
		assertEquals(2, saved.get("ASPath:/NvM/NvM/C").var.getInt("NvMNvramBlockIdentifier"));
		DCtxt savedNew = saved.get("ASPath:/NvM/NvM/New");
		assertNotNull(savedNew);
		assertEquals(List.of(3L, 3L), List.of(savedNew.var.getInt("NvMNvramBlockIdentifier"), savedNew.var.getInt("NvMNvBlockLength")));
		assertEquals("NvMFeeRef", savedNew.get("NvMTargetBlockReference").chc.getSelection());
		// The new block's Fee container is named Fee_ followed by the NvM block name. Its block
		// number is 4 and its size 3.
		DCtxt feeBlock = savedNew.ctr.get("NvMTargetBlockReference").ref.getRef("NvMNameOfFeeBlock");
		assertEquals("/Fee/Fee/Fee_New", feeBlock.getPathWithoutType("ASPath"));
		assertEquals(List.of(4L, 3L), List.of(feeBlock.var.getInt("FeeBlockNumber"), feeBlock.var.getInt("FeeBlockSize")));
	}

	@Test
	public void nothingRunsWhenBothCheckBoxesAreOff() throws Exception {
		// Only the configurator flag is switched off here; the test's name and checks assume that
		// the needs check box is already off in configure.xml.
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "configure.xml",
				"CheckboxMemoryStackConfiguratorMemento=\"true\"", "CheckboxMemoryStackConfiguratorMemento=\"false\"");
		byte[] before = opened.bytes();

		assertNull(opened.host.finish());

		// With both boxes off, no run is possible and the file keeps its bytes.
		assertFalse(opened.backend().doIsRunPossible());
		assertArrayEquals(before, opened.bytes());
	}

	@Test
	public void needsAreNotEvaluatedWhenOnlyTheConfiguratorIsChecked() throws Exception {
		// Swaps the two flags: needs.xml has needs evaluation on and the configurator off, and the
		// patch turns needs off and the configurator on.
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "needs.xml",
				"CheckboxEvaluateNVBlockNeedsMemento=\"true\" CheckboxMemoryStackConfiguratorMemento=\"false\"",
				"CheckboxEvaluateNVBlockNeedsMemento=\"false\" CheckboxMemoryStackConfiguratorMemento=\"true\"");

		List<APIOperationStatus> statuses = opened.host.finish();

		// Without needs evaluation there are no blocks, so the only status is the no-blocks error.
		// The saved NvM module then holds no block descriptors.
		assertEquals(List.of(MemAsOperationStatus.CODE_ERROR_MEMAS_NO_BLOCKS_PRESENT_TO_CONFIGURE),
				statuses.stream().map(APIOperationStatus::getCode).toList());
		assertTrue(opened.descriptors().isEmpty());
		assertTrue(opened.saved().get("ASPath:/NvM/NvM").ctr.getEntries("NvMBlockDescriptor").isEmpty());
	}
}
