package unnamed;

/**
 * The auto that the code names only by type: Auto treats it apart in its zone rules.
 */
public abstract class APKboss extends Auto {
}
