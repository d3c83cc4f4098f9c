package com.heytap.webpro.core;

/**
 * An activity that stacks WebProFragments (see {@link WebProActivity}).
 */
public interface IFragmentHost {
    /** Shows the fragment on top of the current one. */
    void push(WebProFragment fragment);

    /** Removes the fragment; removing the first one closes the host. */
    void pop(WebProFragment fragment);

    /** Closes the host with all its fragments. */
    void popAll();

    /** One step back: the top page's history first, then the top fragment. */
    void popBack();

    /** The fragment on top, or null. */
    WebProFragment top();
}
