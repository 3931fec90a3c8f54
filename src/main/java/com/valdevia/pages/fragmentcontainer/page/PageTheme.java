package com.valdevia.pages.fragmentcontainer.page;

/**
 * How a page shows over the pages beneath it.
 */
public interface PageTheme {
    /** A page that lets the page beneath it show through. */
    interface Transparent extends PageTheme {
    }
}
