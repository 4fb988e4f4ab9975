/*
 * Type values sent to the server in the type query parameter.
 */
package tsou.lib.config;

/**
 * The server's channel types.
 */
public class TypeConstant {
    public static final String PRODUCT = "product";
    public static final String BLOG = "blog";
    public static final String NEEDS = "needs";
}
