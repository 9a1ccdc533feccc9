package unnamed;

import org.eclipse.draw2d.PolylineDecoration;

/** The open arrow head at the target end of a call */
public class ArrowDecoration extends PolylineDecoration {
}
