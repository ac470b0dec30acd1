/*
 * Binds articles to the platform's two-line list row, with the title above and "author,
 * created_at" below. setArticles replaces all contents at once, and getView lets ArrayAdapter
 * create or reuse the row before overwriting both lines.
 */
package app.store.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.store.data.Article;

import java.util.ArrayList;
import java.util.List;

public class BlogAdapter extends ArrayAdapter<Article> {

    public BlogAdapter(Context context, List<Article> articles) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, articles);
    }

    // Copied first, since the caller may hand in the very list that this adapter holds.
    public void setArticles(List<Article> articles) {
        List<Article> copy = new ArrayList<>(articles);
        clear();
        addAll(copy);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter has already put the article's toString() in text1, which is replaced just
        // below. An empty author leaves line two starting with a comma.
        View row = super.getView(position, convertView, parent);
        Article article = getItem(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(article.getTitle());
        ((TextView) row.findViewById(android.R.id.text2)).setText(article.getAuthor() + ", " + article.getCreated_at());
        return row;
    }
}
