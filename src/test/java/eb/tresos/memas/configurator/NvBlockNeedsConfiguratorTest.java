/*
 * Each test opens a configuration file in the temporary folder, with any (text, replacement) pairs
 * applied to it, runs the host's finish, and then checks three things: the returned operation
 * statuses, the block descriptors held afterwards and the data model read back from the saved
 * file. When finish must not save, the file's bytes are compared before and after the run. The
 * helpers flags, ports and only turn a descriptor's boolean settings into lists in a fixed order,
 * so a single assertion compares all of them at once.
 */
package eb.tresos.memas.configurator;

import static eb.tresos.memas.OpenedConfiguration.assertNoError;
import static eb.tresos.memas.OpenedConfiguration.names;
import static eb.tresos.memas.OpenedConfiguration.reports;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;

import eb.tresos.memas.OpenedConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.BlockType;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the "Evaluate NV Block Needs" job (issue 3) through MemoryStackAutomationBackend as the stand-in host's
 * start runs it: NvM blocks added from the NvBlockNeeds of the ECU extract and saved with their Fee blocks, a
 * second run, an NvBlock component, a missing system or ECU extract, and the mapping of the needs' attributes
 * (reliability and nDataSets to management type and CRC, writing priority, flags, port roles).
 */
public class NvBlockNeedsConfiguratorTest {

	/** needs.xml with an NvBlock component beside the atomic component */
	private static final String[] NV_BLOCK_COMPONENT = { "<atomic name=\"Door\">", "<component name=\"NvBlocks_Proto\" type=\"NvBlocks\"/>"
			+ "<nvblockcomponent name=\"NvBlocks\"><nvblockdescriptor name=\"NvDescriptor\">"
			+ "<nvblockneeds name=\"Needs\" reliability=\"ERRORDETECTION\" writingPriority=\"LOW\"/>"
			+ "</nvblockdescriptor></nvblockcomponent><atomic name=\"Door\">" };

	/**
	 * needs-table.xml: needs, management type, CRC type, NV blocks, priority; the needs of row i set flag i
	 * (see flags()) and, for the first five, port role i (see ports()).
	 */
	private static final Object[][] MAPPING = {
			{ "Correction", "NVM_BLOCK_REDUNDANT", null, 2L, 0L },
			{ "Plain", "NVM_BLOCK_NATIVE", null, 1L, 64L },
			{ "PlainSets", "NVM_BLOCK_DATASET", null, 3L, 192L },
			{ "Detection", "NVM_BLOCK_NATIVE", "NVM_CRC32", 1L, 64L },
			{ "DetectionSets", "NVM_BLOCK_DATASET", "NVM_CRC32", 3L, 64L },
			{ "Unspecified", "NVM_BLOCK_NATIVE", "NVM_CRC16", 1L, 64L },
			{ "PlainDefault", "NVM_BLOCK_NATIVE", null, 1L, 64L },
			{ "DetectionDefault", "NVM_BLOCK_NATIVE", "NVM_CRC32", 1L, 64L } };

	/**
	 * JUnit makes a new folder for each test and deletes it afterwards, so files written by one
	 * test are gone before the next one starts.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void addsABlockPerNeedsAndSavesItWithItsFeeBlocks() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "needs.xml");

		// The statuses are kept so the test can check both that no error occurred and that the
		// info report was made.
		List<APIOperationStatus> statuses = opened.host.finish();

		assertNoError(statuses);
		// The argument is the number of descriptors added, which here are DoorBlock and
		// OtherBlock, as the next line checks.
		assertTrue(reports(statuses, MemAsOperationStatus.CODE_INFO_MEMAS_NVM_BLOCKS_ADDED("2")));
		assertEquals(List.of("DoorBlock", "OtherBlock"), names(opened.descriptors()));
		BlockDescriptor door = opened.descriptor("DoorBlock");
		// the PIMs State (12) and History (20) that DoorStorage assigns, not Other (7)
		assertEquals(List.of(32L, 1L, 1L, 0L), List.of(door.getNvmBlockLength(), door.getNvmNvBlockNum(), door.getRomBlockNum(),
				door.getNvmBlockPriority()));
		// DoorBlock's single ROM block gets an address made from the block name, while OtherBlock,
		// with no ROM block, has a null address.
		assertEquals("&DoorBlockROM", door.getRomBlockDataAddress());
		assertEquals(List.of("NVM_BLOCK_NATIVE", "NVM_CRC32"), List.of(door.getBlockManagementType(), door.getNvmBlockCRCType()));
		assertEquals(BlockType.FEE_BLOCK, door.getTargetBlockType());
		// nCopies(8, true) expects every flag in the order that flags() gives to be set for
		// DoorBlock, and OtherBlock expects all eight cleared.
		assertEquals(Collections.nCopies(8, true), flags(door));
		assertEquals(Collections.nCopies(5, true), ports(door));
		BlockDescriptor other = opened.descriptor("OtherBlock");
		// OtherBlock has length 7 and two NV blocks; its second Fee block appears as
		// Fee_OtherBlock_Red further down.
		assertEquals(List.of(7L, 2L, 0L), List.of(other.getNvmBlockLength(), other.getNvmNvBlockNum(), other.getRomBlockNum()));
		assertNull(other.getRomBlockDataAddress());
		assertEquals(Collections.nCopies(8, false), flags(other));
		assertEquals(Collections.nCopies(5, false), ports(other));

		DCtxt saved = opened.saved();
		DCtxt savedDoor = saved.get("ASPath:/NvM/NvM/DoorBlock");
		assertEquals(32, savedDoor.var.getInt("NvMNvBlockLength"));
		assertEquals("&DoorBlockROM", savedDoor.var.getString("NvMRomBlockDataAddress"));
		assertTrue(savedDoor.var.getBool("NvMSelectBlockForWriteAll") && savedDoor.var.getBool("NvMProvideRteMirrorPort"));
		// ctr.get turns the target-reference choice into its selected container, and getRef then
		// resolves the stored path to the Fee block node, or gives null if the path is unset or
		// dangling.
		DCtxt feeBlock = savedDoor.ctr.get("NvMTargetBlockReference").ref.getRef("NvMNameOfFeeBlock");
		// 32 + 4 bytes CRC32 + 2 bytes static block id
		assertEquals(List.of("Fee_DoorBlock", 38L), List.of(feeBlock.getName(), feeBlock.var.getInt("FeeBlockSize")));
		// The size equals OtherBlock's length of 7, so no CRC or block id bytes are added to this
		// block.
		assertEquals(7, saved.get("ASPath:/Fee/Fee/Fee_OtherBlock_Red").var.getInt("FeeBlockSize"));
	}

	@Test
	public void secondRunOnTheSavedFileAddsNothing() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "needs.xml");
		assertNoError(opened.host.finish());
		// reopen reads the file saved by the first run, so the second finish starts from blocks
		// that were already added.
		OpenedConfiguration again = opened.reopen();

		List<APIOperationStatus> statuses = again.host.finish();

		assertNoError(statuses);
		assertTrue(reports(statuses, MemAsOperationStatus.CODE_INFO_MEMAS_NVM_BLOCKS_ALREADY_ADDED()));
		assertEquals(List.of("DoorBlock", "OtherBlock"), names(again.descriptors()));
		DCtxt saved = again.saved();
		// There are still two descriptors and three Fee blocks, one for DoorBlock and two for the
		// redundant OtherBlock, so the second run duplicated nothing.
		assertEquals(2, saved.get("ASPath:/NvM/NvM").ctr.getEntries("NvMBlockDescriptor").size());
		assertEquals(3, saved.get("ASPath:/Fee/Fee").ctr.getEntries("FeeBlockConfiguration").size());
	}

	@Test
	public void nvBlockComponentDescriptorIsAddedButItsLengthStopsTheSave() throws Exception {
		// The single pair replaces the atomic component's opening tag with a component prototype
		// and an NvBlock component, followed by that same tag, which puts both before Door.
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "needs.xml", NV_BLOCK_COMPONENT);
		byte[] before = opened.bytes();

		List<APIOperationStatus> statuses = opened.host.finish();

		assertTrue(reports(statuses, MemAsOperationStatus.CODE_INFO_MEMAS_NVM_BLOCKS_ADDED("3")));
		// The names are compared as sets so that the position of the third descriptor does not
		// matter.
		assertEquals(Set.of("DoorBlock", "OtherBlock", "NvDescriptor"), Set.copyOf(names(opened.descriptors())));
		BlockDescriptor descriptor = opened.descriptor("NvDescriptor");
		// The length stays 0, and that length raises the block-length error that the next lines
		// expect together with the refusal to save.
		assertEquals(List.of(0L, 192L), List.of(descriptor.getNvmBlockLength(), descriptor.getNvmBlockPriority()));
		assertEquals(List.of("NVM_BLOCK_NATIVE", "NVM_CRC32"), List.of(descriptor.getBlockManagementType(), descriptor.getNvmBlockCRCType()));
		assertTrue(reports(statuses, MemAsOperationStatus.ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE("NvDescriptor")));
		assertTrue(reports(statuses, MemAsOperationStatus.ERROR_MEMAS_ERRORS_FOUND_WILL_NOT_SAVE()));
		// Identical bytes show that the error kept finish from writing the file.
		assertArrayEquals(before, opened.bytes());
	}

	@Test
	public void withoutSystemOrEcuExtractNothingIsAdded() throws Exception {
		// the stand-in reads no ECU extract from an element of another name
		assertNothingAdded(MemAsOperationStatus.ERROR_MEMAS_NO_SYSTEM_MODEL_FOUND(),
				"<system name=\"System1\" ecu=\"Ecu1\">", "<nosystem>", "</system>", "</nosystem>");
		// Pointing the system at Ecu2 leaves the system model in place but gives no ECU extract,
		// so a different error is expected than in the first call.
		assertNothingAdded(MemAsOperationStatus.ERROR_MEMAS_NO_ECU_EXTRACT_FOUND(), "ecu=\"Ecu1\">", "ecu=\"Ecu2\">");
	}

	/**
	 * The helper asserts three things: the expected status is reported, no descriptor exists and
	 * the file is unchanged.
	 */
	private void assertNothingAdded(APIOperationStatus expected, String... replacements) throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "needs.xml", replacements);
		byte[] before = opened.bytes();

		List<APIOperationStatus> statuses = opened.host.finish();

		assertTrue(reports(statuses, expected));
		assertTrue(opened.descriptors().isEmpty());
		assertArrayEquals(before, opened.bytes());
	}

	@Test
	public void needsAttributesMapToTheBlockDescriptor() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "needs-table.xml");

		// The statuses are not checked here; this test looks only at how the needs map onto the
		// descriptors.
		opened.host.finish();

		// needs-table.xml holds one needs per MAPPING row, so the counts must match before each
		// row is looked up by name.
		assertEquals(MAPPING.length, opened.descriptors().size());
		for (int row = 0; row < MAPPING.length; row++) {
			String name = (String) MAPPING[row][0];
			BlockDescriptor block = opened.descriptor(name);
			// subList(1, 5) takes columns 1 to 4, so for example the row Correction expects
			// NVM_BLOCK_REDUNDANT, no CRC (null), 2 NV blocks and priority 0.
			assertEquals(name, Arrays.asList(MAPPING[row]).subList(1, 5), Arrays.asList(block.getBlockManagementType(),
					block.getNvmBlockCRCType(), block.getNvmNvBlockNum(), block.getNvmBlockPriority()));
			// Every row here targets an Ea block, unlike DoorBlock in needs.xml, which targets a
			// Fee block.
			assertEquals(name, BlockType.EA_BLOCK, block.getTargetBlockType());
			assertEquals(name, only(row, 8), flags(block));
			// For rows 5 to 7, only gets an index past the five ports and so expects every port to
			// be off.
			assertEquals(name, only(row, 5), ports(block));
		}
	}

	/** @return a list of that size, true at that index only */
	private static List<Boolean> only(int index, int size) {
		// nCopies gives an immutable list, so it is copied into an ArrayList because set would
		// otherwise throw.
		List<Boolean> list = new ArrayList<>(Collections.nCopies(size, false));
		// An index at or past the size leaves every entry false; for example, only(6, 5) gives
		// five falses.
		if (index < size) {
			list.set(index, true);
		}
		return list;
	}

	private static List<Boolean> flags(BlockDescriptor block) {
		// The list order fixes which flag row i of MAPPING turns on, so row 0 means the RAM block
		// CRC and row 7 means ReadAll selection.
		return List.of(block.isCalcRamBlockCrc(), block.isCheckStaticBlockId(), block.isReadonly(), block.isResistantToChangedSw(),
				block.isWriteOnlyOnce(), block.isWriteVerification(), block.isSelectBlockForReadAll(), block.isSelectBlockForWriteAll());
	}

	private static List<Boolean> ports(BlockDescriptor block) {
		return List.of(block.isProvideRteMirrorPort(), block.isProvideRteAdminPort(), block.isProvideRteInitBlockPort(),
				block.isProvideRteJobFinishedPort(), block.isProvideRteServicePort());
	}
}
