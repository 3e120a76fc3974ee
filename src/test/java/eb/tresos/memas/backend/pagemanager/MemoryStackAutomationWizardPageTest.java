/*
 * Opens the wizard window on a copy of Editor.xml whose root gets a memento element carrying the
 * two check-box flags. The test checks that the check boxes show those flags, flips both boxes and
 * clicks Finish. It then reads the saved XML for the new flags and a Fee reference.
 */
package eb.tresos.memas.backend.pagemanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.eclipse.swt.widgets.Button;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Memory Stack Automation wizard (MemoryStackAutomationBackend with
 * MemoryStackAutomationWizardPage) in the stand-in host's window.
 */
public class MemoryStackAutomationWizardPageTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void showsThePersistedChoicesAndRemembersTheUncheckedOne() throws Exception {
		Path file = EditorWindow.copy(folder.getRoot().toPath(), "/editor/Editor.xml"); //$NON-NLS-1$
		String configuration = new String(Files.readAllBytes(file), "UTF-8").replace("</ecu>", //$NON-NLS-1$ //$NON-NLS-2$
				"<memento CheckboxEvaluateNVBlockNeedsMemento=\"false\" CheckboxMemoryStackConfiguratorMemento=\"true\"/></ecu>"); //$NON-NLS-1$
		Files.write(file, configuration.getBytes("UTF-8")); //$NON-NLS-1$
		EditorWindow window = new EditorWindow(file, "MemoryStackAutomation"); //$NON-NLS-1$
		// Buttons with empty text are the check boxes in window order: needs evaluation first,
		// then the configurator, the same order as the attributes.
		List<Button> checkBoxes = window.buttons(""); //$NON-NLS-1$
		assertFalse(checkBoxes.get(0).getSelection());
		assertTrue(checkBoxes.get(1).getSelection());

		EditorWindow.click(checkBoxes.get(0), true);
		EditorWindow.click(checkBoxes.get(1), false);
		// Clicking Finish saves the new check-box flags into the memento attributes of the file.
		EditorWindow.click(window.buttons("Finish").get(0), false); //$NON-NLS-1$
		String saved = new String(Files.readAllBytes(file), "UTF-8"); //$NON-NLS-1$
		assertTrue(saved.contains("CheckboxEvaluateNVBlockNeedsMemento=\"true\" CheckboxMemoryStackConfiguratorMemento=\"false\"")); //$NON-NLS-1$
		assertTrue(saved.contains("<ref name=\"NvMNameOfFeeBlock\">/Fee/Fee/Fee_NvMBlock_Door</ref>")); //$NON-NLS-1$
	}
}
