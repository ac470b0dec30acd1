package app.store.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.store.data.Article;

import com.shopatorient.R;

import java.util.List;

public class BlogAdapter extends BaseAdapter {

    private final Context context;
    private List<Article> articles;

    public BlogAdapter(Context context, List<Article> articles) {
        this.context = context;
        this.articles = articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles = articles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.blog_row, parent, false);
        }
        Article article = articles.get(position);
        ((TextView) convertView.findViewById(R.id.blog_title)).setText(article.getTitle());
        ((TextView) convertView.findViewById(R.id.blog_author)).setText(article.getAuthor());
        ((TextView) convertView.findViewById(R.id.blog_date)).setText(article.getCreated_at());
        return convertView;
    }
}
