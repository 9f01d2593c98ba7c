package unnamed;

/**
 * The auto that the code names only by type: Auto treats it apart in its target and zone rules.
 */
public abstract class AutoTaThu extends Auto {
}
