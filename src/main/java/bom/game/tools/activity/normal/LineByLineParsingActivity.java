/*
 * Fills App's chosen game package into the Path template to find that game's UserCustom.ini, reads
 * it, and hands its lines to LineByLineParsingAdapter. A missing or unreadable file still opens
 * the screen, with one empty row.
 */
package bom.game.tools.activity.normal;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import bom.game.tools.App;
import bom.game.tools.Path;
import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.adapter.normal.LineByLineParsingAdapter;
import bom.game.tools.databinding.ActivityLineByLineParsingBinding;

import com.exclusive.order.ultra.file.UltraFile;

import java.util.Arrays;

/**
 * The game's UserCustom.ini, one row a line, each +CVars value shown decoded.
 */
public class LineByLineParsingActivity extends BaseAppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityLineByLineParsingBinding binding = ActivityLineByLineParsingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.ivBack.setOnClickListener(v -> finish());
        String text = UltraFile.file(String.format(Path.USER_CUSTOM_INI.get(), App.getGamePackageName())).readString();
        if (text == null) {
            tw("文件不存在/权限异常，请前往修复文件");
            text = "";
        }
        binding.rvList.setLayoutManager(new LinearLayoutManager(this));
        // The regex splits on both \n and \r\n. An empty text splits to a single empty string, so
        // the list is never empty.
        binding.rvList.setAdapter(new LineByLineParsingAdapter(this, Arrays.asList(text.split("\\r?\\n"))));
    }
}
