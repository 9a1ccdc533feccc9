/*
 * Runs the model commands on the DiagramModelTest trace, checking what each command changes and
 * that undo takes it back. The test registers itself as a listener on the diagram, so events
 * counts every property change fired since setUp.
 */
package unnamed;

import static org.junit.Assert.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.junit.Before;
import org.junit.Test;

public class ModelCommandsTest implements PropertyChangeListener {

	DiagramModel dm;
	DiagramNode a, b;
	Connection[] c;
	int events;

	public void propertyChange(PropertyChangeEvent e) {
		events++;
	}

	@Before
	public void setUp() {
		dm = DiagramModelTest.trace();
		a = (DiagramNode) dm.getNodes().get(0);
		b = (DiagramNode) dm.getNodes().get(1);
		c = (Connection[]) dm.getConnections().toArray(new Connection[6]);
		dm.addListener(this);
	}

	@Test
	public void togglesAndTheirUndo() {
		ToggleCommand t = new ToggleCommand(dm);
		t.execute();
		assertTrue(dm.isToggled());
		// Executing the toggle fires exactly one event.
		assertEquals(1, events);
		t.undo();
		assertFalse(dm.isToggled());

		CollapseCommand t2 = new CollapseCommand(dm, true);
		t2.execute();
		assertTrue(dm.isCollapsed());
		// The count is cumulative: 3 covers the toggle, its undo and the collapse.
		assertEquals(3, events);
		t2.undo();
		assertFalse(dm.isCollapsed());

		// toggling on shows again what was hidden
		c[1].setHidden(true);
		dm.recalculate();
		// After recalculation a hidden connection has rank -1; toggling on unhides it, and it is
		// ranked 1 again.
		assertEquals(-1, c[1].getRank());
		ToggleCommand3 t3 = new ToggleCommand3(dm);
		t3.execute();
		assertTrue(dm.isToggled());
		assertFalse(c[1].isHidden());
		assertEquals(1, c[1].getRank());
		t3.undo();
		assertFalse(dm.isToggled());

		new NoOpCommand(c).execute();
		new NoOpCommand(c).undo();
		// The total of 6 covers every event since setUp, including any from the no-op commands.
		assertEquals(6, events);
	}

	@Test
	public void markSelectsCallsAndMarkedNodesThenUndoes() {
		MarkCommand m = new MarkCommand(new DiagramNode[] {b});
		m.execute();
		assertTrue(b.isMarked());
		assertTrue(b.isSelected());
		assertFalse(a.isSelected());
		// Marking B selects the calls that start or end on B but not returns such as c[3]; the
		// whole mark fires one event.
		assertTrue(c[0].isSelected() && c[1].isSelected() && c[4].isSelected());
		assertFalse(c[3].isSelected());
		assertEquals(1, events);
		m.undo();
		assertFalse(b.isMarked() || b.isSelected());
		assertFalse(c[0].isSelected() || c[1].isSelected() || c[4].isSelected());
	}

	@Test
	public void groupRemoveMarksAndUndoes() {
		GroupRemoveCommand g = new GroupRemoveCommand(new DiagramNode[] {a}, new DiagramNode[0], dm);
		g.execute();
		// The nodes in the first array are marked and selected, together with bar, the call into
		// A.
		assertTrue(a.isMarked() && a.isSelected());
		assertTrue(c[1].isSelected());
		assertTrue(g.canUndo());
		g.undo();
		assertFalse(a.isMarked() || a.isSelected() || c[1].isSelected());
		events = 0;
		// With both arrays empty, no event is fired.
		new GroupRemoveCommand(new DiagramNode[0], new DiagramNode[0], dm).execute();
		assertEquals(0, events);
		// A non-empty second array makes the command refuse undo.
		assertFalse(new GroupRemoveCommand(new DiagramNode[0], new DiagramNode[] {b}, dm).canUndo());
	}

	@Test
	public void multiCommandTakesTheLifelineOut() {
		MultiCommand m = new MultiCommand(new DiagramNode[] {b});
		m.execute();
		assertFalse(m.canUndo());
		assertTrue(b.isHidden());
		// Only one lifeline is left in getChildren(true).
		assertEquals(1, dm.getChildren(true).size());
		// calls into B are hidden, B's call back to A now starts on A
		assertTrue(c[0].isHidden() && c[4].isHidden() && c[3].isHidden());
		assertSame(a, c[1].getSource());
		assertSame(a, c[2].getTarget());
		// A keeps one activation and B has none.
		assertEquals("0-1", DiagramModelTest.activations(a));
		assertEquals("", DiagramModelTest.activations(b));
	}

	@Test
	public void emptyNodeArraysAreRefused() {
		DiagramNode[] none = new DiagramNode[0];
		// The constructors throw InstantiationError for an empty array, and DiagramRefresher does
		// so for null too.
		try {
			new MarkCommand(none);
			fail();
		} catch (InstantiationError e) {
		}
		try {
			new MultiCommand(none);
			fail();
		} catch (InstantiationError e) {
		}
		try {
			new DiagramRefresher(none);
			fail();
		} catch (InstantiationError e) {
		}
		try {
			new DiagramRefresher(null);
			fail();
		} catch (InstantiationError e) {
		}
	}
}
