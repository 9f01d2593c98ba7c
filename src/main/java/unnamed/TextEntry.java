/*
 * Plain holder of a label string with an int count.
 */
package unnamed;

public final class TextEntry {
    public int count;
    public String label;
}
