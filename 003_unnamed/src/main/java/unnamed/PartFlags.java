package unnamed;

/** Static flag read by the node edit parts */
public class PartFlags {
	static boolean active;
}
