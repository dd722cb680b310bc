/*
 * Checked exception that adds no fields, message or methods to Exception.
 */
package unnamed;

public final class ListException extends Exception {
}
