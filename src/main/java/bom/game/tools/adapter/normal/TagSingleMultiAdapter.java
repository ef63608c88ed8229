/*
 * Shows tags as selectable views, and positionSet is the public record of which are chosen, read
 * by callers directly. In single mode a tap replaces the set with the tapped position; in multi
 * mode it toggles that position. Every tap redraws all rows to update their selected state.
 */
package bom.game.tools.adapter.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bom.game.tools.R;

import java.util.HashSet;
import java.util.Set;

/**
 * Tags to pick from; positionSet holds the picked positions (one at most unless multi).
 */
public class TagSingleMultiAdapter extends RecyclerView.Adapter<TagSingleMultiAdapter.ViewHolder> {
    private final Context context;
    private final String[] items;
    private final boolean multi;
    /**
     * Holds adapter positions, not tag texts; callers map them back through the items array.
     */
    public Set<Integer> positionSet = new HashSet<>();

    public TagSingleMultiAdapter(Context context, String[] items, boolean multi, int selected) {
        this.context = context;
        this.items = items;
        this.multi = multi;
        // An out-of-range start such as -1 leaves nothing picked. Even in multi mode, the
        // constructor seeds at most one position.
        if (selected >= 0 && selected < items.length) positionSet.add(selected);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.tag.setText(items[position]);
        holder.tag.setSelected(positionSet.contains(position));
        holder.tag.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (multi) {
                // remove returns false when the position was absent, so one call both tests and
                // toggles: tapping 2 with {2} gives {}, and with {} gives {2}.
                if (!positionSet.remove(p)) positionSet.add(p);
            } else {
                // Single mode has no unpick: tapping the chosen tag keeps it chosen.
                positionSet.clear();
                positionSet.add(p);
            }
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tag;

        ViewHolder(View itemView) {
            super(itemView);
            tag = itemView.findViewById(R.id.alive_type_tv);
        }
    }
}
