/*
 * Shows one SensitivityItem per row, with its original value as a fixed label and a SeekBar whose
 * progress is the item's value in percent. Moving the bar writes the progress straight into the
 * item, so getData returns the list with the user's values. setData swaps the whole list and
 * redraws every row.
 */
package bom.game.tools.adapter.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bom.game.tools.R;
import bom.game.tools.item.SensitivityItem;

import java.util.List;

/**
 * A row per sensitivity: its title, the value read, and a slider for the new value (times 100).
 */
public class SensitivityAdapter extends RecyclerView.Adapter<SensitivityAdapter.ViewHolder> {
    private final Context context;
    private List<SensitivityItem> data;

    public SensitivityAdapter(Context context, List<SensitivityItem> data) {
        this.context = context;
        this.data = data;
    }

    public List<SensitivityItem> getData() {
        return data;
    }

    /**
     * Replaces the list reference rather than copying it, so later changes the caller makes to
     * that list show here too.
     */
    public void setData(List<SensitivityItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sensitivity, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SensitivityItem item = data.get(position);
        holder.title.setText(item.getTitle());
        holder.low.setText("原值 " + item.getLowValue() + "%");
        // Removed before setProgress so a recycled row's old listener does not write this item's
        // value into the item it showed before.
        holder.seekBar.setOnSeekBarChangeListener(null);
        // The item's value is both the bar position and the label, e.g. 85 sets progress 85 and
        // the text 85%.
        holder.seekBar.setProgress(item.getValue());
        holder.value.setText(item.getValue() + "%");
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignores fromUser, so code changes count too. The listener is attached only after
                // setProgress above, so binding does not trigger it.
                item.setValue(progress);
                holder.value.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView value;
        final TextView low;
        final SeekBar seekBar;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            value = itemView.findViewById(R.id.tv_sensitivity);
            low = itemView.findViewById(R.id.tv_sensitivity_low);
            seekBar = itemView.findViewById(R.id.sb_sensitivity);
        }
    }
}
