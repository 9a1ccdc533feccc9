/*
 * Runs the diagram editor's actions against a live viewer over a twelve-join-point trace, checking
 * each action's effect on the model and then its undo. setUp builds a fresh trace, viewer and
 * editor for every test. Each selection action goes through run, which first selects the edit
 * parts of the given models, so the action acts on the viewer's selection. Results are read back
 * from the model: selected turns the selected connections into a string of indices into c, and the
 * command stack taken from the editor undoes each step.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.gef.SnapToGrid;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.actions.ActionRegistry;
import org.eclipse.gef.ui.actions.Clipboard;
import org.eclipse.gef.ui.actions.SelectionAction;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.evvelix.aspect.CallSignature;
import com.evvelix.aspect.StackJoinPoint;

public class ActionsTest {

	DiagramModel dm;
	Connection[] c;
	Shell shell;
	LightweightGraphicalViewer v;
	StringActionSourceEditor editor;
	CommandStack stack;

	/**
	 * A calls B.foo(int); B gets from C, sets on C, gets again; then A gets from C and asks its size.
	 * The join points: each call followed by its return, foo's return at 7.
	 */
	static DiagramModel trace() {
		// Each row is method, caller, callee, parameter type or null for none, and return type;
		// the callee also serves as the signature's declaring type.
		String[][] calls = {{"foo", "A", "B", "int", "void"}, {"get", "B", "C", null, "String"},
			{"set", "B", "C", "String", "void"}, {"get", "B", "C", null, "String"},
			{"get", "A", "C", null, "String"}, {"size", "A", "C", null, "int"}};
		// Join point positions of each call and its return; nested calls sit between them, so foo
		// is called at 0 but returns only at 7, after B's three calls to C.
		int[][] at = {{0, 7}, {1, 2}, {3, 4}, {5, 6}, {8, 9}, {10, 11}};
		StackJoinPoint[] t = new StackJoinPoint[12];
		for (int i = 0; i < calls.length; i++) {
			String[] s = calls[i];
			CallSignature sig = new CallSignature(s[0], s[2], 1, s[4], s[3] == null ? new String[0] : new String[] {s[3]},
				new String[0], new String[0]);
			// Slot 0 of each pair is the call and slot 1 the return, since r == 1 sets the return
			// flag.
			for (int r = 0; r < 2; r++)
				t[at[i][r]] = new StackJoinPoint(at[i][r], r == 1, sig, s[1], s[2], "", 0, i, 0, "main", 1, s[1]);
			t[at[i][0]].setMatchingJoinPoint(t[at[i][1]]);
			t[at[i][1]].setMatchingJoinPoint(t[at[i][0]]);
		}
		DiagramModel dm = new DiagramModel("db", "dir", "trace");
		dm.build(Arrays.asList(t));
		return dm;
	}

	@BeforeClass
	public static void startPlatform() throws Exception {
		ViewerTest.startPlatform();
	}

	@Before
	public void setUp() {
		dm = trace();
		// The twelve connections in model order; c[i] stands for join point i, so c[1] is B's
		// first get from C and c[3] its set.
		c = (Connection[])dm.getConnections().toArray(new Connection[12]);
		shell = ViewerTest.shell();
		v = ViewerTest.viewer(shell, dm, new DiagramPartFactory());
		// the editor's getAdapter stops on its hidden outline class name: the stack is handed on here
		editor = new StringActionSourceEditor(dm, new ViewerSynchronizer()) {
			{ setGraphicalViewer(v); }
			public Object getAdapter(Class type) {
				return type == CommandStack.class ? getCommandStack() : null;
			}
		};
		// This stack comes from the overridden getAdapter, so undo here reverses the commands the
		// actions ran through the editor.
		stack = (CommandStack)editor.getAdapter(CommandStack.class);
	}

	@After
	public void tearDown() {
		shell.dispose();
	}

	/** Selects the parts of the models in the viewer and runs the action on them */
	void run(SelectionAction a, Object[] models) {
		List parts = new ArrayList();
		for (int i = 0; i < models.length; i++)
			parts.add(ViewerTest.part(v, models[i]));
		v.setSelection(new StructuredSelection(parts));
		a.setSelectionProvider(v);
		// update makes the action recompute its enablement from the new selection; the assert
		// keeps a test from running a disabled action.
		a.update();
		assertTrue(a.isEnabled());
		a.run();
	}

	String selected() {
		// Gives "1 2" when only c[1] and c[2] are selected: each hit adds a leading space, trimmed
		// at the end, and no selection gives "".
		String s = "";
		for (int i = 0; i < c.length; i++)
			s += c[i].isSelected() ? " " + i : "";
		return s.trim();
	}

	@Test
	public void highlightsWhatStandsInTheirRelationToTheSelectedCall() {
		// Each case pairs an action with the indices it selects when c[1] is selected; for write
		// access, the only call to C with a parameter type is set at 3, since the gets and size
		// take none and foo goes to B.
		Object[][] cases = {{new RouteHighlightAction(editor), "0 1"},
			{new SequenceHighlightAction(editor, dm), "1 2"},
			{new TagHighlightAction(editor, dm), "1 5"},
			{new ExpressionHighlightAction(editor, dm), "1 5 8"},
			{new WriteAccessHighlightAction(editor, dm), "3"},
			{new ReadAccessHighlightAction(editor, dm), "1 5 8 10"},
			{new ReceiverHighlightAction(editor, dm), "1 3 5 8 10"},
			{new MsgSendingHighlightAction(editor, dm), "1 3 5"},
			{new ConsumerHighlightAction(editor, dm), "2 4 6"}};
		for (int i = 0; i < cases.length; i++) {
			run((SelectionAction)cases[i][0], new Object[] {c[1]});
			assertEquals(cases[i][1], selected());
			// Undoing after each case clears the selection, so the next action starts from nothing
			// selected.
			stack.undo();
			assertEquals("", selected());
		}
	}

	@Test
	public void nodeHighlightMarksTheLifelineAndItsCalls() {
		// c[0] is A's call to foo, so its target is lifeline B.
		DiagramNode b = c[0].getTarget();
		run(new NodeHighlightAction(editor, dm), new Object[] {b});
		assertTrue(b.isMarked());
		// Here the calls that start or end on B are selected: foo into B and B's three calls to C,
		// while returns such as 2 and 7 are not.
		assertEquals("0 1 3 5", selected());
		stack.undo();
		assertFalse(b.isMarked());
		assertEquals("", selected());
	}

	@Test
	public void cutTakesCallsOutAndPastePutsThemBack() {
		run(new CopyAction(editor), new Object[] {c[3]});
		// Copy puts only the selected call on the clipboard and leaves all twelve connections in
		// place.
		assertEquals(Arrays.asList(new Connection[] {c[3]}), Arrays.asList((Object[])Clipboard.getDefault().getContents()));
		assertEquals(12, dm.getConnections().size());
		run(new CutAction(editor), new Object[] {c[3]});
		// Cut takes set out together with its return at 4.
		assertFalse(dm.getConnections().contains(c[3]) || dm.getConnections().contains(c[4]));
		stack.undo();
		assertEquals(12, dm.getConnections().size());
		// Redo cuts again, so paste starts from ten connections with set still on the clipboard.
		stack.redo();
		PasteAction paste = new PasteAction(editor);
		run(paste, new Object[0]);
		// Pasting with nothing selected puts both back in their old places, restoring the original
		// order.
		assertEquals(Arrays.asList(c), dm.getConnections());
		paste.update();
		assertFalse(paste.isEnabled());
		stack.undo();
		// Undoing the paste leaves the state after the cut, ten connections.
		assertEquals(10, dm.getConnections().size());
	}

	@Test
	public void alignMovesLifelinesAndUndoPutsThemBack() {
		List order = dm.getNodes();
		// The lifelines start in the order A, B, C.
		Object a = order.get(0), b = order.get(1), cc = order.get(2);
		// Forward moves A from first to second place; backward then moves C one place toward the
		// front; center puts A back in the middle.
		run(new AlignForwardAction(editor, dm), new Object[] {a});
		assertEquals(Arrays.asList(new Object[] {b, a, cc}), dm.getNodes());
		run(new AlignBackwardAction(editor, dm), new Object[] {cc});
		assertEquals(Arrays.asList(new Object[] {b, cc, a}), dm.getNodes());
		run(new AlignCenterAction(editor, dm), new Object[] {a});
		assertEquals(Arrays.asList(new Object[] {b, a, cc}), dm.getNodes());
		// The three undos reverse the three moves.
		stack.undo();
		stack.undo();
		stack.undo();
		assertEquals(order, dm.getNodes());
	}

	@Test
	public void toggleGridShowsAndHidesTheGrid() {
		ToggleGridAction grid = new ToggleGridAction(editor);
		// Each run flips the viewer's grid-visible property; the first run shows the grid.
		grid.run();
		assertEquals(Boolean.TRUE, v.getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
		grid.run();
		assertEquals(Boolean.FALSE, v.getProperty(SnapToGrid.PROPERTY_GRID_VISIBLE));
	}

	@Test
	public void labelActionsChangeTheLabelsOfTheSelectedCalls() {
		// A plain editor with its own command stack; stack is pointed at it so the undos below
		// reach its commands.
		ActionSourceEditor editor2 = new ActionSourceEditor(dm, new ViewerSynchronizer()) {{ setGraphicalViewer(v); }};
		stack = (CommandStack)editor2.getAdapter(CommandStack.class);
		SelectionAction add = new AddArgumentsAction(editor2);
		run(new RemoveArgumentsAction(editor2), new Object[] {c[0]});
		// Remove arguments collapses the parameter list to "..", add brings back the types and is
		// then disabled on the same selection, and add return type appends ": void".
		assertEquals("B.foo(..)", c[0].getLabel());
		run(add, new Object[] {c[0]});
		assertEquals("B.foo(int)", c[0].getLabel());
		add.update();
		assertFalse(add.isEnabled());
		run(new AddReturnTypeAction(editor2), new Object[] {c[0]});
		assertEquals("B.foo(int) : void", c[0].getLabel());
		// Two undos take back the return type and the added arguments.
		stack.undo();
		stack.undo();
		assertEquals("B.foo(..)", c[0].getLabel());
		new EditAsTextAction(editor2).run();
		assertEquals(c[0].getKey().toString(), editor2.getPopupFor(null).getName());
	}

	@Test
	public void diagramActionsRunOnTheWholeDiagram() {
		// Execute toggles the diagram, switch mode hides the returns and the command action shows
		// the hidden c[1] again; the three undos restore all three.
		run(new ExecuteAction(editor, dm), new Object[0]);
		assertTrue(dm.isToggled());
		run(new SwitchModeAction(editor, dm), new Object[0]);
		assertFalse(dm.areReturnsShown());
		c[1].setHidden(true);
		run(new CommandAction(editor, dm), new Object[0]);
		assertFalse(c[1].isHidden());
		stack.undo();
		stack.undo();
		stack.undo();
		assertTrue(c[1].isHidden() && dm.areReturnsShown() && !dm.isToggled());
	}

	@Test
	public void duplicateRemovalTakesOutRepeatedCalls() {
		DuplicateRemovalAction action = new DuplicateRemovalAction(editor, dm);
		// Enabled before any selection provider is set; while the diagram is loading, update
		// disables it.
		assertTrue(action.isEnabled());
		action.setSelectionProvider(v);
		dm.setLoading(true);
		action.update();
		assertFalse(action.isEnabled());
		dm.setLoading(false);
		action.run();
		// The second get from B to C repeats c[1], so it goes out with its return at 6, leaving
		// ten.
		assertFalse(dm.getConnections().contains(c[5]) || dm.getConnections().contains(c[6]));
		assertEquals(10, dm.getConnections().size());
		stack.undo();
		// Undo puts both back in the original order.
		assertEquals(Arrays.asList(c), dm.getConnections());
	}

	@Test
	public void contextMenusListTheRegisteredActions() {
		// the editors' createActions needs a running workbench for GEF's undo action: a registry of a few stands in
		ActionRegistry registry = new ActionRegistry();
		registry.registerAction(new RouteHighlightAction(editor));
		registry.registerAction(new CopyAction(editor));
		MenuManager menu = new DiagramContextMenu(v, registry);
		((DiagramContextMenu)menu).buildContextMenu(menu);
		// Menu contributions are found by action id: the class name for the route highlight and
		// "copy" for the copy action.
		assertNotNull(menu.find(RouteHighlightAction.class.getName()));
		assertNotNull(menu.find("copy"));
	}
}
