/*
 * Plain holder of a chapter's name and link, both public and settable.
 */
package unnamed;

/**
 * One chapter of a manga: the name shown in the grid and the link of its page.
 */
public class Episode {
    public String name;
    public String link;

    public Episode(String name, String link) {
        this.name = name;
        this.link = link;
    }
}
