/*
 * Data of one list row; every field starts as an empty string rather than null.
 */
package unnamed;

import java.io.Serializable;

/**
 * One manga of a list page. It travels to DetailActivity in an Intent, so it is Serializable.
 */
public class MovieItem implements Serializable {
    public String imageUrl = "";
    public String link = "";
    public String title = "";
    public String subtitle = "";
    public String views = "";
    public String description = "";
}
