/*
 * Three page kinds as enum constants, compared by identity and ordered as declared.
 */
package unnamed;

public enum PageType {
    AJX3_PAGE,
    WEB_VIEW_PAGE,
    NATIVE_DOWNLOAD_PAGE
}
