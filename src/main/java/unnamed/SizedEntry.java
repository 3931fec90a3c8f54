/*
 * Abstract base that holds a mutable long size for its subclasses.
 */
package unnamed;

public abstract class SizedEntry {

    public long size;

}
