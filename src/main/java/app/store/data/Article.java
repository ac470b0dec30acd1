package app.store.data;

public class Article {

    private final String id;
    private final String title;
    private final String created_at;
    private final String body_html;
    private final String blog_id;
    private final String author;
    private final String image_src;
    private final int width;
    private final int height;

    public Article(String id, String title, String created_at, String body_html, String blog_id, String author,
                   String image_src, int width, int height) {
        this.id = id;
        this.title = title;
        this.created_at = created_at;
        this.body_html = body_html;
        this.blog_id = blog_id;
        this.author = author;
        this.image_src = image_src;
        this.width = width;
        this.height = height;
    }

    public Article(String id, String title, String created_at, String body_html, String blog_id, String author) {
        this(id, title, created_at, body_html, blog_id, author, null, 0, 0);
    }

    public String getTitle() {
        return title;
    }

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
