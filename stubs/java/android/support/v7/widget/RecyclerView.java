package android.support.v7.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AndroidRuntimeException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a vertical, scrollable list that makes and
 * binds one holder per position of its adapter, again whenever the adapter reports a change.
 */
public class RecyclerView extends ScrollView {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final LinearLayout rows;
    private final List<n> scrollListeners = new ArrayList<>();
    private final Runnable update = this::update;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        adapter.list = this;
        adapter.c();
    }

    public void a(n listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only this dx, dy callback is ever made; the scroll-state callback the library also sends
        // is never called.
        for (n listener : scrollListeners) {
            listener.a(this, l - oldl, t - oldt);
        }
    }

    @SuppressWarnings("unchecked")
    private void update() {
        rows.removeAllViews();
        // Makes and binds a new holder for every position each time, unlike the library, which
        // recycles holders and binds only visible rows.
        for (int position = 0; position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView list;

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** All items changed. Like c(int) and d(int), on the main thread only, as for any view. */
        public final void c() {
            if (!Looper.getMainLooper().isCurrentThread()) {
                throw new AndroidRuntimeException("Only the original thread that created a view hierarchy can touch its views.");
            }
            final RecyclerView list = this.list;
            if (list != null) {
                MAIN.removeCallbacks(list.update);
                MAIN.post(list.update);
            }
        }

        /** The item at position changed. */
        public final void c(int position) {
            // Rebuilds every row, as d(int) does, where the library updates only that position.
            c();
        }

        /** An item was inserted at position. */
        public final void d(int position) {
            c();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class n {
        public void a(RecyclerView recyclerView, int newState) {
        }

        public void a(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
