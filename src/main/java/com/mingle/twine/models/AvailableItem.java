package com.mingle.twine.models;

/** One choice of a channel settings list: the value that is stored and the name that a row shows. */
public class AvailableItem {
    private String value;
    private String name;

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        // The row label, as ItemsFragment shows rows through String.valueOf.
        return name;
    }
}
