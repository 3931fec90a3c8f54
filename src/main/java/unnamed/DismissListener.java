/*
 * A marker interface with no methods, so implementing it adds no contract.
 */
package unnamed;

public interface DismissListener {
}
