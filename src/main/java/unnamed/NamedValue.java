/*
 * Plain holder of an id with icon and title strings.
 */
package unnamed;

public final class NamedValue {
    public int id;
    public String icon;
    public String title;
}
