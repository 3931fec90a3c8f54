/*
 * Checked exception that carries only a message, passed straight to Exception.
 */
package unnamed;

public class MapException extends Exception {
    public MapException(String msg){
        super(msg);
    }
}
