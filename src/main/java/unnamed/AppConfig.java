/*
 * Holds plain constants, but BASE_URL and SOURCE_MODE are public mutable statics, so a change
 * reaches every later read, as the tests use.
 */
package unnamed;

/**
 * Site addresses, intent keys and settings shared by the lists, the manga page and the reader.
 * Each list path ends in "page=", so the page number is appended to it.
 */
public class AppConfig {
    /** The site that every page is read from; a run or test may point it elsewhere. */
    public static String BASE_URL = "http://localhost:8080";
    /** "1" makes every list read POPULAR_PATH instead of its own paged list. */
    public static String SOURCE_MODE = "0";

    /**
     * The paged list paths differ only in their type and state query values.
     */
    public static final String NEWEST_PATH = "/manga_list?type=newest&category=all&state=all&page=";
    public static final String RECENT_PATH = "/manga_list?type=latest&category=all&state=all&page=";
    public static final String ONGOING_PATH = "/manga_list?type=latest&category=all&state=ongoing&page=";
    public static final String RANK_PATH = "/manga_list?type=topview&category=all&state=all&page=";
    public static final String RANKING_PATH = "/manga_list?type=topview&category=all&state=completed&page=";
    /**
     * Unlike the other list paths, this one does not end in page=.
     */
    public static final String POPULAR_PATH = "/manga_list?type=topview&category=all&state=all";

    /** One element of a list page per manga. */
    public static final String MOVIE_SELECTOR = "div.manga-item";

    /**
     * Keys for the link and the MovieItem put into intents; DetailActivity reads both, and
     * ViewPictureActivity reads the link.
     */
    public static final String EXTRA_LINK = "EXTRA_LINK";
    public static final String EXTRA_MOVIE = "EXTRA_MOVIE";

    public static final String AD_UNIT_ID = "chapter-interstitial";
}
