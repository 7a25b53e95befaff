/*
 * The token that tint lookups read before loading a colour list resource.
 */
package unnamed;

public final class ColorResources {
    public static int token;
}
