package common;

/**
 * The SDK logger under this package's name: every call is core.Log2's.
 */
public class Log2 extends core.Log2 {
}
