package com.evletec.alkitabnias.item;

/**
 * A track of one book: the same fields as a latest track.
 */
public class ItemCategory extends ItemLatest {
}
