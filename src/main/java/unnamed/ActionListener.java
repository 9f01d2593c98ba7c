package unnamed;

/**
 * The screens and the canvas that take their own commands.
 */
public interface ActionListener extends ActionHandler {
}
