/*
 * Describes a resource bundle by its name, version and file path.
 */
package unnamed

interface ResourceInfo {
    val bundleName: String
    val version: String
    val filePath: String
}
