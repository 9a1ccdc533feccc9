package unnamed;

/** Static flag read by the comparators */
public class OrderFlags {
	static boolean flag;
}
