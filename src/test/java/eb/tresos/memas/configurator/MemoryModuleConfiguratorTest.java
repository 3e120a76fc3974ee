package eb.tresos.memas.configurator;

import static eb.tresos.memas.OpenedConfiguration.assertNoError;
import static org.junit.Assert.assertEquals;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;

import eb.tresos.memas.OpenedConfiguration;
import eb.tresos.memas.generated.operationstatus.MemAsOperationStatus;

import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the rules of "Run MemoryStackConfigurator" (MemoryModuleConfigurator) as the opened host runs it: the
 * block size for each CRC type with and without the static block id check, the repair of block numbers for the
 * three management types, of a block on the block number of another block and of a redundant block missing its
 * second block, and the NvM device id taken from the driver index.
 */
public class MemoryModuleConfiguratorTest {

	/**
	 * TemporaryFolder gives each test its own folder, so a file one test saves is never what
	 * another test opens.
	 */
	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void blockSizeAddsTheCrcAndStaticBlockIdBytes() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "crc.xml");

		assertNoError(opened.host.finish());

		// NvM blocks of length 10; CRC8 1 byte, CRC16 2, CRC32 4; the static block id 2
		Map<String, Long> sizes = Map.of("None", 10L, "Crc8", 11L, "Crc16", 12L, "Crc32", 14L,
				"IdNone", 12L, "IdCrc8", 13L, "IdCrc16", 14L, "IdCrc32", 16L);
		// The map has to hold every Fee block of crc.xml, so the forEach below checks them all and
		// none goes unchecked.
		assertEquals(sizes.size(), opened.configurations().size());
		sizes.forEach((block, size) -> assertEquals(block, (long) size,
				opened.configuration("Fee_" + block).getBlockConfigurationBlockSize()));
		// This reads the saved file, not the in-memory block: Fee_IdCrc32 is 10 + 4 CRC32 bytes +
		// 2 static block id bytes = 16.
		assertEquals(16, opened.saved().get("ASPath:/Fee/Fee/Fee_IdCrc32").var.getInt("FeeBlockSize"));
	}

	@Test
	public void blockNumbersAreRepairedForEachManagementType() throws Exception {
		// native block off its base number, redundant and dataset blocks with a gap
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml",
				"<var name=\"FeeBlockNumber\">4</var>", "<var name=\"FeeBlockNumber\">12</var>",
				"<var name=\"FeeBlockNumber\">9</var>", "<var name=\"FeeBlockNumber\">10</var>",
				"<var name=\"EaBlockNumber\">5</var>", "<var name=\"EaBlockNumber\">7</var>");
		// Before finish the faults must be reported, so these checks show that finish repairs them
		// rather than that they never happened.
		assertEquals(List.of("A"), rows(opened.validate(
				MemAsOperationStatus.CODE_ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST)));
		assertEquals(List.of("B", "C"), rows(opened.validate(
				MemAsOperationStatus.CODE_ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST)));

		assertNoError(opened.host.finish());

		// Each number is the one the replacements overwrote: Fee_A goes from 12 back to 4,
		// Fee_B_Red from 10 to 9 (Fee_B + 1), and Ea_C_1 from 7 to 5 (Ea_C_0 + 1).
		Map<String, Long> numbers = Map.of("Fee_A", 4L, "Fee_B", 8L, "Fee_B_Red", 9L, "Ea_C_0", 4L, "Ea_C_1", 5L);
		numbers.forEach((block, number) -> assertEquals(block, (long) number,
				opened.configuration(block).getBlockConfigurationBlockNumber()));
		// The repair must reach the saved file as well as the in-memory configuration.
		assertEquals(9, opened.saved().get("ASPath:/Fee/Fee/Fee_B_Red").var.getInt("FeeBlockNumber"));
	}

	@Test
	public void blockOnTheBlockNumberOfAnotherIsRenumberedAndTheOtherKeepsItsBlock() throws Exception {
		// Fee_A on block number 8 of the redundant block B's Fee_B
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml",
				"<var name=\"FeeBlockNumber\">4</var>", "<var name=\"FeeBlockNumber\">8</var>");

		assertNoError(opened.host.finish());

		DCtxt saved = opened.saved();
		// Fee_A moves off 8 back to 4, while the redundant block keeps 8 for Fee_B and 9 for
		// Fee_B_Red.
		Map<String, Long> numbers = Map.of("Fee_A", 4L, "Fee_B", 8L, "Fee_B_Red", 9L);
		numbers.forEach((block, number) -> assertEquals(block, (long) number,
				saved.get("ASPath:/Fee/Fee/" + block).var.getInt("FeeBlockNumber")));
	}

	@Test
	public void missingSecondBlockOfARedundantBlockIsAddedAndNamed() throws Exception {
		// the redundant block B with its first Fee block only
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml",
				"<ctr name=\"Fee_B_Red\"><var name=\"FeeBlockNumber\">9</var><var name=\"FeeBlockSize\">8</var>"
				+ "<ref name=\"FeeDeviceIndex\">/Fls/Fls/FlsGeneral</ref></ctr>", "");

		assertNoError(opened.host.finish());

		// The block that replaces the removed one gets back its name Fee_B_Red and number 9, one
		// above Fee_B.
		assertEquals(9, opened.saved().get("ASPath:/Fee/Fee/Fee_B_Red").var.getInt("FeeBlockNumber"));
		assertEquals(8, opened.saved().get("ASPath:/Fee/Fee/Fee_B").var.getInt("FeeBlockNumber"));
	}

	@Test
	public void nvmDeviceIdFollowsTheDriverIndex() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "configure.xml",
				"<module type=\"Fls\" path=\"/Fls/Fls\"/>",
				"<module type=\"Fls\" path=\"/Fls/Fls\"><ctr name=\"FlsGeneral\"><var name=\"FlsDriverIndex\">1</var></ctr></module>",
				"<module type=\"Eep\" path=\"/Eep/Eep\"/>",
				"<module type=\"Eep\" path=\"/Eep/Eep\"><ctr name=\"EepGeneral\"><var name=\"EepDriverIndex\">2</var></ctr></module>");

		assertNoError(opened.host.finish());

		// The blocks take their device id from the driver index of their device: the first two get
		// FlsDriverIndex 1 and the third gets EepDriverIndex 2.
		assertEquals(List.of(1L, 1L, 2L), opened.descriptors().stream().map(block -> block.getNvRAMDeviceId()).toList());
		assertEquals(2, opened.saved().get("ASPath:/NvM/NvM/Dataset").var.getInt("NvMNvramDeviceId"));
	}

	/** @return the block descriptor names of the results' rows */
	private static List<String> rows(List<ValidationResult> results) {
		// Memento paths look like "/MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS/A/...". Splitting gives
		// "", the table and the row, so index 2 is the descriptor name.
		return results.stream().map(result -> result.getMementoPath().split("/")[2]).toList();
	}
}
