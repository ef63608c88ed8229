/*
 * Binds each SavEditorItem to a row and writes typed text straight back into that item through a
 * TextWatcher set up once per holder. Holders are reused, so the holder's item field is what ties
 * the watcher to the row's current item. onBindViewHolder clears that field while filling the row
 * and sets it only at the end. The caller keeps the list and reads the edited values from it.
 */
package bom.game.tools.adapter.normal;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import bom.game.tools.R;
import bom.game.tools.item.SavEditorItem;

import java.util.List;

/**
 * A row per save property: name, type and value; Int, Float and Bool values are editable.
 */
public class SavEditAdapter extends RecyclerView.Adapter<SavEditAdapter.ViewHolder> {
    private final Context context;
    private final List<SavEditorItem> items;

    public SavEditAdapter(Context context, List<SavEditorItem> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sav_edit, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SavEditorItem item = items.get(position);
        // Cleared first so the setText below, which fires the watcher, does not copy this item's
        // value into the item this holder showed before.
        holder.item = null;
        holder.title.setText(item.getTitle());
        holder.type.setText(item.getType());
        holder.value.setText(item.getValue());
        // Int rows take signed digits, and Float rows take signed digits with a decimal point.
        // Bool and every other type get plain text, so a Bool value is typed as text.
        switch (item.getType()) {
            case "IntProperty":
                holder.value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                break;
            case "FloatProperty":
                holder.value.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            default:
                holder.value.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Only Int, Float and Bool rows can be edited; any other type is shown but cannot be
        // changed.
        holder.value.setEnabled(item.getType().equals("IntProperty") || item.getType().equals("FloatProperty") || item.getType().equals("BoolProperty"));
        holder.item = item;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView type;
        final EditText value;
        /**
         * The item this row now edits. It is null while the row is being bound, so text set during
         * binding reaches no item.
         */
        SavEditorItem item;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            type = itemView.findViewById(R.id.tv_type);
            value = itemView.findViewById(R.id.ed_value);
            value.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Skips changes while item is null, i.e. during onBindViewHolder.
                    if (item != null) item.setValue(s.toString());
                }
            });
        }
    }
}
