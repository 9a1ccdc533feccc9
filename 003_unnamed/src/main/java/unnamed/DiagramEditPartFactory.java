package unnamed;

/** Makes the edit parts of the diagram in the viewer of an ActionSourceEditor, which has no
 * strip of heads: the lifelines name their class in their tool tips
 */
public class DiagramEditPartFactory extends DiagramPartFactory {
}
