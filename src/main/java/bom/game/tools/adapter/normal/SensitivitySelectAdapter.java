/*
 * Lists a fixed array of group names and reports the tapped name through the OnClick given at
 * construction. The adapter keeps no selection of its own.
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

/**
 * The sensitivity groups; a tap hands the group's name on.
 */
public class SensitivitySelectAdapter extends RecyclerView.Adapter<SensitivitySelectAdapter.ViewHolder> {
    private final Context context;
    private final String[] names;
    private final OnClick onClick;

    /**
     * Receives the tapped name itself, not its position.
     */
    public interface OnClick {
        void onClick(String name);
    }

    public SensitivitySelectAdapter(Context context, String[] names, OnClick onClick) {
        this.context = context;
        this.names = names;
        this.onClick = onClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sensitivity_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.name.setText(names[position]);
        // The position is read at tap time through getAdapterPosition, not taken from the bound
        // position, so the lookup follows the holder's current place in the list.
        holder.name.setOnClickListener(v -> onClick.onClick(names[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
        }
    }
}
