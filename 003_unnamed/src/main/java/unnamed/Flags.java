package unnamed;

/** Static flags read by the tree labels and the properties loader */
public class Flags {
	static boolean value;
	static int mode;
}
