/*
 * Builds a six-join-point trace between p.A and p.B and checks the diagram model drawn from it:
 * lifelines, calls, activations, hidden returns, duplicate removal, totals, and the per-element
 * state that is saved. ModelCommandsTest reuses trace and activations. setUp takes the two
 * lifelines and the six connections in model order, so c[i] stands for join point i.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Status;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.junit.Before;
import org.junit.Test;

import com.evvelix.aspect.CallSignature;
import com.evvelix.aspect.StackJoinPoint;

public class DiagramModelTest {

	DiagramModel dm;
	DiagramNode a, b;
	Connection[] c;

	static StackJoinPoint jp(long index, boolean ret, String method, String from, String to,
			long start, long end) {
		// Every call here has one int parameter named i and a void return, so all foo calls share
		// one signature.
		CallSignature s = new CallSignature(method, to, 1, "void", new String[] {"int"},
			new String[] {"i"}, new String[0]);
		StackJoinPoint jp = new StackJoinPoint(index, ret, s, from, to, "", 0, index, 0, "main", 1, from);
		jp.setStartTime(start);
		// Start and end times set the connection's time, e.g. foo's 0 and 10 give 10.
		jp.setEndTime(end);
		return jp;
	}

	static void match(StackJoinPoint call, StackJoinPoint ret) {
		call.setMatchingJoinPoint(ret);
		ret.setMatchingJoinPoint(call);
	}

	/** p.A calls p.B.foo, which calls back p.A.bar; both return; A calls foo again, 3 times in a loop */
	static DiagramModel trace() {
		// Indices 0 to 5: the foo call, bar calling back to A, bar's return, foo's return, then
		// the looped foo call and its return.
		StackJoinPoint[] t = {
			jp(0, false, "foo", "p.A", "p.B", 0, 10), jp(1, false, "bar", "p.B", "p.A", 2, 5),
			jp(2, true, "bar", "p.B", "p.A", 2, 5), jp(3, true, "foo", "p.A", "p.B", 0, 10),
			jp(4, false, "foo", "p.A", "p.B", 20, 24), jp(5, true, "foo", "p.A", "p.B", 20, 24)};
		match(t[1], t[2]);
		match(t[0], t[3]);
		match(t[4], t[5]);
		// Two increments give the looped call a call count of 3.
		t[4].incrementLoopCallCount();
		t[4].incrementLoopCallCount();
		ArrayList list = new ArrayList();
		for (int i = 0; i < t.length; i++)
			list.add(t[i]);
		DiagramModel dm = new DiagramModel("db", "dir", "trace");
		dm.build(list);
		return dm;
	}

	@Before
	public void setUp() {
		dm = trace();
		a = (DiagramNode) dm.getNodes().get(0);
		b = (DiagramNode) dm.getNodes().get(1);
		c = (Connection[]) dm.getConnections().toArray(new Connection[6]);
	}

	/**
	 * Lists each activation on the lifeline n as start-end, e.g. "0-3 4-5" for B's two foo
	 * activations, each running from the call to its return.
	 */
	static String activations(DiagramNode n) {
		StringBuffer sb = new StringBuffer();
		ArrayList l = n.getConnectionModel().getNodes();
		for (int i = 0; i < l.size(); i++)
			sb.append(((NodeModel) l.get(i)).getStart()).append('-').append(((NodeModel) l.get(i)).getEnd()).append(' ');
		return sb.toString().trim();
	}

	@Test
	public void importThatCannotReadTheTraceFailsWithItsCause() throws Exception {
		final CoreException unreadable = new CoreException(Status.error("unreadable"));
		// Every method of this IFile proxy throws the same CoreException, so any read the import
		// makes fails at once.
		IFile file = (IFile) Proxy.newProxyInstance(IFile.class.getClassLoader(), new Class[] {IFile.class},
			new InvocationHandler() {
				public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
					throw unreadable;
				}
			});
		try {
			new TraceInsertOperation(null, 0, "dir", "/p/a.trace", "p", file).run(new NullProgressMonitor());
			fail();
		} catch (InvocationTargetException e) {
			// The import wraps the failure in InvocationTargetException and keeps the original
			// exception as the cause.
			assertSame(unreadable, e.getCause());
		}
	}

	@Test
	public void buildsLifelinesActivationsAndCalls() {
		assertEquals(2, dm.getNodes().size());
		// A lifeline's name is the full type name and its label the simple name.
		assertEquals("p.A", a.getName());
		assertEquals("B", b.getLabel());
		assertEquals(6, dm.getConnections().size());
		// calls go from caller to callee, returns back
		assertSame(a, c[0].getSource());
		assertSame(b, c[0].getTarget());
		assertSame(b, c[1].getSource());
		assertSame(a, c[2].getSource());
		assertSame(b, c[3].getSource());
		assertSame(a, c[3].getTarget());
		assertSame(c[3], c[0].getOpposite());
		assertSame(c[1], c[2].getOpposite());
		// One call plus the two loop increments.
		assertEquals(3, c[4].getCallCount());
		assertEquals(10, c[0].getTime());
		// B's inputs are the two foo calls, and its only output is the bar call back to A.
		assertEquals("[" + c[0] + ", " + c[4] + "]", b.getConnectionModel().getInputs().toString());
		assertEquals("[" + c[1] + "]", b.getConnectionModel().getOutputs().toString());
		assertEquals(6, b.getContents().getConnections().size());
		assertEquals("0-3 4-5", activations(b));
		// A's single activation spans bar's call and return at 1 and 2.
		assertEquals("1-2", activations(a));
	}

	@Test
	public void returnsHideAndKeysSkipThem() {
		// With returns shown, the next shown connection after bar's return is foo's return.
		assertSame(c[3], dm.nextShown(c[2]));
		ToggleVisibilityCommand cmd = new ToggleVisibilityCommand(dm, false);
		cmd.execute();
		assertFalse(dm.areReturnsShown());
		// With returns hidden, navigation skips them: after bar comes the looped foo call, and
		// after that call nothing, because its return is hidden too.
		assertSame(c[4], dm.nextShown(c[1]));
		assertSame(c[1], dm.previousShown(c[4]));
		assertNull(dm.nextShown(c[4]));
		// B's activations now span only the rows of shown connections, asserted as 0-1 and 2-2.
		assertEquals("0-1 2-2", activations(b));
		cmd.undo();
		assertEquals("0-3 4-5", activations(b));
	}

	@Test
	public void duplicateRemovalTakesCallWithItsReturn() {
		// the repeated call is the duplicate that the removal action collects
		assertEquals(c[0].getKey(), c[4].getKey());
		assertFalse(c[0].getKey().equals(c[1].getKey()));
		assertFalse(c[3].isFlagged());
		// Removing the looped call takes its return with it, leaving four connections, and B keeps
		// two source connections: the bar call and foo's first return.
		ChangeGuard cmd = new ChangeGuard(new Connection[] {c[4]}, true, true, true, true);
		cmd.execute();
		assertEquals(4, dm.getConnections().size());
		assertEquals(2, b.getConnectionModel().getSourceConnections().size());
		assertEquals("0-3", activations(b));
		cmd.undo();
		assertEquals(6, dm.getConnections().size());
		// Undo puts the return back at its old position among B's sources.
		assertSame(c[5], b.getConnectionModel().getSourceConnections().get(2));
		assertEquals("0-3 4-5", activations(b));
	}

	@Test
	public void totalsSortDescending() {
		// Items gather the calls per key and are sorted from the largest total down.
		ArrayList items = new Owner(dm).getItems();
		assertEquals(2, items.size());
		CountedItem foo = (CountedItem) items.get(0);
		assertSame(c[0], foo.getItem());
		assertEquals(4, foo.getCount());
		// foo's count is the first call plus the three looped calls; its total is 10 for the first
		// call plus 4 times 3 for the looped one, which is 22.
		assertEquals(10 + 4 * 3, foo.getTotal());
		// bar ran from 2 to 5.
		assertEquals(3, ((CountedItem) items.get(1)).getTotal());
	}

	@Test
	public void stateKeepsWhatItIsGivenAcrossSerialisation() throws Exception {
		DiagramState s = new DiagramState();
		s.setFlag(7, true);
		s.setSelected(3, true);
		s.setStyle(3, new ChangeGuard(new Connection[0], true, false, false, false));
		s.setBendpoints(3, new StateBendpoint[] {new StateBendpoint(new Point(1, 2))});
		s.setLocation("p.A", new Point(5, 6));
		s.setSize("p.A", new Dimension(7, 8));
		s.setVisible("p.A", false);
		s.setLocked("p.A", true);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The state is written out and read back, so each setting below must survive
		// serialisation.
		new ObjectOutputStream(bytes).writeObject(s);
		s = (DiagramState) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(s.getFlag(7));
		assertTrue(s.isSelected(3));
		assertNotNull(s.getStyle(3));
		// No fill was ever set, so it reads null.
		assertNull(s.getFill(3));
		assertEquals(new Point(1, 2), s.getBendpoints(3)[0].getLocation());
		assertEquals(new Point(5, 6), s.getLocation("p.A"));
		assertEquals(new Dimension(7, 8), s.getSize("p.A"));
		assertFalse(s.isVisible("p.A"));
		assertTrue(s.isLocked("p.A"));
		// an element never given gets the defaults
		assertTrue(s.isVisible("p.B"));
		assertFalse(s.isSelected(4));
	}
}
