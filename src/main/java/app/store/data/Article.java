/*
 * Immutable article value; BlogAdapter shows its title, author and created_at exactly as stored.
 */
package app.store.data;

public class Article {

    /**
     * All four fields are final and set only by the six-argument constructor, which the longer one
     * also calls.
     */
    private final String title;
    private final String created_at;
    private final String body_html;
    private final String author;

    public Article(String id, String title, String created_at, String body_html, String blog_id, String author) {
        this.title = title;
        this.created_at = created_at;
        this.body_html = body_html;
        this.author = author;
    }

    public Article(String id, String title, String created_at, String body_html, String blog_id, String author,
                   String image_src, int width, int height) {
        this(id, title, created_at, body_html, blog_id, author);
    }

    public String getTitle() {
        return title;
    }

    /**
     * Plain text, never parsed as a date.
     */
    public String getCreated_at() {
        return created_at;
    }

    public String getBody_html() {
        return body_html;
    }

    public String getAuthor() {
        return author;
    }
}
