/*
 * Shows one ini file at a time from the comma-separated list it is given. mFile tracks the file on
 * screen, so the save button writes back to that file. loadFile must run before any save can
 * target a file, which is why onCreate ends by loading the first entry.
 */
package bom.game.tools.activity.normal;

import android.os.Bundle;
import android.widget.PopupMenu;

import bom.game.tools.activity.BaseAppCompatActivity;
import bom.game.tools.databinding.ActivityCodeEditBinding;

import com.exclusive.order.ultra.file.UltraFile;

/**
 * Edits the game's ini files (extra fileList, paths joined by commas) one at a time; a tap on the
 * file name switches to another.
 */
public class CodeEditActivity extends BaseAppCompatActivity {

    private ActivityCodeEditBinding mBinding;
    private String[] mFiles;
    private String mFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityCodeEditBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        String fileList = getIntent().getStringExtra("fileList");
        // Without the list there is nothing to edit, so the screen closes right after the toast.
        if (fileList == null) {
            tw("界面参数传递异常");
            finish();
            return;
        }
        // An empty extra still gives one empty entry, since "".split(",") returns [""]. Trailing
        // commas are dropped, so "a,b," gives two files.
        mFiles = fileList.split(",");
        mBinding.ivBack.setOnClickListener(v -> finish());
        mBinding.tvTitle.setOnClickListener(v -> {
            PopupMenu popup = new PopupMenu(this, v);
            for (String file : mFiles) {
                // The menu shows only the text after the last slash, e.g. a path ending in
                // Config/Android/UserCustom.ini shows UserCustom.ini. The full path stays captured
                // in the lambda.
                popup.getMenu().add(file.substring(file.lastIndexOf('/') + 1)).setOnMenuItemClickListener(item -> {
                    loadFile(file);
                    return true;
                });
            }
            popup.show();
        });
        mBinding.ivSave.setOnClickListener(v ->
                tw(UltraFile.file(mFile).writeString(mBinding.edContent.getText().toString()) ? "保存成功" : "保存失败"));
        loadFile(mFiles[0]);
    }

    private void loadFile(String file) {
        // mFile switches even when the read below fails, so a save then writes the editor's text
        // to this path.
        mFile = file;
        mBinding.tvTitle.setText(file.substring(file.lastIndexOf('/') + 1));
        String text = UltraFile.file(file).readString();
        mBinding.edContent.setText(text == null ? "" : text);
        if (text == null) {
            tw("文件不存在/权限异常");
        }
    }
}
