package eb.tresos.memas;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import dreisoft.tresos.datamodel2.api.model.DCtxt;
import dreisoft.tresos.datamodel2.api.model.EcuConfigurationFile;
import dreisoft.tresos.guidedconfig.api.backend.ValidationResult;
import dreisoft.tresos.lib2.api.log.APIOperationStatus;
import dreisoft.tresos.standin.TresosStudioStandIn;

import eb.tresos.memas.backend.MemAsBackend;
import eb.tresos.memas.datamodel.BlockConfiguration;
import eb.tresos.memas.datamodel.BlockDescriptor;
import eb.tresos.memas.datamodel.DataModelHelpers;
import eb.tresos.memas.datamodel.DataObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.rules.TemporaryFolder;

/**
 * Test helper: copies a configuration of src/test/resources/configs into a temporary file, opens it in
 * the stand-in host as the unattended start does and gives access to the plug-in's tables and the saved file.
 */
public final class OpenedConfiguration {

	/**
	 * This is the temporary copy that finish() writes to. bytes() and saved() read it back from
	 * disk.
	 */
	public final Path file;

	public final TresosStudioStandIn host;

	/** the status of doIsAvailable() */
	public final APIOperationStatus available;

	private OpenedConfiguration(Path file) throws Exception {
		this.file = file;
		// Opened with false here. EditorWindow opens with true and then creates a window.
		host = TresosStudioStandIn.open(file, "MemoryStackAutomation", false);
		// Kept for the tests to assert on. An unavailable configuration still opens.
		available = host.getBackend().doIsAvailable();
	}

	/** Opens configs/{name}, after replacing in its text the first occurrence of each (text, replacement) pair given. */
	public static OpenedConfiguration open(TemporaryFolder folder, String name, String... replacements) throws Exception {
		String text;
		try (InputStream in = OpenedConfiguration.class.getResourceAsStream("/configs/" + name)) {
			text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		// replacements holds (text, replacement) pairs. An odd count fails with
		// ArrayIndexOutOfBoundsException on the missing replacement.
		for (int i = 0; i < replacements.length; i += 2) {
			// Fails with the file's name first, before indexOf could return -1 and splice at the
			// wrong place.
			assertTrue(replacements[i] + " in " + name, text.contains(replacements[i]));
			int at = text.indexOf(replacements[i]);
			// Only the first occurrence changes; later copies of the same text stay.
			text = text.substring(0, at) + replacements[i + 1] + text.substring(at + replacements[i].length());
		}
		// Each call gets a new file, so every open starts from the resource.
		Path file = folder.newFile().toPath();
		Files.write(file, text.getBytes(StandardCharsets.UTF_8));
		return new OpenedConfiguration(file);
	}

	/** Opens the file again, in a new host. */
	public OpenedConfiguration reopen() throws Exception {
		// Same path, new host: it reads what was last saved, not this host's memento.
		return new OpenedConfiguration(file);
	}

	public MemAsBackend backend() {
		return (MemAsBackend) host.getBackend();
	}

	public List<BlockDescriptor> descriptors() {
		return DataModelHelpers.getAllBlockDescriptors(backend().getMemento());
	}

	public List<BlockConfiguration> configurations() {
		return DataModelHelpers.getAllBlockConfigurations(backend().getMemento());
	}

	public BlockDescriptor descriptor(String name) {
		return named(descriptors(), name);
	}

	public BlockConfiguration configuration(String name) {
		return named(configurations(), name);
	}

	public static List<String> names(List<? extends DataObject> rows) {
		return rows.stream().map(DataObject::getName).toList();
	}

	private static <T extends DataObject> T named(List<T> rows, String name) {
		for (T row : rows) {
			if (name.equals(row.getName())) {
				return row;
			}
		}
		// fail throws, so null is never returned.
		fail("no row " + name);
		return null;
	}

	/** @return the data model of the file as it is now on disk */
	public DCtxt saved() throws Exception {
		// Loaded from disk, independent of the backend's memento.
		return EcuConfigurationFile.load(file).getRoot();
	}

	public byte[] bytes() throws Exception {
		return Files.readAllBytes(file);
	}

	/** @return the validation results of that status code */
	public List<ValidationResult> validate(String code) {
		return backend().doValidate().stream().filter(result -> code.equals(result.getStatus().getCode())).toList();
	}

	public static void assertNoError(List<APIOperationStatus> statuses) {
		for (APIOperationStatus status : statuses) {
			// Severities below 4 pass. assertUnavailable expects exactly 4.
			assertTrue(TresosStudioStandIn.describe(status), status.getSeverity() < 4);
		}
	}

	/** @return whether one of the statuses, or one of their children, has the expected status's message */
	public static boolean reports(List<APIOperationStatus> statuses, APIOperationStatus expected) {
		// The expected text must equal one whole line of a status's formatted text. A substring of
		// a line does not match.
		String message = expected.formatMessage(32);
		return statuses.stream().anyMatch(status -> List.of(status.formatMessage(32).split("\n")).contains(message));
	}
}
