/*
 * Backs the bhajan ListView. It keeps an in-memory list of bhajaninfo rows, which AddAll replaces
 * as a whole, and draws each row as a numbered title in a font loaded from assets. Rows use the
 * ViewHolder pattern, so a recycled row is inflated and looked up once and later calls only set
 * its text. The constructor also copies the bundled database and opens it through SqlLiteDbHelper.
 */
package com.obvelin.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvelin.bhajanaudio.R;
import com.obvelin.util.SqlLiteDbHelper;

import java.io.IOException;
import java.util.ArrayList;

public class bhajanAdapter  extends BaseAdapter {

    private Context  context;
    private ArrayList<bhajaninfo> items = new ArrayList<bhajaninfo>();
    SqlLiteDbHelper dbHelper;
    Typeface typeface;
    public bhajanAdapter(Context context) {
        this.context = context;

        // A failed copy or open only prints the stack trace, and the adapter is still built.
        initDatabase(context);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/shruti.ttf");
    }



    public class ViewHolder
    {
        TextView text,number;

    }

    /**
     * The list is cleared before adding, so the adapter shows the latest list and never piles up
     * old rows. A null argument makes addAll throw. notifyDataSetChanged makes the ListView
     * redraw.
     */
    public void AddAll(ArrayList<bhajaninfo> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private void initDatabase(Context context) {
        dbHelper = new SqlLiteDbHelper(context);
        try {
            dbHelper.CopyDataBaseFromAsset();
            dbHelper.openDataBase();

        } catch (IOException e1) {
            e1.printStackTrace();
        }

    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Drawable getImage(String name) {

        // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        return context.getResources().getDrawable(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }
    @Override
    public bhajaninfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {

            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            convertView = inflater.inflate(R.layout.row_itemlist, null);

            holder.number=convertView.findViewById(R.id.tvNo);
            holder.text = convertView.findViewById(R.id.text_view);
            // The typeface is set only when a row is inflated, because recycled rows keep it.
            holder.text.setTypeface(typeface);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The id is shown with a trailing dot, so id "7" reads "7.".
        holder.number.setText(items.get(position).id+".");
        holder.text.setText(items.get(position).name);

        return convertView;
    }

}
