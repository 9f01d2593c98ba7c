package unnamed;

/**
 * The auto that sells; cancelled stops its wait.
 */
public abstract class AutoSell extends Auto {
    /**
     * Read and reset to false by waitForTeleportOrTimeout, which then returns false.
     */
    public static boolean cancelled;
}
