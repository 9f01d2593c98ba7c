package unnamed;

import java.util.Vector;

/**
 * The game's list type; it keeps the plain Vector API.
 */
public class MyVector extends Vector {
}
