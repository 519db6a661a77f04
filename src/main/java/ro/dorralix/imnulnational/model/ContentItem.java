/*
 * Holds one contents entry: its title, kind and optional file name.
 */
package ro.dorralix.imnulnational.model;

public class ContentItem {
    public String Title;
    public ContentType Type;
    public String ResourceFileName;
}
