package com.evletec.alkitabnias;

/**
 * A list tap, handed to MainActivity.actionItemClicked to be run.
 */
public interface ActionClickItem {
    /**
     * Does the tap's work; MainActivity runs it at once, once per tap.
     */
    void runClick();
}
