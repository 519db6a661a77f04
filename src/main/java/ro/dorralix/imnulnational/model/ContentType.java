/*
 * Kinds of contents entry; each line's type field must spell one of these names exactly.
 */
package ro.dorralix.imnulnational.model;

public enum ContentType {
    HEADER, ITEM, LAST_ITEM
}
