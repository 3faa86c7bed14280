/*
 * An immutable value that the tutorial pager binds to one page view through TutorialItemVH. The
 * ids are kept as given, with no check that they name existing resources.
 */
package app.core;

/**
 * One tutorial page: picture, title and text, as resource ids.
 */
public class TutorialPage {

    private final int imageRes;
    private final int title;
    private final int details;

    public TutorialPage(int imageRes, int title, int details) {
        this.imageRes = imageRes;
        this.title = title;
        this.details = details;
    }

    public int getImageRes() {
        return imageRes;
    }

    public int getTitle() {
        return title;
    }

    public int getDetails() {
        return details;
    }
}
