package hk.dratato.moodbox.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of T, with rows held by H.
 * <p>
 * A subclass gives the row layout ({@link #getLayoutResId()}), a new holder
 * ({@link #bindHolder()}) and fills a row ({@link #bindData}). getView inflates the layout once
 * per row view, binds the holder's views to it (ButterKnife, {@link BaseHolder#bindView}) and keeps
 * the holder as the view's tag; recycled views reuse theirs.
 * <p>
 * The data is one live ArrayList (so it can go into an Intent as Serializable): getData() returns
 * it, never null. The setters copy the given list's items into it (the items themselves are
 * shared) and tolerate null (an empty list); every change calls notifyDataSetChanged().
 */
public abstract class MoodBoxBaseAdapter<T, H extends BaseHolder> extends BaseAdapter {

    protected final LayoutInflater mInflater;
    protected final ArrayList<T> mData = new ArrayList<>();

    public MoodBoxBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /** A new, unbound holder for one row. */
    protected abstract H bindHolder();

    /** The row layout. */
    protected abstract int getLayoutResId();

    /** Fills the holder's views from the item at that position. */
    protected abstract void bindData(H holder, int position, T item);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null || convertView.getTag() == null) {
            convertView = mInflater.inflate(getLayoutResId(), parent, false);
            holder = bindHolder();
            holder.bindView(convertView);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        bindData(holder, position, getItem(position));
        return convertView;
    }

    /** The live list the adapter shows (an ArrayList, never null). */
    public List<T> getData() {
        return mData;
    }

    /**
     * Replaces the data with the list (null: empty). Passing getData() itself (changed in place)
     * keeps it and only redraws.
     */
    public void setRefreshData(List<T> list) {
        if (list != mData) {
            mData.clear();
            if (list != null) {
                mData.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    /** Same as {@link #setRefreshData(List)}. */
    public void setData(List<T> list) {
        setRefreshData(list);
    }

    /** Appends the list (null: nothing). */
    public void addMoreData(List<T> list) {
        if (list != null && list != mData && !list.isEmpty()) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Removes the item (first equal one). */
    public void removeItem(T item) {
        if (mData.remove(item)) {
            notifyDataSetChanged();
        }
    }
}
