/*
 * Shows each line of a text as a numbered row, passing each line through CodeEncryption.decryption
 * before display. The list is fixed at construction, so the item count stays the size given.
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
import bom.game.tools.util.CodeEncryption;

import java.util.List;

/**
 * A row per ini line: its number and its text, a +CVars value decoded.
 */
public class LineByLineParsingAdapter extends RecyclerView.Adapter<LineByLineParsingAdapter.ViewHolder> {
    private final Context context;
    private final List<String> lines;

    public LineByLineParsingAdapter(Context context, List<String> lines) {
        this.context = context;
        this.lines = lines;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_line_by_line_parsing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Numbers start at 1: position 0 shows 1, matching an editor's line count.
        holder.number.setText(String.valueOf(position + 1));
        // Decoding runs on every bind, so scrolling back onto a row decodes its line again; the
        // list keeps the raw text.
        holder.content.setText(CodeEncryption.decryption(lines.get(position)));
    }

    @Override
    public int getItemCount() {
        return lines.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView number;
        final TextView content;

        ViewHolder(View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.tv_lines);
            content = itemView.findViewById(R.id.tv_content);
        }
    }
}
