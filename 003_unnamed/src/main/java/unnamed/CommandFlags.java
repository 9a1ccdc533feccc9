package unnamed;

/** Static flag read by the commands */
public class CommandFlags {
	static boolean controlFlag;
}
