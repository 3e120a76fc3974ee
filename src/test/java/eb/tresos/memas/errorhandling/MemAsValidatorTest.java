/*
 * The tests open valid.xml, which validates without results, apply text replacements so that
 * exactly one check fails, and then ask the backend for the results of one code. Each result is
 * identified by its memento path, which ends with the row name and a column name. The table-driven
 * test goes through FAULTS in order, opening a new configuration for each fault, and the other
 * three tests each check one case in detail. One of these first runs finish so that the block
 * sizes are consistent before it breaks them on purpose.
 */
package eb.tresos.memas.errorhandling;

import static eb.tresos.memas.generated.operationstatus.MemAsOperationStatus.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;

import eb.tresos.memas.OpenedConfiguration;
import eb.tresos.memas.datamodel.BlockConfiguration;

import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tests the validator's checks as the opened host's backend runs them (doValidate): the consistent valid.xml with
 * one fault put in at a time, and the three slips of issue 2 (a: block number result on the row, b: CRC8 block
 * sizes, c: a Fee device index without Fls).
 */
public class MemAsValidatorTest {

	/**
	 * This is used both as the text to find and as a base for replacements, so it must match
	 * valid.xml exactly.
	 */
	private static final String FEE_A_NUMBER = "<var name=\"FeeBlockNumber\">4</var>";

	/**
	 * Several faults keep this line and append a new parameter after it, which adds that parameter
	 * to block A without removing anything.
	 */
	private static final String LENGTH_OF_A = "<var name=\"NvMNvBlockLength\">4</var>";

	/** code, memento path that ends the result's path, then (text, replacement) pairs for valid.xml */
	private static final String[][] FAULTS = {
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_LENGTH_VALUE, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_LENGTH",
					LENGTH_OF_A, "<var name=\"NvMNvBlockLength\">0</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_PRIORITY_VALUE, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_JOB_PRIORITY",
					"<var name=\"NvMBlockJobPriority\">0</var>", "<var name=\"NvMBlockJobPriority\">300</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_BLOCK_NUM, "B/MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM",
					"<var name=\"NvMNvBlockNum\">2</var>", "<var name=\"NvMNvBlockNum\">3</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_MANAGEMENT_DATASET_INVALID_BLOCK_NUM, "C/MEMENTO_BLOCK_DESCRIPTOR_COL_BLOCK_NUM",
					"<var name=\"NvMNvBlockNum\">2</var>\n        <var name=\"NvMNvBlockLength\">2</var>",
					"<var name=\"NvMNvBlockNum\">5</var>\n        <var name=\"NvMNvBlockLength\">2</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_RAM_BLOCK_DATA_ADDRESS_IS_INVALID, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_RAM_BLOCK",
					LENGTH_OF_A, LENGTH_OF_A + "<var name=\"NvMRamBlockDataAddress\">&amp;1x</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_WITH_INVALID_ROM_BLOCK_NUM, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					LENGTH_OF_A, LENGTH_OF_A + "<var name=\"NvMRomBlockNum\">1</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_IDENTIFIER_IS_NOT_CONSECUTIVE, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					"<var name=\"NvMNvramBlockIdentifier\">1</var>", "<var name=\"NvMNvramBlockIdentifier\">5</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_NAME_IS_NOT_UNIQUE, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					"<ctr name=\"B\">", "<ctr name=\"a\">" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_BASE_NUMBER_INVALID, "B/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					"<var name=\"NvMNvBlockBaseNumber\">2</var>", "<var name=\"NvMNvBlockBaseNumber\">3</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_TARGET_BLOCK_AND_MAPPED_BLOCK_CONFIGUARATION_TYPE_ARE_DIFFERENT,
					"A/MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET", "selected=\"NvMFeeRef\">\n          <ctr name=\"NvMFeeRef\"><ref name=\"NvMNameOfFeeBlock\">",
					"selected=\"NvMEaRef\">\n          <ctr name=\"NvMEaRef\"><ref name=\"NvMNameOfEaBlock\">" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_IMMEDIATEDATA_INVALID, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					"<var name=\"FeeImmediateData\">true</var>", "<var name=\"FeeImmediateData\">false</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_DEVICE_ID_NOT_EQUAL_WITH_DEVICE_INDEX, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					LENGTH_OF_A, LENGTH_OF_A + "<var name=\"NvMNvramDeviceId\">1</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_STARTING_MAPPED_BLOCK_CONFIGURATION_NOT_VALID, "C/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					"<ref name=\"NvMNameOfEaBlock\">/Ea/Ea/Ea_C_0</ref>", "<ref name=\"NvMNameOfEaBlock\"/>" },
			{ CODE_ERROR_MEMAS_NVRAM_NATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST, "A/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					FEE_A_NUMBER, "<var name=\"FeeBlockNumber\">12</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST, "B/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					"<var name=\"FeeBlockNumber\">9</var>", "<var name=\"FeeBlockNumber\">10</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_NONNATIVE_BLOCK_WITH_BLOCK_CONFIGURATION_DID_NOT_EXIST, "C/MEMENTO_BLOCK_DESCRIPTOR_COL_NAME",
					"<var name=\"EaBlockNumber\">5</var>", "<var name=\"EaBlockNumber\">7</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID_RANGE,
					"Fee_A/MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER", FEE_A_NUMBER, "<var name=\"FeeBlockNumber\">0</var>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_IS_NOT_UNIQUE,
					"Fee_X/MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER", "<!-- more Fee blocks -->", "<ctr name=\"Fee_X\">" + FEE_A_NUMBER + "</ctr>" },
			{ CODE_ERROR_MEMAS_NVRAM_REFERENCED_BLOCK_DESCRIPTOR_NOT_EXIST,
					"Fee_X/MEMENTO_BLOCK_CONFIGURATION_REFERENCED_NVM_BLOCK", "<!-- more Fee blocks -->", "<ctr name=\"Fee_X\"/>" },
			{ CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_NUMBER_OF_WRITE_CYCLES_INVALID,
					"Fee_B/MEMENTO_BLOCK_CONFIGURATION_NO_OF_WRITE_CYCLE", "<ctr name=\"Fee_B\">",
					"<ctr name=\"Fee_B\"><var name=\"FeeNumberOfWriteCycles\">-1</var>" },
			{ CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING, "B/MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET",
					"<module type=\"Fls\" path=\"/Fls/Fls\"/>", "" },
			{ CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING_FOR_BLOCK_CONFIGURATIONS,
					"Ea_C_1/MEMENTO_BLOCK_CONFIGURATION_NAME", "<module type=\"Eep\" path=\"/Eep/Eep\"/>", "" } };

	@Rule
	public TemporaryFolder temporaryFolder = new TemporaryFolder();

	@Test
	public void eachFaultIsReportedOnItsRow() throws Exception {
		// This baseline run must give no results, so any result in the loop comes from the one
		// replaced line.
		assertEquals(List.of(), OpenedConfiguration.open(temporaryFolder, "valid.xml").backend().doValidate());
		for (String[] fault : FAULTS) {
			// Elements 2 onward of a FAULTS row are the (text, replacement) pairs.
			OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml", Arrays.copyOfRange(fault, 2, fault.length));
			List<String> paths = paths(opened.validate(fault[0]));
			// The leading slash matches whole row names only, and anyMatch allows other results,
			// such as follow-on faults, alongside the expected one.
			assertTrue(fault[0] + " on " + fault[1] + ": " + paths, paths.stream().anyMatch(path -> path.endsWith("/" + fault[1])));
		}
	}

	/** Slip a: the result of validateAllBlockConfigurationsBlockNumber is on the row's path, not the table's. */
	@Test
	public void blockNumberNotFittingTheSelectionBitsIsReportedOnItsRow() throws Exception {
		// Fee_A's block number becomes 5 in place of 4.
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml", FEE_A_NUMBER, "<var name=\"FeeBlockNumber\">5</var>");

		List<String> paths = paths(opened.validate(CODE_ERROR_MEMAS_NVRAM_BLOCK_CONFIGURATION_BLOCK_NUMBER_INVALID));

		// Exactly one result is expected, and it lies on Fee_A's own memento path plus the column,
		// not on the table.
		assertEquals(List.of(opened.configuration("Fee_A").getMemento().getPath() + "/MEMENTO_BLOCK_CONFIGURATION_BLOCK_NUMBER"), paths);
	}

	/** Slip b: a block configuration whose size does not fit its NvM block is refused for every CRC type, CRC8 too. */
	@Test
	public void wrongBlockSizeIsReportedForEveryCrcType() throws Exception {
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "crc.xml");
		// finish first sets every block size correctly, so the check below starts with no results.
		opened.host.finish();
		String code = CODE_ERROR_MEMAS_INVALID_BLOCK_CONFIGURATION_BLOCK_SIZE;
		assertEquals(List.of(), opened.validate(code));

		for (BlockConfiguration block : opened.configurations()) {
			// Each size grows by one; for example, Fee_Crc8 goes from 11 to 12.
			block.setBlockConfigurationBlockSize(block.getBlockConfigurationBlockSize() + 1);
		}

		List<String> paths = paths(opened.validate(code));
		// The eight blocks are each CRC type with and without the static block id.
		assertEquals(8, opened.configurations().size());
		for (BlockConfiguration block : opened.configurations()) {
			// The trailing slash keeps a path from matching a longer name that begins with it, and
			// the count of 1 requires exactly one result per block.
			assertEquals(block.getName(), 1, paths.stream().filter(path -> path.startsWith(block.getMemento().getPath() + "/")).count());
		}
	}

	/** Slip c: with Ea and Eep it opens, and a Fee block with a device index validates without Fls. */
	@Test
	public void feeBlockWithDeviceIndexValidatesWithoutFls() throws Exception {
		// The first pair removes the Fls module, and the second points Fee_A's device index at a
		// Fee container in place of Fls.
		OpenedConfiguration opened = OpenedConfiguration.open(temporaryFolder, "valid.xml",
				"<module type=\"Fls\" path=\"/Fls/Fls\"/>", "", "/Fls/Fls/FlsGeneral</ref>", "/Fee/Fee/FeeClusterGroup</ref>");
		assertTrue(opened.available.isOk());
		assertEquals("/Fee/Fee/FeeClusterGroup", opened.configuration("Fee_A").getDeviceIndexPath());

		// The device index path is read exactly as written, even when it does not lead into Fls.
		List<String> paths = paths(opened.validate(CODE_ERROR_MEMAS_REQUIRED_MODULES_ARE_MISSING));

		// Blocks A and B, which target Fee blocks, are reported on their target column, while C,
		// which maps to Ea blocks, is not.
		assertEquals(List.of("/MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS/A/MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET",
				"/MEMENTO_TABLE_NVM_BLOCK_DESCRIPTORS/B/MEMENTO_BLOCK_DESCRIPTOR_COL_TARGET"), paths);
	}

	private static List<String> paths(List<ValidationResult> results) {
		return results.stream().map(ValidationResult::getMementoPath).toList();
	}
}
