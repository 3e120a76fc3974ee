package eb.tresos.memas.backend.pagemanager;

import dreisoft.tresos.guidedconfig.api.memento.Memento;
import dreisoft.tresos.standin.TresosStudioStandIn;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Test helper: a wizard of the stand-in host in its window, driven as a user
 * drives it (selections, tool bar buttons, cell editors, dialogs, Finish).
 */
class EditorWindow {
	final Path file;
	final TresosStudioStandIn host;
	final Shell shell;
	/** messages of the dialogs that were answered */
	final List<String> dialogs = new ArrayList<String>();

	/** @return a copy of the configuration resource in the folder */
	static Path copy(Path folder, String resource) throws Exception {
		// The copy is always named ecu.xml and replaces any earlier copy in that folder.
		Path file = folder.resolve("ecu.xml"); //$NON-NLS-1$
		Files.copy(EditorWindow.class.getResourceAsStream(resource), file, StandardCopyOption.REPLACE_EXISTING);
		return file;
	}

	EditorWindow(Path file, String wizardId) throws Exception {
		this.file = file;
		// true: this host gets the window that createWindow makes below.
		host = TresosStudioStandIn.open(file, wizardId, true);
		host.getBackend().doIsAvailable();
		shell = host.createWindow(Display.getDefault());
		shell.open();
	}

	<T extends Control> List<T> find(Composite parent, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Control child : parent.getChildren()) {
			if (type.isInstance(child)) {
				found.add(type.cast(child));
			}
			if (child instanceof Composite) {
				found.addAll(find((Composite) child, type));
			}
		}
		return found;
	}

	/** @return the viewer of the block descriptor (0) or block configuration (1) table */
	ColumnViewer viewer(int table) {
		Table swtTable = find(shell, Table.class).get(table);
		// JFace keeps each column's ViewerColumn in the column's data under this key. That is how
		// the viewer is reached from the SWT table.
		return ((ViewerColumn) swtTable.getColumn(0).getData("org.eclipse.jface.columnViewer")).getViewer(); //$NON-NLS-1$
	}

	Memento row(int table, int index) {
		return (Memento) find(shell, Table.class).get(table).getItem(index).getData();
	}

	int rows(int table) {
		return find(shell, Table.class).get(table).getItemCount();
	}

	void select(int table, int... indexes) {
		List<Memento> rows = new ArrayList<Memento>();
		for (int index : indexes) {
			rows.add(row(table, index));
		}
		viewer(table).setSelection(new StructuredSelection(rows));
	}

	/** @return the activated cell editor's control, or null when the cell may not be edited */
	Control edit(int table, int index, int column) {
		select(table, index);
		ColumnViewer viewer = viewer(table);
		// editElement activates an editor only where the column allows it; otherwise
		// isCellEditorActive stays false.
		viewer.editElement(row(table, index), column);
		if (!viewer.isCellEditorActive()) {
			return null;
		}
		// The cell editor's control is a child of the table, and the visible Text or CCombo is the
		// active one.
		for (Control control : ((Table) viewer.getControl()).getChildren()) {
			if ((control instanceof Text || control instanceof CCombo) && control.isVisible()) {
				return control;
			}
		}
		return null;
	}

	/** Types the text into the cell, or chooses it in the cell's combo box, and applies it. */
	void enter(int table, int index, int column, String value) {
		// Only for editable cells. With no editor, the else branch calls setText on null.
		Control editor = edit(table, index, column);
		if (editor instanceof CCombo) {
			((CCombo) editor).select(((CCombo) editor).indexOf(value));
			editor.notifyListeners(SWT.Selection, new Event());
		} else {
			((Text) editor).setText(value);
		}
		// Commits the value, as leaving the cell would.
		viewer(table).applyEditorValue();
	}

	String[] items(int table, int index, int column) {
		CCombo combo = (CCombo) edit(table, index, column);
		String[] items = combo.getItems();
		// Cancelled, not applied, so reading the choices changes no value.
		viewer(table).cancelEditing();
		return items;
	}

	ToolItem tool(String textOrToolTip) {
		for (ToolBar toolBar : find(shell, ToolBar.class)) {
			for (ToolItem item : toolBar.getItems()) {
				if (textOrToolTip.equals(item.getText()) || textOrToolTip.equals(item.getToolTipText())) {
					return item;
				}
			}
		}
		throw new AssertionError("no tool " + textOrToolTip); //$NON-NLS-1$
	}

	/** Presses the tool, answering each dialog that it opens by closing it. */
	void press(String textOrToolTip) {
		Display display = shell.getDisplay();
		// The tool's handler may open modal dialogs whose event loops block the notify below. This
		// timer runs inside those loops, records each dialog's title and label texts, and closes
		// the dialog.
		Runnable answer = new Runnable() {
			public void run() {
				for (Shell dialog : display.getShells()) {
					if (dialog != shell && !dialog.isDisposed()) {
						StringBuilder text = new StringBuilder(dialog.getText());
						for (Label label : find(dialog, Label.class)) {
							if (!label.getText().isEmpty()) {
								text.append('|').append(label.getText());
							}
						}
						dialogs.add(text.toString());
						dialog.close();
					}
				}
				// Re-armed on each run, so dialogs opened one after another are all answered.
				display.timerExec(50, this);
			}
		};
		display.timerExec(50, answer);
		tool(textOrToolTip).notifyListeners(SWT.Selection, new Event());
		// A negative delay cancels the pending run once the handler has returned.
		display.timerExec(-1, answer);
	}

	String text(String label) {
		List<Control> controls = find(shell, Control.class);
		for (int i = 0; i < controls.size(); i++) {
			if (controls.get(i) instanceof Label && label.equals(((Label) controls.get(i)).getText())) {
				// Relies on find's order, in which the Text comes right after its Label.
				return ((Text) controls.get(i + 1)).getText();
			}
		}
		throw new AssertionError("no text " + label); //$NON-NLS-1$
	}

	/** @return the Finish button (text "Finish") or the check boxes (text "") */
	List<Button> buttons(String text) {
		List<Button> buttons = new ArrayList<Button>();
		for (Button button : find(shell, Button.class)) {
			if (text.equals(button.getText())) {
				buttons.add(button);
			}
		}
		return buttons;
	}

	/** Clicks the button, leaving it selected or not. */
	static void click(Button button, boolean selected) {
		// setSelection fires no listeners, so the event is sent by hand.
		button.setSelection(selected);
		button.notifyListeners(SWT.Selection, new Event());
	}

	void close() {
		if (!shell.isDisposed()) {
			shell.dispose();
		}
	}
}
